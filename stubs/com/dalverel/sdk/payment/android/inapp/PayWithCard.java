// Stand-in for the card-payment provider's card-entry payment screen (its servers are not served
// here). It shows nothing: it declines unless com.dalverel.sdk.StandIn.paymentsApproved is set,
// answering later on the main looper, as from the network.
package com.dalverel.sdk.payment.android.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.dalverel.sdk.util.RandomString;
import com.dalverel.sdk.util.StringUtils;

public class PayWithCard {

    private final String amount;
    private final String transactionRef;
    private final IswCallback<PurchaseResponse> callback;

    public PayWithCard(Activity activity, String customerId, String description, String amount,
                       String currency, String transactionRef, RequestOptions options,
                       IswCallback<PurchaseResponse> callback) {
        this.amount = amount;
        this.transactionRef = StringUtils.hasText(transactionRef) ? transactionRef : RandomString.numeric(12);
        this.callback = callback;
    }

    public void start() {
        final boolean approved = StandIn.paymentsApproved;
        final boolean otpRequired = StandIn.otpRequired;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!approved) {
                    callback.onError(new IswException("Payment declined", "Z1", transactionRef));
                    return;
                }
                final PurchaseResponse response = new PurchaseResponse();
                response.setTransactionRef(transactionRef);
                response.setMessage("Approved");
                response.setAmount(amount);
                if (otpRequired)
                    response.setOtpTransactionIdentifier(RandomString.numeric(10));
                callback.onSuccess(response);
            }
        });
    }
}
