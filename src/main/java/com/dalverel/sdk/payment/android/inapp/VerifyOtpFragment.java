/*
 * Shows a dialog where a signing-up user enters the code sent to their mobile number, then sends
 * that code, with the user's username and mobile number, through PassportSDK. On success it opens
 * SignupSuccessFragment with the same user and callback and dismisses itself. A resend link asks
 * PassportSDK to send a fresh code to the same user. The user, request options and callback travel
 * in the argument Bundle that newInstance builds and onCreateDialog reads back, so the fragment
 * should be created through newInstance. Util's single shared progress dialog is shown before each
 * network call and hidden in both outcomes of that call and on cancel.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalverel.sdk.android.R;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.model.User;
import com.dalverel.sdk.model.VerifyMobileRequest;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.android.PassportSDK;
import com.dalverel.sdk.payment.android.util.Util;
import com.dalverel.sdk.payment.util.TextUtils;
import com.dalverel.sdk.util.Assert;

/**
 * A {@link android.app.DialogFragment} containing prompt for entering the OTP sent to the mobile
 * number during registration and actual verification of the number
 */

public final class VerifyOtpFragment extends DialogFragment {

    /**
     * These keys are used for the argument Bundle and for the saved state, so a rename must change
     * every use.
     */
    private static final String USER = "user";
    private static final String OPTIONS = "options";
    private static final String CALLBACK = "callback";
    /**
     * The fields below stay null until onCreateDialog fills them from the arguments.
     */
    private User user;
    private RequestOptions options;
    private IswCallback<LoginCredentials> callback;
    private Activity activity;


    /**
     * Static method to get a new instance of {@link VerifyOtpFragment}
     * @param user User details of the user signing up
     * @param options Request options used for the verification calls
     * @param callback Callback passed on after successful verification
     * @return A new instance of {@link VerifyOtpFragment}
     */
    public static VerifyOtpFragment newInstance(User user, RequestOptions options, IswCallback<LoginCredentials> callback) {
        Assert.notNull(user, "User object cannot be empty");
        Assert.notNull(options, "Request Option object cannot be empty");
        Assert.notNull(callback, "Callback object cannot be empty");

        Bundle args = new Bundle();
        // putSerializable accepts only Serializable values, so User, RequestOptions and the
        // IswCallback type must all implement Serializable for this to compile.
        args.putSerializable(USER, user);
        args.putSerializable(OPTIONS, options);
        args.putSerializable(CALLBACK, callback);

        VerifyOtpFragment fragment = new VerifyOtpFragment();
        // The framework keeps arguments when it re-creates the fragment, which constructor
        // parameters would not survive.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the OTP verification dialog.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog returned by the superclass is discarded; the one actually shown is built by
        // the builder below.
        super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();
        user = (User) args.getSerializable(USER);
        options = (RequestOptions) args.getSerializable(OPTIONS);
        // The cast is unchecked because generic types are erased, so a callback of the wrong type
        // parameter would only fail later, when it is used.
        callback = (IswCallback<LoginCredentials>) args.getSerializable(CALLBACK);

        Assert.notNull(user, "User object cannot be empty");
        Assert.notNull(options, "Request Option object cannot be empty");
        Assert.notNull(callback, "Callback object cannot be empty");

        // The activity is kept because the click listeners and network callbacks below use it
        // after this method returns.
        activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = inflater.inflate(R.layout.signup_otp, null);
        builder.setView(view);

        final EditText otp = (EditText) view.findViewById(R.id.verification_code);
        final Button completeSignup = (Button) view.findViewById(R.id.complete_signup);

        // The request is built once, with username and mobile number fixed, and only the code is
        // replaced on each tap, so a retry after an error reuses the same object.
        final VerifyMobileRequest verifyMobileRequest = new VerifyMobileRequest();
        verifyMobileRequest.setUsername(user.getUsername());
        verifyMobileRequest.setMobileNo(user.getMobileNo());

        completeSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextUtils.isBlank(otp.getText().toString())) {

                    verifyMobileRequest.setOtp(otp.getText().toString());

                    // Util makes this progress dialog non-cancelable, so it stays on screen until
                    // one of the callbacks below hides it.
                    Util.showProgressDialog(activity, "Verifying OTP");
                    new PassportSDK(activity, options).verifyMobileOtp(verifyMobileRequest, new IswCallback<Object>() {
                        @Override
                        public void onError(Exception error) {
                            Util.hideProgressDialog();
                            // On error this dialog stays open, letting the user correct the code
                            // or request a new one.
                            Util.notify(activity, "Error", error.getMessage(), "Close", false);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            Util.hideProgressDialog();
                            SignupSuccessFragment signupSuccessFragment = SignupSuccessFragment.newInstance(user, callback);
                            // The success screen cannot be dismissed with back or an outside
                            // touch.
                            signupSuccessFragment.setCancelable(false);
                            FragmentManager fragmentManager = activity.getFragmentManager();
                            signupSuccessFragment.show(fragmentManager, "signupSuccessful");
                            // dismissAllowingStateLoss is used because the callback can arrive
                            // after the activity has saved its state, when a plain dismiss would
                            // throw IllegalStateException.
                            VerifyOtpFragment.this.dismissAllowingStateLoss();
                        }
                    });
                }
                else {
                    // An empty entry marks the field with an error instead of calling the server.
                    otp.setError("Please enter OTP");
                }

            }
        });

        final TextView resend = (TextView) view.findViewById(R.id.resend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showProgressDialog(activity, "Resending OTP");
                // Resending passes the full user object rather than the verify request, and this
                // dialog stays open whether or not the send succeeds.
                new PassportSDK(activity, options).sendMobileOtp(user, new IswCallback<Object>() {
                    @Override
                    public void onError(Exception error) {
                        Util.hideProgressDialog();
                        Util.notify(activity, "Error", error.getMessage(), "Close", false);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Util.hideProgressDialog();
                        Util.notify(activity, "Success", "OTP sent", "Close", false);
                    }
                });
            }
        });

        return builder.create();
    }

    /**
     * onCancel is called if the dialog is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // also dismiss the wallet payment dialog if the user cancels this one
        Util.hideProgressDialog();
        // The fragment is looked up by tag, so this string must match the tag used when the wallet
        // dialog was shown; if no fragment has that tag, nothing more happens.
        DialogFragment payWithWalletFragment = (DialogFragment) getFragmentManager().findFragmentByTag("payWithWalletFragment");
        if(payWithWalletFragment != null) {
            payWithWalletFragment.dismissAllowingStateLoss();
        }
    }

    /*Called to retrieve per-instance state from an fragment before it is killed*/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current fields are stored under the same keys used for the arguments.
        outState.putSerializable(USER, user);
        outState.putSerializable(OPTIONS, options);
        outState.putSerializable(CALLBACK, callback);

        super.onSaveInstanceState(outState);
    }
}
