/*
 * Thin launcher for the wallet payment dialog. Each constructor passes the order straight to a
 * PayWithWalletFragment factory and keeps the fragment it returns. start then shows that fragment
 * on the activity's framework fragment manager. Every start call on one instance shows the same
 * fragment object, so build one launcher per payment.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.app.Activity;

import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.model.PurchaseResponse;

/**
 * Shows the wallet payment dialog. The order is checked when this is built; the callback must be a
 * top-level (named, Serializable) class.
 */
public final class PayWithWallet {

    private final Activity activity;
    private final PayWithWalletFragment fragment;

    /** A random transaction reference is drawn for each request. */
    public PayWithWallet(Activity activity, String customerId, String description, String amount,
                         String currency, RequestOptions options, IswCallback<PurchaseResponse> callback) {
        this.activity = activity;
        // The five-argument factory is used when no reference is given; the choice of reference is
        // made there, not here.
        this.fragment = PayWithWalletFragment.newInstance(customerId, description, amount, currency,
                options, callback);
    }

    /** Every request carries the given transaction reference. */
    public PayWithWallet(Activity activity, String customerId, String description, String amount,
                         String currency, String transactionRef, RequestOptions options,
                         IswCallback<PurchaseResponse> callback) {
        this.activity = activity;
        this.fragment = PayWithWalletFragment.newInstance(customerId, description, amount, currency,
                transactionRef, options, callback);
    }

    public void start() {
        // Uses the framework (android.app) fragment manager, the kind that CardFragment's
        // DialogFragment base works with, not the support one.
        fragment.show(activity.getFragmentManager(), "payWithWalletFragment");
    }
}
