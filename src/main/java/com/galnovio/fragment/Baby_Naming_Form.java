/*
 * Hosts a form for registering a baby naming and sends it to a SOAP service. onCreateView wires
 * the fields and pickers, records the current date and time as picker defaults, and takes over the
 * back key. Tapping submit checks the fields in a fixed order and stops at the first empty one.
 * When all pass, it builds a JSON payload and calls the "baby_naming" operation, then reads a JSON
 * reply to show a message and clear the form on success. onResume sets the drawer title through
 * static fields on DrawerActivity.
 */
package com.galnovio.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Baby_Naming_Form extends Fragment {

    private View view;
    private Context context;
    private EditText et_baby_full_name, et_parent_address, et_parent_telephone_number, et_parent_email_address, et_time_of_birth, et_date_of_birth;
    private EditText et_date_for_dedication, et_name_of_house_fellowship, et_house_fellowship_phone_number;
    private EditText et_name_of_house_fellowship_leader, et_house_fellowship_leader_signature;
    private Button btn_submit;
    /**
     * Picker defaults filled once by getCurrentDateTime when the view is created, so every dialog
     * opens at that moment and not at a value picked earlier; pMonth is zero-based, as
     * Calendar.MONTH is.
     */
    private int pYear, pMonth, pDay, hour, minute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_baby_naming_form, container, false);
        context = getActivity();
        // Listeners are attached here, but the pickers only read the defaults on a tap, after init
        // below has filled them.
        findById(view);
        init(view);
        onBackPress(view);

        return view;

    }

    /**
     * Pops this fragment off the back stack when back is pressed while the root view holds focus;
     * a focused child EditText gets the key first, so this listener does not see it then.
     */
    private void onBackPress(View view) {

        // The root must be focusable in touch mode to take focus at all, or the key listener would
        // never be called.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the matching ACTION_UP from popping a second
                // entry; returning true consumes the key so the activity does not handle back as
                // well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });

    }

    private void findById(View view) {

        et_baby_full_name = (EditText) view.findViewById(R.id.et_baby_full_name);
        et_parent_address = (EditText) view.findViewById(R.id.et_parent_address);
        et_parent_telephone_number = (EditText) view.findViewById(R.id.et_parent_telephone_number);
        et_parent_email_address = (EditText) view.findViewById(R.id.et_parent_email_address);
        et_time_of_birth = (EditText) view.findViewById(R.id.et_time_of_birth);
        et_date_of_birth = (EditText) view.findViewById(R.id.et_date_of_birth);
        et_date_for_dedication = (EditText) view.findViewById(R.id.et_date_for_dedication);
        et_name_of_house_fellowship = (EditText) view.findViewById(R.id.et_name_of_house_fellowship);
        et_house_fellowship_phone_number = (EditText) view.findViewById(R.id.et_house_fellowship_phone_number);
        et_name_of_house_fellowship_leader = (EditText) view.findViewById(R.id.et_name_of_house_fellowship_leader);
        et_house_fellowship_leader_signature = (EditText) view.findViewById(R.id.et_house_fellowship_leader_signature);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        // Time, birth date and dedication date are filled only through dialogs, and each tap first
        // asks the window to keep the soft keyboard hidden so it does not cover the dialog.
        et_time_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The false argument opens the picker in 12-hour mode; the shown text comes from
                // AppUtills.updateTime.
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes) {
                        et_time_of_birth.setText(AppUtills.updateTime(hourOfDay, minutes));
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });

        et_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Builds dd/MM/yyyy with zero padding; for example dayOfMonth 7 and
                        // monthOfYear 0 give "07/01/" followed by the four-digit year.
                        String day, month;
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = dayOfMonth + "";
                        }
                        // DatePicker months run 0 to 11, so one is added before padding;
                        // monthOfYear 9 becomes "10" and needs no leading zero.
                        if ((monthOfYear + 1) < 10) {
                            month = "0" + (monthOfYear + 1);
                        } else {
                            month = "" + (monthOfYear + 1);
                        }
                        et_date_of_birth.setText(day + "/" + month + "/" + year);
                    }
                }, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        et_date_for_dedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Same formatting and the same starting date as the birth date picker, but it
                // writes to the dedication field.
                DatePickerDialog dateDedicationPickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        String day, month;
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = dayOfMonth + "";
                        }
                        if ((monthOfYear + 1) < 10) {
                            month = "0" + (monthOfYear + 1);
                        } else {
                            month = "" + (monthOfYear + 1);
                        }
                        et_date_for_dedication.setText(day + "/" + month + "/" + year);
                    }
                }, pYear, pMonth, pDay);
                dateDedicationPickerDialog.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    /**
     * Checks the fields in screen order and reports only the first failure on each tap, focusing
     * that field and showing a short Snackbar anchored to it; whitespace-only text counts as
     * empty.
     */
    private void submit() {

        if (et_baby_full_name.getText().toString().trim().equals("")) {
            et_baby_full_name.requestFocus();
            Snackbar.make(et_baby_full_name, "Please enter baby's full name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_parent_address.getText().toString().trim().equals("")) {
            et_parent_address.requestFocus();
            Snackbar.make(et_parent_address, "Please enter parent's address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_parent_telephone_number.getText().toString().trim().equals("")) {
            et_parent_telephone_number.requestFocus();
            Snackbar.make(et_parent_telephone_number, "Please enter parent's telephone number.", Snackbar.LENGTH_SHORT).show();
        } else if (et_parent_email_address.getText().toString().trim().equals("")) {
            et_parent_email_address.requestFocus();
            Snackbar.make(et_parent_email_address, "Please enter parent's email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_parent_email_address.getText().toString())) {
            et_parent_email_address.requestFocus();
            Snackbar.make(et_parent_email_address, "Please enter valid parent's email address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_time_of_birth.getText().toString().trim().equals("")) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Snackbar.make(et_time_of_birth, "Please select time of birth.", Snackbar.LENGTH_SHORT).show();
        } else if (et_date_of_birth.getText().toString().trim().equals("")) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Snackbar.make(et_date_of_birth, "Please select date of birth.", Snackbar.LENGTH_SHORT).show();
        } else if (et_date_for_dedication.getText().toString().trim().equals("")) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Snackbar.make(et_date_for_dedication, "Please select date for dedication.", Snackbar.LENGTH_SHORT).show();
        } else if (et_name_of_house_fellowship.getText().toString().trim().equals("")) {
            et_name_of_house_fellowship.requestFocus();
            Snackbar.make(et_name_of_house_fellowship, "Please enter name of house fellowship.", Snackbar.LENGTH_SHORT).show();
        } else if (et_house_fellowship_phone_number.getText().toString().trim().equals("")) {
            et_house_fellowship_phone_number.requestFocus();
            Snackbar.make(et_house_fellowship_phone_number, "Please enter house fellowship's phone number.", Snackbar.LENGTH_SHORT).show();
        } else if (et_name_of_house_fellowship_leader.getText().toString().trim().equals("")) {
            et_name_of_house_fellowship_leader.requestFocus();
            Snackbar.make(et_name_of_house_fellowship_leader, "Please enter name of house fellowship leader.", Snackbar.LENGTH_SHORT).show();

        } else {

            // Request parameters are two string entries: apiKey and jsonParameters, the latter
            // holding the whole form serialised as one JSON string.
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");
            JSONObject jsonObject = new JSONObject();
            try {
                // Values are sent untrimmed, exactly as typed, even though the checks above trim
                // them.
                jsonObject.put("babys_full_name", et_baby_full_name.getText().toString());
                jsonObject.put("parents_address", et_parent_address.getText().toString());
                jsonObject.put("parents_telephone_number", et_parent_telephone_number.getText().toString());
                jsonObject.put("parents_email_address", et_parent_email_address.getText().toString());
                jsonObject.put("time_of_birth", et_time_of_birth.getText().toString());
                jsonObject.put("date_of_birth", et_date_of_birth.getText().toString());
                jsonObject.put("date_for_decication", et_date_for_dedication.getText().toString());
                jsonObject.put("name_of_house_fellowship", et_name_of_house_fellowship.getText().toString());
                jsonObject.put("house_fellowships_phone_number", et_house_fellowship_phone_number.getText().toString());
                jsonObject.put("name_of_house_fellowship_leader", et_name_of_house_fellowship_leader.getText().toString());
                // The signature field is the only one not checked above, so it may be sent as an
                // empty string.
                jsonObject.put("house_fellowship_leader_signature", et_house_fellowship_leader_signature.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            api_key_values.put("jsonParameters", jsonObject.toString());
            // Without a network the request is never built into a call and the form keeps its
            // contents.
            if (AppUtills.isNetworkAvailable(context)) {
                // The callback passes the reply to getData; call() starts the request.
                new SOAP_API(context, "baby_naming", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        // A null result leaves the form and screen unchanged, with no message
                        // shown.
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            JSONObject response;
                            try {
                                // The first property of the SOAP reply is parsed as a JSON object
                                // with a "Success" value and, when true or false, a "Message"; a
                                // parse error or a missing key is only printed.
                                response = new JSONObject(result.getProperty(0).toString());
                                String success = response.getString("Success");
                                // On success all eleven fields are cleared so the same entry is
                                // not sent twice, and the server message is shown for longer than
                                // the validation messages.
                                if (success.equalsIgnoreCase("true")) {
                                    Snackbar.make(et_baby_full_name, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                    et_baby_full_name.setText("");
                                    et_parent_address.setText("");
                                    et_parent_telephone_number.setText("");
                                    et_parent_email_address.setText("");
                                    et_time_of_birth.setText("");
                                    et_date_of_birth.setText("");
                                    et_date_for_dedication.setText("");
                                    et_name_of_house_fellowship.setText("");
                                    et_house_fellowship_phone_number.setText("");
                                    et_name_of_house_fellowship_leader.setText("");
                                    et_house_fellowship_leader_signature.setText("");
                                } else if (success.equalsIgnoreCase("false")) {
                                    Snackbar.make(et_house_fellowship_leader_signature, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(et_house_fellowship_leader_signature, success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                // The offline message comes from the string resource, unlike the inline validation
                // texts.
                Snackbar.make(btn_submit, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    private void init(View view) {
        getCurrentDateTime();
    }

    /**
     * Captures year, zero-based month, day, 24-hour hour and minute from the device clock in its
     * default time zone.
     */
    private void getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The DrawerActivity fields are static and may not be set, so each is used only when
        // present; the add/cancel attendee control is hidden while this form shows.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Baby Naming Form");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }

}
