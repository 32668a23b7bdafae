/*
 * Launcher for the card validation dialog, built the same way as the wallet one. The constructor
 * passes customer, options, callback and the recurrence flag to a ValidateCardFragment factory and
 * keeps the fragment; start shows it on the activity's framework fragment manager. isRecurrent is
 * only passed through, so its effect lies in the fragment.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.app.Activity;

import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.AuthorizeCardResponse;

/**
 * Shows the card validation dialog. The arguments are checked when this is built; the callback
 * must be a top-level (named, Serializable) class.
 */
public final class ValidateCard {

    private final Activity activity;
    private final ValidateCardFragment fragment;

    /** A random transaction reference is drawn for each submit. */
    public ValidateCard(Activity activity, String customerId, RequestOptions options,
                        IswCallback<AuthorizeCardResponse> callback, boolean isRecurrent) {
        this.activity = activity;
        // The callback is typed on AuthorizeCardResponse, the type that ValidateCardOtpCallback
        // converts OTP results into.
        this.fragment = ValidateCardFragment.newInstance(customerId, options, callback, isRecurrent);
    }

    /** Every submit carries the given transaction reference. */
    public ValidateCard(Activity activity, String customerId, String transactionRef,
                        RequestOptions options, IswCallback<AuthorizeCardResponse> callback,
                        boolean isRecurrent) {
        this.activity = activity;
        this.fragment = ValidateCardFragment.newInstance(customerId, transactionRef, options, callback,
                isRecurrent);
    }

    public void start() {
        // The activity must still be able to supply its fragment manager when this runs.
        fragment.show(activity.getFragmentManager(), "validateCard");
    }
}
