// Stand-in for the card-payment provider's wallet service client (its servers are not served here).
// It answers from the request and com.dalverel.sdk.StandIn: by default no wallet and payments
// declined. Answers arrive later on the main looper, as from the network.
package com.dalverel.sdk.payment.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.PaymentMethod;
import com.dalverel.sdk.payment.model.PurchaseRequest;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.dalverel.sdk.payment.model.WalletRequest;
import com.dalverel.sdk.payment.model.WalletResponse;
import com.dalverel.sdk.util.RandomString;

public class WalletSDK {

    public WalletSDK(Context context, RequestOptions options) {
    }

    /** Answers StandIn.wallet (null by default: no payment method). */
    public void getPaymentMethods(WalletRequest request, final IswCallback<WalletResponse> callback) {
        final PaymentMethod[] wallet = StandIn.wallet == null ? null : StandIn.wallet.clone();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new WalletResponse(wallet));
            }
        });
    }

    /** Declined unless StandIn.paymentsApproved. */
    public void purchase(final PurchaseRequest request, final IswCallback<PurchaseResponse> callback) {
        final boolean approved = StandIn.paymentsApproved;
        final boolean otpRequired = StandIn.otpRequired;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!approved) {
                    callback.onError(new IswException("Payment declined", "Z1", request.getTransactionRef()));
                    return;
                }
                final PurchaseResponse response = new PurchaseResponse();
                response.setTransactionRef(request.getTransactionRef());
                response.setMessage("Approved");
                response.setAmount(request.getAmount());
                if (otpRequired)
                    response.setOtpTransactionIdentifier(RandomString.numeric(10));
                callback.onSuccess(response);
            }
        });
    }
}
