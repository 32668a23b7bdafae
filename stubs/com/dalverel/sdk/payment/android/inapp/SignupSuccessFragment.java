// Stand-in for the card-payment provider's sign-up success dialog: a plain dialog whose OK button
// hands the caller the new user's login credentials.
package com.dalverel.sdk.payment.android.inapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dalverel.sdk.model.User;
import com.dalverel.sdk.payment.IswCallback;

public class SignupSuccessFragment extends DialogFragment {

    public static SignupSuccessFragment newInstance(User user, IswCallback<LoginCredentials> callback) {
        final Bundle args = new Bundle();
        args.putSerializable("user", user);
        args.putSerializable("callback", callback);
        final SignupSuccessFragment fragment = new SignupSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final User user = (User) getArguments().getSerializable("user");
        final IswCallback<LoginCredentials> callback =
                (IswCallback<LoginCredentials>) getArguments().getSerializable("callback");

        return new AlertDialog.Builder(getActivity())
                .setMessage("Your mobile number has been verified")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(new LoginCredentials(user.getUsername()));
                    }
                })
                .create();
    }
}
