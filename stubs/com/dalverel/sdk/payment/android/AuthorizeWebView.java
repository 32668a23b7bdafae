// Stand-in for the card-payment provider's card authentication page view (the page is not served
// here). It loads nothing of the provider's: it shows about:blank and then, on the main looper,
// reports onPageError, or onPageDone when com.dalverel.sdk.StandIn.paymentsApproved is set.
package com.dalverel.sdk.payment.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.payment.model.PurchaseResponse;

public abstract class AuthorizeWebView extends WebView {

    public AuthorizeWebView(Context context, PurchaseResponse response) {
        super(context);
        loadUrl("about:blank");
        final boolean approved = StandIn.paymentsApproved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (approved)
                    onPageDone();
                else
                    onPageError(new Exception("Card authentication is not available"));
            }
        });
    }

    public abstract void onPageDone();

    public abstract void onPageError(Exception error);
}
