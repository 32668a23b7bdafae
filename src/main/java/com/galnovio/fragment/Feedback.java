/*
 * Collects a feedback message with contact details and sends it through the "feedback" SOAP call.
 * onCreateView wires the submit button and, when the shared preferences say the user is logged in,
 * fills first name, last name and email from them. submit checks the fields in screen order and
 * stops at the first problem, focusing that field and naming it in a snackbar. Only when every
 * check passes does it pack the five fields into one JSON string under "jsonParameters" and send
 * it. A "true" answer shows the Message and empties every field, so a second tap then stops at the
 * first empty field.
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Form that sends feedback to the SOAP "feedback" call, in the same way as Testimonies. Name and
 * email are prefilled when the user is logged in.
 */
public class Feedback extends Fragment {

    /**
     * Read by the checks in submit and cleared by the success callback.
     */
    private EditText et_first_name, et_last_name, et_email_address, et_phone_number, et_feedback;
    private Button btn_submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_feedback = (EditText) view.findViewById(R.id.et_feedback);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The "is_login" flag defaults to false, so with no saved login the fields stay empty; a
        // name or email missing from the preferences fills in as an empty string.
        if (Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false)) {
            et_first_name.setText(Application_GalnoVio.getSharedPreferences().getString("firstName", ""));
            et_last_name.setText(Application_GalnoVio.getSharedPreferences().getString("lastName", ""));
            et_email_address.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }
        return view;
    }

    private void submit() {
        // Trimming means a field of spaces only counts as empty.
        if (et_first_name.getText().toString().trim().equals("")) {
            et_first_name.requestFocus();
            Snackbar.make(et_first_name, "Please enter first name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_last_name.getText().toString().trim().equals("")) {
            et_last_name.requestFocus();
            Snackbar.make(et_last_name, "Please enter last name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_email_address.getText().toString().trim().equals("")) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_email_address.getText().toString())) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter valid email address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_phone_number.getText().toString().trim().equals("")) {
            et_phone_number.requestFocus();
            Snackbar.make(et_phone_number, "Please enter phone number.", Snackbar.LENGTH_SHORT).show();
        } else if (et_feedback.getText().toString().trim().equals("")) {
            et_feedback.requestFocus();
            Snackbar.make(et_feedback, "Please enter feedback.", Snackbar.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");
            // The fields go untrimmed, so surrounding spaces reach the service as typed.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("first_name", et_first_name.getText().toString());
                jsonObject.put("last_name", et_last_name.getText().toString());
                jsonObject.put("email_address", et_email_address.getText().toString());
                jsonObject.put("phone_number", et_phone_number.getText().toString());
                jsonObject.put("feedback", et_feedback.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The service takes the whole form as one JSON string parameter beside the key, not as
            // separate SOAP parameters.
            api_key_values.put("jsonParameters", jsonObject.toString());
            // The network is checked only after the field checks, so input errors are shown even
            // offline.
            if (AppUtills.isNetworkAvailable(getActivity())) {
                new SOAP_API(getActivity(), "feedback", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        if (result != null) {
                            try {
                                JSONObject response = new JSONObject(result.getProperty(0).toString());
                                String Success = response.getString("Success");
                                // Three outcomes: "true" shows the Message and clears the form,
                                // "false" shows the Message and keeps the input for correction,
                                // and any other value is shown as the Success text itself.
                                if (Success.equalsIgnoreCase("true")) {
                                    Snackbar.make(et_first_name, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                    // Every field is cleared, including a prefilled name and
                                    // email, leaving the form blank for a new entry.
                                    et_first_name.setText("");
                                    et_last_name.setText("");
                                    et_email_address.setText("");
                                    et_phone_number.setText("");
                                    et_feedback.setText("");
                                } else if (Success.equalsIgnoreCase("false")) {
                                    Snackbar.make(et_feedback, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(et_feedback, Success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                Snackbar.make(et_feedback, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets the shared drawer title and hides its attendee button whenever this screen returns to
     * the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Feedback");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
