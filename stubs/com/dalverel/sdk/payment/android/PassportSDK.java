// Stand-in for the card-payment provider's sign-in service client (its servers are not served
// here). An OTP is accepted only when it equals com.dalverel.sdk.StandIn.acceptedOtp (null by
// default: none is). Answers arrive later on the main looper, as from the network.
package com.dalverel.sdk.payment.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.model.User;
import com.dalverel.sdk.model.VerifyMobileRequest;
import com.dalverel.sdk.payment.IswCallback;

public class PassportSDK {

    public PassportSDK(Context context, RequestOptions options) {
    }

    public void verifyMobileOtp(final VerifyMobileRequest request, final IswCallback<Object> callback) {
        final boolean accepted = request.getOtp() != null && request.getOtp().equals(StandIn.acceptedOtp);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accepted)
                    callback.onSuccess(request);
                else
                    callback.onError(new IswException("Invalid OTP", "Z1", null));
            }
        });
    }

    /** Nothing is sent; the request always succeeds. */
    public void sendMobileOtp(final User user, final IswCallback<Object> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(user);
            }
        });
    }
}
