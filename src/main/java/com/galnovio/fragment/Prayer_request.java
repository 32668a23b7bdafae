/*
 * Shows a prayer-request form, fills in the first name, last name and email of a logged-in user
 * from the app's shared preferences, checks the fields in a fixed order and posts them to the
 * "prayer_request" SOAP method. onCreateView sets things up in order: findById fills the widget
 * fields, init fills in the form and attaches the submit listener, and onBackPress makes the root
 * view pop the back stack on the back key. submit packs the form into one JSON string next to the
 * "apiKey" entry. Its callback reads the reply's "Success" and "Message" and clears the form on
 * success. onResume sets the shared drawer title each time the screen returns.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Prayer_request extends Fragment {

    /**
     * Widget references are assigned by findById from the inflated layout and stay null until
     * onCreateView has run.
     */
    private EditText et_first_name;
    private EditText et_last_name;
    private EditText et_phone_number;
    private EditText et_email_address;
    private EditText et_prayer_request;
    private RadioGroup rg_yes_no;
    private RadioButton rb_yes;
    private RadioButton rb_no;
    private Button btn_submit;

    private View view;
    private Context context;

    public Prayer_request() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prayer_request, container, false);
        context = getActivity();

        // findById must run first, because init and submit use the widget fields it assigns and
        // would find them null if called earlier.
        findById(view);

        init(view);

        onBackPress(view);

        return view;
    }

    private void onBackPress(View view) {
        // The root view must be focusable in touch mode and hold focus, or key events go to
        // another view and this listener never sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is consumed; the matching ACTION_UP and
                // every other key return false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Pops the top entry of the activity's support back stack; with an empty back
                    // stack the pop does nothing, yet the key is still consumed.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void findById(View view) {
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_prayer_request = (EditText) view.findViewById(R.id.et_prayer_request);

        rg_yes_no = (RadioGroup) view.findViewById(R.id.rg_yes_no);
        rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
        rb_no = (RadioButton) view.findViewById(R.id.rb_no);

        btn_submit = (Button) view.findViewById(R.id.btn_submit);

    }

    private void init(View view) {

        // The "is_login" flag defaults to false, so a missing key counts as logged out and the
        // fields stay empty.
        boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);

        if (is_login) {
            // A missing preference key gives "", which leaves the field blank; the phone number is
            // never filled in here.
            et_first_name.setText(Application_GalnoVio.getSharedPreferences().getString("firstName", ""));
            et_last_name.setText(Application_GalnoVio.getSharedPreferences().getString("lastName", ""));
            et_email_address.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {

        // Checks stop at the first failing field, which gets focus and a short Snackbar. Emptiness
        // is judged on trimmed text, so "   " fails, while " Ann " passes and is sent untrimmed as
        // " Ann ".
        if (et_first_name.getText().toString().trim().equals("")) {
            et_first_name.requestFocus();
            Snackbar.make(et_first_name, "Please enter first name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_last_name.getText().toString().trim().equals("")) {
            et_last_name.requestFocus();
            Snackbar.make(et_last_name, "Please enter last name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_phone_number.getText().toString().trim().equals("")) {
            et_phone_number.requestFocus();
            Snackbar.make(et_phone_number, "Please enter phone number.", Snackbar.LENGTH_SHORT).show();
        } else if (et_email_address.getText().toString().trim().equals("")) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_email_address.getText().toString())) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter valid email address.", Snackbar.LENGTH_SHORT).show();
        } else if (et_prayer_request.getText().toString().trim().equals("")) {
            et_prayer_request.requestFocus();
            Snackbar.make(et_prayer_request, "Please enter prayer request.", Snackbar.LENGTH_SHORT).show();
        } else {

            String team_member_contact = "";
            // With no button checked the id is -1, which never matches rb_yes, so the value falls
            // back to "No"; only a checked rb_yes gives "Yes".
            int selectedId = rg_yes_no.getCheckedRadioButtonId();
            if (selectedId == rb_yes.getId()) {
                team_member_contact = "Yes";
            } else {
                team_member_contact = "No";
            }

            Log.e("team_member_contact : ", " team_member_contact : " + team_member_contact);

            // The SOAP call gets two string parameters: the API key and, added below, the whole
            // form as one JSON text under "jsonParameters".
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");

            JSONObject jsonObject = new JSONObject();
            // Keys are literals and values are strings, so put does not throw here and the catch
            // only prints.
            try {
                jsonObject.put("first_name", et_first_name.getText().toString());
                jsonObject.put("last_name", et_last_name.getText().toString());
                jsonObject.put("phone_number", et_phone_number.getText().toString());
                jsonObject.put("email_address", et_email_address.getText().toString());
                jsonObject.put("team_member_contact", team_member_contact);
                jsonObject.put("prayer_request", et_prayer_request.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("jsonObject : ", "jsonObject : " + jsonObject.toString());

            api_key_values.put("jsonParameters", jsonObject.toString());

            // Without a network no request is made and only the no-connection message is shown;
            // the form keeps its contents.
            if (AppUtills.isNetworkAvailable(context)) {
                new SOAP_API(context, "prayer_request", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {

                        // A null result gives no message at all.
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            try {
                                // The reply's first property must be JSON object text with a
                                // "Success" string; a missing key or non-JSON text throws
                                // JSONException, which is only printed, so the user sees nothing.
                                JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());

                                String Success = jsonObject.getString("Success");

                                // Compared case-insensitively, so "True" and "TRUE" also count as
                                // success.
                                if (Success.equalsIgnoreCase("true")) {

                                    Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();

                                    et_first_name.setText("");
                                    et_last_name.setText("");
                                    et_phone_number.setText("");
                                    et_email_address.setText("");
                                    // clearCheck and then checking rb_no leave the contact choice
                                    // at No. Name and email of a logged-in user are not filled in
                                    // again after this reset.
                                    rg_yes_no.clearCheck();
                                    rb_no.setChecked(true);
                                    et_prayer_request.setText("");

                                } else if (Success.equalsIgnoreCase("false")) {
                                    Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    // Any other Success value, for example an empty string, is
                                    // shown as the message itself.
                                    Snackbar.make(btn_submit, Success, Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                // getResources() needs the fragment to be attached to its activity when this
                // branch runs.
                Snackbar.make(btn_submit, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs each time the screen comes back, for example after a later fragment is popped, so the
     * drawer title is set again. Each static DrawerActivity view is skipped when it is null.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DrawerActivity.txt_title != null)
            DrawerActivity.txt_title.setText("Prayer Request");
        if (DrawerActivity.tv_add_cancel_attendee != null)
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);

    }
}
