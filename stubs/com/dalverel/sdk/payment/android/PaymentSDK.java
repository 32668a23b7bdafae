// Stand-in for the card-payment provider's card service client (its servers are not served here).
// It answers from the request and com.dalverel.sdk.StandIn: by default card validation is refused
// and authorization declined. Answers arrive later on the main looper, as from the network.
package com.dalverel.sdk.payment.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.AuthorizeCardRequest;
import com.dalverel.sdk.payment.model.AuthorizeCardResponse;
import com.dalverel.sdk.payment.model.ValidateCardRequest;
import com.dalverel.sdk.payment.model.ValidateCardResponse;
import com.dalverel.sdk.util.RandomString;

public class PaymentSDK {

    public PaymentSDK(Context context, RequestOptions options) {
    }

    /**
     * Refused (onError) while StandIn.validateCardResponseCode is null; otherwise answers a response
     * with that code: "" validated, "T0" OTP needed, "S0" card authentication page needed, any
     * other code a refusal the caller reports.
     */
    public void validateCard(final ValidateCardRequest request, final IswCallback<ValidateCardResponse> callback) {
        final String code = StandIn.validateCardResponseCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == null) {
                    callback.onError(new IswException("Card validation declined", "Z1", request.getTransactionRef()));
                    return;
                }
                final ValidateCardResponse response = new ValidateCardResponse();
                response.setResponseCode(code);
                response.setTransactionRef(request.getTransactionRef());
                final String pan = request.getPan() == null ? "" : request.getPan();
                response.setPanLast4Digits(pan.substring(Math.max(0, pan.length() - 4)));
                if (code.isEmpty()) {
                    response.setMessage("Card validated");
                } else if (code.equals("T0")) {
                    response.setMessage("Enter the OTP sent to your phone");
                    response.setOtpTransactionIdentifier(RandomString.numeric(10));
                } else if (code.equals("S0")) {
                    response.setMessage("Card authentication required");
                    response.setPaymentId(RandomString.numeric(10));
                    response.setTransactionId(RandomString.numeric(10));
                    response.setEciFlag("07");
                } else {
                    response.setMessage("Card validation declined");
                }
                callback.onSuccess(response);
            }
        });
    }

    /** Declined unless StandIn.paymentsApproved. */
    public void authorizeCard(final AuthorizeCardRequest request, final IswCallback<AuthorizeCardResponse> callback) {
        final boolean approved = StandIn.paymentsApproved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!approved) {
                    callback.onError(new IswException("Card authorization declined", "Z1", request.getTransactionRef()));
                    return;
                }
                final AuthorizeCardResponse response = new AuthorizeCardResponse();
                response.setTransactionRef(request.getTransactionRef());
                response.setMessage("Approved");
                callback.onSuccess(response);
            }
        });
    }
}
