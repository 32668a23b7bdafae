/*
 * Adapter between the payment SDK's callback and an app screen. Successes are forwarded to the
 * screen's paymentCallbackResponse; errors become an alert dialog built on the held context.
 */
package com.galnovio.Listener;

import android.app.AlertDialog;
import android.content.Context;

import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.PurchaseResponse;

/**
 * The payment SDK's answer for a screen that pays. The SDK takes only a concrete, Serializable
 * callback, so the screen and its context are held as transient fields: a success goes to the
 * screen, an error is shown to the user.
 */
public class PurchaseCallback extends IswCallback<PurchaseResponse> {

    /**
     * Transient, so after the callback is deserialized both fields are null.
     */
    private final transient Context context;
    private final transient paymentCallbackResponse listener;

    public PurchaseCallback(Context context, paymentCallbackResponse listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(Exception error) {
        // The context must still be a live activity when the SDK answers, since the dialog is
        // built on it. With a null listener the Close button just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Payment failed")
                .setMessage(error.getMessage())
                .setPositiveButton("Close", null)
                .show();
    }

    @Override
    public void onSuccess(PurchaseResponse response) {
        // The screen decides what a success shows; nothing else is done here.
        listener.getPurchaseResponse(response);
    }
}
