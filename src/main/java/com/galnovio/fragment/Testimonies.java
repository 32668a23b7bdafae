/*
 * Shows a form for sending a testimony to the server's "testimonies" SOAP method. onCreateView
 * binds the fields in findById, which also wires the submit button. It then pre-fills the name and
 * email from shared preferences in init and registers the back-key handler. submit validates the
 * fields in form order and stops at the first failure with a Snackbar. Otherwise it sends the
 * fields as a JSON string through SOAP_API, and on a "true" Success reply it clears the whole
 * form.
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

public class Testimonies extends Fragment {

    private View view;

    private EditText et_first_name, et_last_name, et_email_address, et_phone_number, et_testimony;

    private Button btn_submit;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_testimonies, container, false);

            context = getActivity();

            // findById must run before init, because init writes into the fields it binds.
            findById(view);

            init(view);

            // Same back handling as the other fragments: the root view takes focus so it receives
            // the back key and pops the back stack.
            onBackPress(view);

        return view;
    }

    private void onBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        } );
    }

    private void findById(View view) {
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_testimony = (EditText) view.findViewById(R.id.et_testimony);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void init(View view) {
        // The form is pre-filled only when "is_login" is true; it defaults to false, and missing
        // name or email keys fill in "".
        boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
        if (is_login) {
            et_first_name.setText(Application_GalnoVio.getSharedPreferences().getString("firstName", ""));
            et_last_name.setText(Application_GalnoVio.getSharedPreferences().getString("lastName", ""));
            et_email_address.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }
    }

    private void submit() {
        // A field holding only spaces trims to "" and fails the check.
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
        } else if (et_testimony.getText().toString().trim().equals("")) {
            et_testimony.requestFocus();
            Snackbar.make(et_testimony, "Please enter testimony.", Snackbar.LENGTH_SHORT).show();
        } else {
            // Same request shape as sign-up: "apiKey" plus "jsonParameters", here a five-key JSON
            // object.
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("first_name", et_first_name.getText().toString());
                jsonObject.put("last_name", et_last_name.getText().toString());
                jsonObject.put("phone_number", et_phone_number.getText().toString());
                jsonObject.put("email_address", et_email_address.getText().toString());
                jsonObject.put("testimony", et_testimony.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            api_key_values.put("jsonParameters", jsonObject.toString());
            // With no network the message is anchored to the testimony field and nothing is sent.
            if (AppUtills.isNetworkAvailable(context)) {
                SOAP_API soap_api = new SOAP_API(context, "testimonies", true,
                        api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        // A null result is ignored silently; for a non-null one, property 0 must
                        // be JSON carrying "Success" and "Message".
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            try {
                                JSONObject jsonObject1 = new JSONObject(result.getProperty(0).toString());
                                String Success = jsonObject1.getString("Success");
                                // On success every field is cleared, including a pre-filled name
                                // and email, so a second testimony needs them retyped.
                                if (Success.equalsIgnoreCase("true")) {
                                    Snackbar.make(et_first_name, jsonObject1.getString("Message"), Snackbar.LENGTH_LONG).show();
                                    et_first_name.setText("");
                                    et_last_name.setText("");
                                    et_email_address.setText("");
                                    et_phone_number.setText("");
                                    et_testimony.setText("");
                                } else if (Success.equalsIgnoreCase("false")) {
                                    Snackbar.make(et_testimony, jsonObject1.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    // A Success value that is neither "true" nor "false" is shown
                                    // to the user as it is.
                                    Snackbar.make(et_testimony, Success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // Parse failures and missing keys are only logged; the form keeps
                                // its contents.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                soap_api.call();
            } else {
                Snackbar.make(et_testimony, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The title and action view are reset on each resume, as the other fragments also change
        // them.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Testimonies");
        }

        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
