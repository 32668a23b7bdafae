/*
 * Collects a general counselling appointment request, checks it field by field and sends it to the
 * server as one JSON string through SOAP_API. onCreateView binds the widgets and prefills name and
 * email from shared preferences when the login flag is set. It also installs a back-key handler on
 * the root view. The submit button drives submit, which stops at the first failed check, builds
 * the payload from the form, and on a true Success reply clears the whole form. onResume updates
 * the title and attendee views held as static fields on DrawerActivity.
 */
package com.galnovio.fragment;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class General_Counselling extends Fragment {
    /**
     * Root of the inflated layout; it is also the view whose key listener handles the back key in
     * onBackPress.
     */
    private View view;
    private Context context;
    private EditText et_name, et_phone_number, et_email_address, et_please_specify;
    private RadioGroup rg_male_female;
    private RadioButton rb_male, rb_female;
    private CheckBox cb_emotional, cb_financial, cb_marital, cb_others;
    private CheckBox cb_tuesday, cb_wednesday, cb_thursday, cb_sunday, cb_1st_sevice, cb_2nd_service;
    private Button btn_submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_general_conselling, container, false);
        context = getActivity();
        // findById must run before init, because init writes into the EditText fields that
        // findById assigns.
        findById(view);
        init(view);
        onBackPress(view);
        return view;
    }

    /**
     * Pops the fragment back stack when the back key goes down while the root view holds focus.
     */
    private void onBackPress(View view) {
        // A view only receives key events while it has focus, so the root is made focusable in
        // touch mode and then asked for focus before the listener is attached.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press pops a single entry rather than
                // popping again on the matching up event. Returning true consumes the key so the
                // activity does not also act on it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    // Every other key, and the back key's up event, is left to normal dispatch.
                    return false;
                }
            }
        });
    }

    /**
     * Binds each form widget to its field by id from fragment_general_conselling and wires the
     * submit button to submit.
     */
    private void findById(View view) {
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_please_specify = (EditText) view.findViewById(R.id.et_please_specify);

        rg_male_female = (RadioGroup) view.findViewById(R.id.rg_male_female);
        rb_male = (RadioButton) view.findViewById(R.id.rb_male);
        rb_female = (RadioButton) view.findViewById(R.id.rb_female);

        cb_emotional = (CheckBox) view.findViewById(R.id.cb_emotional);
        cb_financial = (CheckBox) view.findViewById(R.id.cb_financial);
        cb_marital = (CheckBox) view.findViewById(R.id.cb_marital);
        cb_others = (CheckBox) view.findViewById(R.id.cb_others);

        cb_tuesday = (CheckBox) view.findViewById(R.id.cb_tuesday);
        cb_wednesday = (CheckBox) view.findViewById(R.id.cb_wednesday);
        cb_thursday = (CheckBox) view.findViewById(R.id.cb_thursday);
        cb_sunday = (CheckBox) view.findViewById(R.id.cb_sunday);
        cb_1st_sevice = (CheckBox) view.findViewById(R.id.cb_1st_sevice);
        cb_2nd_service = (CheckBox) view.findViewById(R.id.cb_2nd_service);

        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Prefills contact fields from the values Login stores in shared preferences after a
     * successful sign-in.
     */
    private void init(View view) {
        boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
        if (is_login) {
            // The name is first and last name joined by a space. With both stored values empty the
            // field gets a single space, which submit still rejects because it trims before
            // checking.
            et_name.setText(Application_GalnoVio.getSharedPreferences().getString("firstName", "") + " " + Application_GalnoVio.getSharedPreferences().getString("lastName", ""));
            et_email_address.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }
    }

    /**
     * Runs the checks in a fixed order and shows one Snackbar for the first that fails. Only when
     * all pass is a request built and sent. Every validation message is anchored on et_name.
     */
    private void submit() {

        if (et_name.getText().toString().trim().equals("")) {
            et_name.requestFocus();
            Snackbar.make(et_name, "Please enter name.", Snackbar.LENGTH_SHORT).show();
        } else if (rg_male_female.getCheckedRadioButtonId() == -1) {
            // For choice fields no text box takes focus, so the window's soft keyboard is also set
            // to hidden.
            Snackbar.make(et_name, "Please select gender.", Snackbar.LENGTH_SHORT).show();
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (et_phone_number.getText().toString().trim().equals("")) {
            et_phone_number.requestFocus();
            Snackbar.make(et_name, "Please enter phone number.", Snackbar.LENGTH_SHORT).show();
        } else if (et_email_address.getText().toString().trim().equals("")) {
            et_email_address.requestFocus();
            Snackbar.make(et_name, "Please enter email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_email_address.getText().toString())) {
            et_email_address.requestFocus();
            Snackbar.make(et_name, "Please enter valid email address.", Snackbar.LENGTH_SHORT).show();
        } else if (!cb_emotional.isChecked() && !cb_financial.isChecked() && !cb_marital.isChecked() && !cb_others.isChecked()) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // At least one area box must be ticked. The free text in et_please_specify is never
            // required, even when the others box is ticked.
            Snackbar.make(et_name, "Please select at least one tick area of counselling.", Snackbar.LENGTH_SHORT).show();
        } else if (!cb_tuesday.isChecked() && !cb_wednesday.isChecked() && !cb_thursday.isChecked()
                && !cb_sunday.isChecked() && !cb_1st_sevice.isChecked() && !cb_2nd_service.isChecked()) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Likewise at least one day or service box must be ticked.
            Snackbar.make(et_name, "Please select at least one prefer to come on.", Snackbar.LENGTH_SHORT).show();
        } else {
            // Maps the checked id back to a label by comparing it with the two buttons' ids. Any
            // other id leaves the gender as an empty string.
            int checkedId = rg_male_female.getCheckedRadioButtonId();
            String selected_gender = "";
            if (checkedId == rb_male.getId()) {
                selected_gender = "Male";
            } else if (checkedId == rb_female.getId()) {
                selected_gender = "Female";
            }

            // Each array holds the visible text of the ticked boxes in the fixed order of these
            // checks, not the order they were ticked. For example, ticking marital and then
            // emotional gives two entries with emotional first.
            final JSONArray area_of_counselling = new JSONArray();
            if (cb_emotional.isChecked()) {
                area_of_counselling.put(cb_emotional.getText().toString());
            }
            if (cb_financial.isChecked()) {
                area_of_counselling.put(cb_financial.getText().toString());
            }
            if (cb_marital.isChecked()) {
                area_of_counselling.put(cb_marital.getText().toString());
            }
            if (cb_others.isChecked()) {
                area_of_counselling.put(cb_others.getText().toString());
            }

            // The day and service choices.
            final JSONArray prefer_to_come_on = new JSONArray();
            if (cb_tuesday.isChecked()) {
                prefer_to_come_on.put(cb_tuesday.getText().toString());
            }
            if (cb_wednesday.isChecked()) {
                prefer_to_come_on.put(cb_wednesday.getText().toString());
            }
            if (cb_thursday.isChecked()) {
                prefer_to_come_on.put(cb_thursday.getText().toString());
            }
            if (cb_sunday.isChecked()) {
                prefer_to_come_on.put(cb_sunday.getText().toString());
            }
            if (cb_1st_sevice.isChecked()) {
                prefer_to_come_on.put(cb_1st_sevice.getText().toString());
            }
            if (cb_2nd_service.isChecked()) {
                prefer_to_come_on.put(cb_2nd_service.getText().toString());
            }

            Log.e("area_of_counselling : ", "area_of_counselling : " + area_of_counselling);
            Log.e("prefer_to_come_on : ", "prefer_to_come_on : " + prefer_to_come_on);

            // Every request parameter for SOAP_API goes in this string map. The form itself
            // travels as one JSON string under jsonParameters.
            HashMap<String, String> api_key_values = new HashMap<String, String>();
            api_key_values.put("apiKey", "YOUR_API_KEY");

            JSONObject jsonObject = new JSONObject();
            // JSONObject.put only throws for a null key or a non-finite number, and neither occurs
            // here. The catch therefore just logs, and the object is sent as filled so far.
            try {
                jsonObject.put("name", et_name.getText().toString());
                jsonObject.put("gender", selected_gender);
                jsonObject.put("phone_number", et_phone_number.getText().toString());
                jsonObject.put("email_address", et_email_address.getText().toString());
                jsonObject.put("area_of_counselling_required", area_of_counselling);
                jsonObject.put("other_area_of_counselling_required", et_please_specify.getText().toString());
                jsonObject.put("prefer_to_come_on", prefer_to_come_on);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            api_key_values.put("jsonParameters", jsonObject.toString());
            // Without a network no request is made and the no-internet message is shown instead.
            if (AppUtills.isNetworkAvailable(context)) {
                // call() starts the request, and the reply is handed to getData.
                new SOAP_API(context, "general_counselling_appointment", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        // A null result shows nothing and leaves the form as it is.
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            try {
                                // The reply's first property holds JSON text with a string Success
                                // field. Unparsable text or a missing key throws JSONException,
                                // which is only logged, so the user sees nothing.
                                JSONObject response = new JSONObject(result.getProperty(0).toString());
                                String success = response.getString("Success");
                                // Success is compared case-insensitively, so TRUE also counts. Any
                                // value other than true or false is itself shown to the user.
                                if (success.equalsIgnoreCase("true")) {
                                    Snackbar.make(btn_submit, response.getString("Message"), Snackbar.LENGTH_LONG).show();

                                    // After a successful request every field is cleared, including
                                    // the name and email prefilled by init. clearCheck returns the
                                    // gender group to no selection (-1).
                                    et_name.setText("");
                                    rg_male_female.clearCheck();
                                    et_phone_number.setText("");
                                    et_email_address.setText("");
                                    et_please_specify.setText("");
                                    cb_emotional.setChecked(false);
                                    cb_financial.setChecked(false);
                                    cb_marital.setChecked(false);
                                    cb_others.setChecked(false);
                                    cb_tuesday.setChecked(false);
                                    cb_wednesday.setChecked(false);
                                    cb_thursday.setChecked(false);
                                    cb_sunday.setChecked(false);
                                    cb_1st_sevice.setChecked(false);
                                    cb_2nd_service.setChecked(false);
                                } else if (success.equalsIgnoreCase("false")) {
                                    Snackbar.make(btn_submit, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(btn_submit, success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                Snackbar.make(btn_submit, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // txt_title and tv_add_cancel_attendee are static fields on DrawerActivity that may be
        // null, so each is checked first. Setting them on every resume restores this screen's
        // title when it returns from the back stack.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("General Counselling");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
