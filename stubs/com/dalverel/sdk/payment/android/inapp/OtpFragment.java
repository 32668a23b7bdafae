// Stand-in for the card-payment provider's OTP entry dialog (its servers are not served here): a
// plain dialog that accepts only the OTP in com.dalverel.sdk.StandIn.acceptedOtp (null by default:
// none), answering on the main looper, as from the network.
package com.dalverel.sdk.payment.android.inapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.PurchaseResponse;

public class OtpFragment extends DialogFragment {

    public static OtpFragment newInstance(String customerId, String authData, RequestOptions options,
                                          PurchaseResponse response, IswCallback<PurchaseResponse> callback) {
        final Bundle args = new Bundle();
        args.putSerializable("response", response);
        args.putSerializable("callback", callback);
        final OtpFragment fragment = new OtpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PurchaseResponse response = (PurchaseResponse) getArguments().getSerializable("response");
        final IswCallback<PurchaseResponse> callback =
                (IswCallback<PurchaseResponse>) getArguments().getSerializable("callback");

        final EditText otp = new EditText(getActivity());
        otp.setHint("OTP");
        otp.setInputType(InputType.TYPE_CLASS_NUMBER);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Enter OTP")
                .setView(otp)
                .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final boolean accepted = otp.getText().toString().equals(StandIn.acceptedOtp);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (accepted)
                                    callback.onSuccess(response);
                                else
                                    callback.onError(new IswException("Invalid OTP", "Z1", response.getTransactionRef()));
                            }
                        });
                    }
                })
                .create();
    }
}
