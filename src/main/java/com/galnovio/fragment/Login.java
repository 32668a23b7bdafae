/*
 * Signs a user in against the server, links to the sign-up screen, and offers a dialog that sends
 * a forgot-password request for an email address. Both server calls go through SOAP_API with a
 * string parameter map. Each reply arrives through an Api_Interface callback, whose first SOAP
 * property is JSON text with Success and Message fields. A successful login clears the back stack,
 * opens Home and stores the token and profile fields in shared preferences. Home and
 * General_Counselling later read those values through the is_login flag. The reset dialog is kept
 * in fields so its button handlers and the server callback can dismiss it.
 */
package com.galnovio.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class Login extends Fragment {
    private View view;
    private Context context;
    private EditText et_username, et_password;
    private TextView tv_forgot_password;
    private Button btn_sign_in, btn_sign_up;
    private static final String TAG = "Login";
    /**
     * The reset dialog last shown, and the builder that made it. Both are replaced each time the
     * dialog is opened.
     */
    private Dialog alertDialog = null;
    private AlertDialog.Builder dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login, container, false);
        context = getActivity();
        findById(view);
        init(view);
        return view;
    }

    private void findById(View view) {
        et_username = (EditText) view.findViewById(R.id.et_username);
        et_password = (EditText) view.findViewById(R.id.et_password);
        tv_forgot_password = (TextView) view.findViewById(R.id.tv_forgot_password);
        btn_sign_in = (Button) view.findViewById(R.id.btn_sign_in);
        btn_sign_up = (Button) view.findViewById(R.id.btn_sign_up);
    }

    private void init(View view) {
        setOnClick(view);
    }

    /**
     * Wires the three click targets. The sign-up handler reaches the activity through the static
     * DrawerActivity.drawerActivity rather than through context.
     */
    private void setOnClick(View view) {
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity.drawerActivity.addFragment(new Signup(), "Account Info");
            }
        });

        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialogForgotPassword();
            }

            // Declared inside the anonymous listener, so only that listener's onClick can call it.
            // Each tap inflates and shows a new dialog.
            private void customAlertDialogForgotPassword() {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_forgot_password, null);
                final EditText et_email_frgtn = (EditText) dialogView.findViewById(R.id.et_email_frgtn);
                Button btn_reset_pass = (Button) dialogView.findViewById(R.id.btn_reset_pass);
                Button btn_cancel_pass = (Button) dialogView.findViewById(R.id.btn_cancel_pass);
                dialog = new AlertDialog.Builder(context);
                dialog.setView(dialogView);
                // Cancelable lets the back key close the dialog, while
                // setCanceledOnTouchOutside(false) below stops taps outside it from doing so.
                dialog.setCancelable(true);
                // show both builds and displays the dialog and returns it. The dialog is kept so
                // later handlers can dismiss it.
                alertDialog = dialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
                btn_cancel_pass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtills.clickableFalse(v);
                        // The null and isShowing checks skip dismissing a dialog that is already
                        // gone.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });

                btn_reset_pass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtills.clickableFalse(v);
                        // Checks for an empty address first, then the format check. These messages
                        // anchor on the dialog's own field so they are shown from the dialog's
                        // view hierarchy.
                        if (et_email_frgtn.getText().toString().trim().equals("")) {
                            et_email_frgtn.requestFocus();
                            Snackbar.make(et_email_frgtn, "Please enter your email id.", Snackbar.LENGTH_SHORT).show();
                        } else if (AppUtills.isValidEmail(et_email_frgtn.getText().toString())) {
                            et_email_frgtn.requestFocus();
                            Snackbar.make(et_email_frgtn, "Please enter your valid email id.", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // The request carries only the fixed apiKey and the typed address,
                            // sent untrimmed.
                            HashMap<String, String> api_key_values = new HashMap<String, String>();
                            api_key_values.put("apiKey", "YOUR_API_KEY");
                            api_key_values.put("email", et_email_frgtn.getText().toString());
                            if (AppUtills.isNetworkAvailable(context)) {
                                new SOAP_API(context, "forgotPassword", true, api_key_values, new Api_Interface() {
                                    @Override
                                    public void getData(SoapObject result) {
                                        if (result != null) {
                                            Log.e("result : ", "result : " + result);
                                            try {
                                                JSONObject response = new JSONObject(result.getProperty(0).toString());
                                                String success = response.getString("Success");
                                                if (success.equalsIgnoreCase("true")) {
                                                    // On success the dialog closes first, so the result
                                                    // is shown on the main screen, anchored on
                                                    // btn_sign_in.
                                                    if (alertDialog != null && alertDialog.isShowing()) {
                                                        alertDialog.dismiss();
                                                    }

                                                    // setDuration(15000) replaces LENGTH_LONG with 15
                                                    // seconds. The text view found by the support
                                                    // library's snackbar_text id is allowed up to 20
                                                    // lines, so a long server message is not cut off
                                                    // after the default line count.
                                                    Snackbar snackbar = Snackbar.make(btn_sign_in, response.getString("Message"), Snackbar.LENGTH_LONG).setDuration(15000);
                                                    View snackbarView = snackbar.getView();
                                                    TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                                                    textView.setMaxLines(20);
                                                    snackbar.show();
                                                } else if (success.equalsIgnoreCase("false")) {
                                                    // On a false reply the dialog stays open so the
                                                    // address can be corrected.
                                                    Snackbar.make(et_email_frgtn, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                                } else {
                                                    Snackbar.make(et_email_frgtn, success, Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).call();
                            } else {
                                Snackbar.make(et_email_frgtn, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Both fields must be non-blank after trimming, but the untrimmed text is what gets sent. For
     * example, a password of three spaces is rejected, while " abc " is sent with its spaces.
     */
    private void login() {
        if (et_username.getText().toString().trim().length() <= 0) {
            et_username.requestFocus();
            Snackbar.make(et_username, "Please enter user name.", Snackbar.LENGTH_SHORT).show();
        } else if (et_password.getText().toString().trim().length() <= 0) {
            et_password.requestFocus();
            Snackbar.make(et_password, "Please enter password.", Snackbar.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> api_key_values = new HashMap<String, String>();
            api_key_values.put("apiKey", "YOUR_API_KEY");
            api_key_values.put("username", et_username.getText().toString());
            api_key_values.put("password", et_password.getText().toString());
            if (AppUtills.isNetworkAvailable(context)) {
                // getActivity() here is the same activity that onCreateView stored in context
                // while the fragment is attached.
                new SOAP_API(getActivity(), "login", true, api_key_values, new Api_Interface() {
                    @Override
                    public void getData(SoapObject result) {
                        if (result != null) {
                            try {
                                // The first SOAP property is parsed as JSON, and its string
                                // Success field decides the outcome.
                                JSONObject response = new JSONObject(result.getProperty(0).toString());
                                String Success = response.getString("Success");
                                if (Success.equalsIgnoreCase("true")) {
                                    String token = "", firstName = "", lastName = "", email = "", userName = "";
                                    // Data must be present as an object, or getJSONObject throws
                                    // and the catch skips the sign-in entirely. Each of its five
                                    // keys is optional and defaults to an empty string.
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data.has("token")) {
                                        token = Data.getString("token");
                                    }
                                    if (Data.has("firstName")) {
                                        firstName = Data.getString("firstName");
                                    }
                                    if (Data.has("lastName")) {
                                        lastName = Data.getString("lastName");
                                    }
                                    if (Data.has("email")) {
                                        email = Data.getString("email");
                                    }
                                    if (Data.has("userName")) {
                                        userName = Data.getString("userName");
                                    }

                                    // The cast means sign-in only completes when this fragment is
                                    // hosted by DrawerActivity.
                                    DrawerActivity drawerActivity = (DrawerActivity) context;

                                    // With a null name this pops every back-stack entry, clearing
                                    // the whole stack before Home is added.
                                    drawerActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    // Home is added after the stack is emptied, so it is not
                                    // stacked on top of Login.
                                    drawerActivity.addFragment(new Home(), "Home");

                                    // apply() updates the in-memory preferences at once and writes
                                    // them to disk in the background. Setting is_login to true is
                                    // what makes Home refresh the drawer and General_Counselling
                                    // prefill the name and email.
                                    Application_GalnoVio.getSharedPreferences().edit()
                                            .putBoolean("is_login", true)
                                            .putString("login_token", token)
                                            .putString("firstName", firstName)
                                            .putString("lastName", lastName)
                                            .putString("email", email)
                                            .putString("userName", userName)
                                            .apply();
                                } else if (Success.equalsIgnoreCase("false")) {
                                    // A false reply shows the server's message. Any other Success
                                    // value is shown as it stands.
                                    Snackbar.make(btn_sign_in, response.getString("Message"), Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(btn_sign_in, Success, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).call();
            } else {
                Snackbar.make(btn_sign_in, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null-checked because these static views on DrawerActivity may not be set yet. Resetting
        // them on each resume keeps the title correct after back navigation.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Login");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
