/*
 * Collects registration details, checks them on the client, and sends them to the server's
 * "registration" SOAP method. onCreateView binds the seven EditText fields and wires the two
 * buttons. Tapping sign up runs signup, which stops at the first failing check, moving focus to
 * that field and showing a Snackbar. When every check passes, the form is packed into a JSON
 * string inside a key map and sent through SOAP_API. On a "true" Success reply it replaces itself
 * with the Login fragment. Sign in does the same swap without any request.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Signup extends Fragment {

    /**
     * Bound once in findById; signup reads all seven on every tap.
     */
    private EditText et_first_name, et_last_name, et_user_name, et_contact_number, et_email_address, et_password, et_cpassword;

    private String TAG = "Signup";
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signup, container, false);

        context = getActivity();

        findById(view);
        init(view);

        return view;
    }

    private void findById(View view) {
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);
        et_user_name = (EditText) view.findViewById(R.id.et_user_name);
        et_contact_number = (EditText) view.findViewById(R.id.et_contact_number);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_password = (EditText) view.findViewById(R.id.et_password);
        et_cpassword = (EditText) view.findViewById(R.id.et_cpassword);
    }

    private void init(View view) {
        setOnClick(view);
    }

    private void setOnClick(View view) {
        view.findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is assumed to be a DrawerActivity; this screen is popped
                // before Login is added, so Signup does not stay on the back stack.
                DrawerActivity drawerActivity = ((DrawerActivity) context);
                drawerActivity.getSupportFragmentManager().popBackStack();
                drawerActivity.addFragment(new Login(), "Login");
            }
        });

        view.findViewById(R.id.btn_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
    }

    private void signup() {

        // Each empty check trims first, so a field holding only spaces counts as empty; the chain
        // is ordered top to bottom as on the form.
        if (et_first_name.getText().toString().trim().length() <= 0) {

            et_first_name.requestFocus();
            Snackbar.make(et_first_name, "Please enter first name.", Snackbar.LENGTH_SHORT).show();

        } else if (et_last_name.getText().toString().trim().length() <= 0) {
            et_last_name.requestFocus();
            Snackbar.make(et_last_name, "Please enter last name.", Snackbar.LENGTH_SHORT).show();

        } else if (et_user_name.getText().toString().trim().length() <= 0) {
            et_user_name.requestFocus();
            Snackbar.make(et_user_name, "Please enter user name.", Snackbar.LENGTH_SHORT).show();

        } else if (et_contact_number.getText().toString().trim().length() <= 0) {
            et_contact_number.requestFocus();
            Snackbar.make(et_contact_number, "Please enter contact number.", Snackbar.LENGTH_SHORT).show();

        } else if (et_email_address.getText().toString().trim().length() <= 0) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter email address.", Snackbar.LENGTH_SHORT).show();

        } else if (AppUtills.isValidEmail(et_email_address.getText().toString())) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter valid email address.", Snackbar.LENGTH_SHORT).show();

        } else if (et_password.getText().toString().trim().length() <= 0) {
            et_password.requestFocus();
            Snackbar.make(et_password, "Please enter password.", Snackbar.LENGTH_SHORT).show();

        } else if (et_cpassword.getText().toString().trim().length() <= 0) {
            et_cpassword.requestFocus();
            Snackbar.make(et_cpassword, "Please enter confirm password.", Snackbar.LENGTH_SHORT).show();

        } else if (!et_cpassword.getText().toString().trim().equals(et_password.getText().toString().trim())) {
            et_password.requestFocus();
            Snackbar.make(et_cpassword, "Your password and confirm password does not match.", Snackbar.LENGTH_SHORT).show();

        } else {

            // The request map always carries two entries: "apiKey" and "jsonParameters", which
            // holds the serialized JSON object.
            HashMap<String, String> api_key_values = new HashMap<>();
            api_key_values.put("apiKey", "YOUR_API_KEY");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("first_name", et_first_name.getText().toString());
                jsonObject.put("last_name", et_last_name.getText().toString());
                jsonObject.put("username", et_user_name.getText().toString());
                jsonObject.put("contact_num", et_contact_number.getText().toString());
                jsonObject.put("email_address", et_email_address.getText().toString());
                jsonObject.put("password", et_password.getText().toString());
                jsonObject.put("confirm_password", et_cpassword.getText().toString());
            } catch (JSONException e) {
                // A failed put is only logged, and the request still goes out with whatever keys
                // were added before the failure.
                e.printStackTrace();
            }
            api_key_values.put("jsonParameters", jsonObject.toString());

            // The network check comes after the payload is built; with no network only the
            // Snackbar is shown and no request is made.
            if (AppUtills.isNetworkAvailable(context)) {

                new SOAP_API(context, "registration", true,
                        api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        // A null result is ignored without any message to the user.
                        if (result != null) {
                            Log.e("result : ", "result : " + result);
                            try {
                                // Property 0 of the SOAP result is parsed as JSON with "Success"
                                // and "Message" keys; a missing key throws a JSONException, which
                                // is logged.
                                JSONObject response = new JSONObject(result.getProperty(0).toString());
                                String Success = response.getString("Success");
                                // "true" in any case switches to Login and shows Message, "false"
                                // shows Message and keeps the form, and any other value is shown
                                // as is.
                                if (Success.equalsIgnoreCase("true")) {
                                    DrawerActivity drawerActivity = ((DrawerActivity) context);
                                    drawerActivity.getSupportFragmentManager().popBackStack();
                                    drawerActivity.addFragment(new Login(), "Login");
                                    Snackbar.make(et_cpassword, response.getString("Message"), Snackbar.LENGTH_LONG).show();

                                } else if (Success.equalsIgnoreCase("false")) {
                                    Snackbar.make(et_cpassword, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(et_cpassword, Success, Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                Snackbar.make(et_cpassword, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the back stack, so the shared title is
        // reset each time.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Signup");
        }

        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }

    }
}
