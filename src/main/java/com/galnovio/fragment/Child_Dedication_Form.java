/*
 * Collects a child dedication request in twelve text fields and sends it to a SOAP service.
 * onCreateView binds the fields, attaches date pickers to the two date fields and a submit
 * handler, and makes the back key pop the fragment back stack. submit checks the fields in a fixed
 * order and stops at the first failing check. Otherwise it packs all twelve values into one JSON
 * string inside a key-value map and, when the network is up, passes it to SOAP_API under the
 * method name child_dedication_form. The callback reads a JSON reply from the first property of
 * the SOAP result and clears the form when that reply reports success.
 */
package com.galnovio.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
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

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Child_Dedication_Form extends Fragment {

    private View view;
    private Context context;
    private EditText et_name_of_father, et_name_of_mother, et_parent_email_address, et_full_name_of_child, et_meaning_of_names, et_address, et_telephone;
    private EditText et_proposed_dod, et_date_of_birth, et_house_fa, et_name_of_house_fl, et_house_fls;
    /**
     * Holds today's year, zero-based month and day, read once in init. Both date pickers open on
     * this date.
     */
    private int pYear, pMonth, pDay;
    private Button btn_submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_child_dedication_form, container, false);
        context = getActivity();
        // findById must run before init, because init dereferences the fields that findById
        // assigns.
        findById(view);
        init(view);
        onBackPress(view);
        return view;
    }

    /**
     * The root view is made focusable in touch mode and given focus so that its key listener
     * receives events; the listener fires only while the root holds focus. Only the back key's
     * down event is consumed, popping one back-stack entry. Every other event returns false and
     * continues to propagate.
     */
    private void onBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    private void getCurrentDateTime() {
        // The class is fully qualified because the Calendar fragment in this package would
        // otherwise take the simple name.
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        pYear = cal.get(java.util.Calendar.YEAR);
        pMonth = cal.get(java.util.Calendar.MONTH);
        pDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
    }

    private void findById(View view) {
        et_name_of_father = (EditText) view.findViewById(R.id.et_name_of_father);
        et_name_of_mother = (EditText) view.findViewById(R.id.et_name_of_mother);
        et_parent_email_address = (EditText) view.findViewById(R.id.et_parent_email_address);
        et_full_name_of_child = (EditText) view.findViewById(R.id.et_full_name_of_child);
        et_meaning_of_names = (EditText) view.findViewById(R.id.et_meaning_of_names);
        et_address = (EditText) view.findViewById(R.id.et_address);
        et_telephone = (EditText) view.findViewById(R.id.et_telephone);
        et_proposed_dod = (EditText) view.findViewById(R.id.et_proposed_dod);
        et_date_of_birth = (EditText) view.findViewById(R.id.et_date_of_birth);
        et_house_fa = (EditText) view.findViewById(R.id.et_house_fa);
        et_name_of_house_fl = (EditText) view.findViewById(R.id.et_name_of_house_fl);
        et_house_fls = (EditText) view.findViewById(R.id.et_house_fls);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
    }

    private void init(View view) {
        getCurrentDateTime();
        // The soft keyboard is hidden before the picker opens, since the date fields are filled
        // only through the picker.
        et_proposed_dod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Produces dd/MM/yyyy: with dayOfMonth 5 and monthOfYear 2 the text
                        // becomes "05/03/" followed by the year. The month is shifted up from the
                        // picker's zero-based value, and both day and month are padded to two
                        // digits.
                        et_proposed_dod.setText(new StringBuilder()
                                .append(dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth).append("/")
                                .append(((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)).append("/")
                                .append(year).toString());
                    }
                }, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        et_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Uses the same dd/MM/yyyy formatting as the proposed-date picker, written
                        // into the date-of-birth field.
                        et_date_of_birth.setText(new StringBuilder()
                                .append(dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth).append("/")
                                .append(((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)).append("/")
                                .append(year).toString());
                    }
                }, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                submit();
            }
        });
    }

    /**
     * Each branch checks one field after trimming, focuses it where it can be typed into, and
     * shows one snackbar. Only the first failing check is reported per tap, and nothing is sent
     * until every check passes.
     */
    private void submit() {
        if (et_name_of_father.getText().toString().trim().equals("")) {
            et_name_of_father.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter name of father.", Snackbar.LENGTH_SHORT).show();
        } else if (et_name_of_mother.getText().toString().trim().equals("")) {
            et_name_of_mother.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter name of mother.", Snackbar.LENGTH_SHORT).show();
        } else if (et_parent_email_address.getText().toString().trim().equals("")) {
            et_parent_email_address.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter parent's email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_parent_email_address.getText().toString())) {
            et_parent_email_address.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter valid parent's email address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_full_name_of_child.getText().toString().trim().equals("")) {
            et_full_name_of_child.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter full name of child.", Snackbar.LENGTH_SHORT).show();
        } else if (et_meaning_of_names.getText().toString().trim().equals("")) {
            et_meaning_of_names.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter meaning of names.", Snackbar.LENGTH_SHORT).show();
        } else if (et_address.getText().toString().trim().equals("")) {
            et_address.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_telephone.getText().toString().trim().equals("")) {
            et_telephone.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter telephone (mobile/home/office).", Snackbar.LENGTH_SHORT).show();
        } else if (et_proposed_dod.getText().toString().trim().equals("")) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Snackbar.make(et_name_of_father, "Please select proposed date of dedicatioin.", Snackbar.LENGTH_SHORT).show();
        } else if (et_date_of_birth.getText().toString().trim().equals("")) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Snackbar.make(et_name_of_father, "Please select date of birth", Snackbar.LENGTH_SHORT).show();
        } else if (et_house_fa.getText().toString().trim().equals("")) {
            et_house_fa.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter house fellowship address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_name_of_house_fl.getText().toString().trim().equals("")) {
            et_name_of_house_fl.requestFocus();
            Snackbar.make(et_name_of_father, "Please enter name of house fellowship leader.", Snackbar.LENGTH_SHORT).show();
        } else {
            // The request map has two keys: apiKey, and jsonParameters, whose value is the text of
            // the JSON object built below.
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fatherName", et_name_of_father.getText().toString());
                jsonObject.put("motherName", et_name_of_mother.getText().toString());
                jsonObject.put("emailAddress", et_parent_email_address.getText().toString());
                jsonObject.put("childName", et_full_name_of_child.getText().toString());
                jsonObject.put("nameMeaning", et_meaning_of_names.getText().toString());
                jsonObject.put("address", et_address.getText().toString());
                jsonObject.put("telephone", et_telephone.getText().toString());
                jsonObject.put("proposedDate", et_proposed_dod.getText().toString());
                jsonObject.put("dateofBirth", et_date_of_birth.getText().toString());
                jsonObject.put("houseFellowshipAddress", et_house_fa.getText().toString());
                jsonObject.put("houseFellowshipLeader", et_name_of_house_fl.getText().toString());
                // The signature field is not among the checks above, so its value may be sent
                // empty.
                jsonObject.put("houseFellowshipLeaderSign", et_house_fls.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            api_key_values.put("jsonParameters", jsonObject.toString());

            if (AppUtills.isNetworkAvailable(context)) {
                new SOAP_API(context, "child_dedication_form", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        // A null result shows nothing and leaves the form as it was.
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            try {
                                // The first SOAP property is parsed as JSON; getString throws
                                // JSONException when Success or Message is missing, which the
                                // catch below absorbs without changing the form. For a reply of
                                // {"Success":"True","Message":"Saved"} the case-insensitive match
                                // shows "Saved" and clears the fields.
                                JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());
                                String Success = jsonObject.getString("Success");
                                if (Success.equalsIgnoreCase("true")) {
                                    Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                                    // The form is cleared only on success, so a rejected
                                    // submission can be retried without retyping.
                                    et_name_of_father.setText("");
                                    et_name_of_mother.setText("");
                                    et_parent_email_address.setText("");
                                    et_full_name_of_child.setText("");
                                    et_meaning_of_names.setText("");
                                    et_address.setText("");
                                    et_telephone.setText("");
                                    et_proposed_dod.setText("");
                                    et_date_of_birth.setText("");
                                    et_house_fa.setText("");
                                    et_name_of_house_fl.setText("");
                                    et_house_fls.setText("");
                                } else if (Success.equalsIgnoreCase("false")) {
                                    Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(btn_submit, Success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).call();
            } else {
                // Without a network nothing is sent and the entered values are kept.
                Snackbar.make(btn_submit, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        // The title and attendee view are static members of DrawerActivity shared across
        // fragments, so each resume re-applies this screen's header. The null checks cover the
        // case where those views are not yet set.
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Child Dedication Form");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
