/*
 * Bridges the SDK's OTP step back to whoever opened a card dialog. Either outcome first dismisses
 * the dialog, allowing state loss, then passes the same error or response on to the wrapped
 * callback.
 */
package com.dalverel.sdk.payment.android.callback;

import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.android.inapp.CardFragment;
import com.dalverel.sdk.payment.model.PurchaseResponse;

/**
 * Answers the OTP step of a card dialog (a wallet payment here): closes the dialog and hands the
 * result on to the caller's callback.
 */
public class OtpCallback extends IswCallback<PurchaseResponse> {

    /**
     * Both fields are transient, so they are left out if this callback is serialized. The dialog
     * may be null, but the wrapped callback is called without a null check.
     */
    private final transient CardFragment fragment;
    @SuppressWarnings("rawtypes")
    private final transient IswCallback callback;

    @SuppressWarnings("rawtypes")
    public OtpCallback(CardFragment fragment, IswCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onError(Exception error) {
        if (fragment != null)
            fragment.dismissAllowingStateLoss();
        callback.onError(error);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(PurchaseResponse response) {
        if (fragment != null)
            fragment.dismissAllowingStateLoss();
        callback.onSuccess(response);
    }
}
