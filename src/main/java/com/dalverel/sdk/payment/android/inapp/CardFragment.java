/*
 * Abstract base that the SDK's card dialogs extend. It holds the order fields and the callback the
 * dialogs report to, and offers a dismiss by tag for closing another dialog shown through the same
 * framework fragment manager.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;

import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;

/**
 * Base of the SDK's card dialogs: holds the order the subclasses read from their arguments.
 */
public abstract class CardFragment extends DialogFragment {

    /**
     * Protected and left unset here, so each subclass must fill these before using them.
     */
    protected String customerId;
    protected String description;
    protected String amount;
    protected String currency;
    protected String transactionRef;
    protected RequestOptions options;
    /** Raw: the wallet dialog answers with a PurchaseResponse, card validation with other responses. */
    @SuppressWarnings("rawtypes")
    protected IswCallback callback;
    protected boolean isRecurrent;

    /**
     * Dismisses, allowing state loss, the dialog shown under the given tag. Does nothing once this
     * fragment has left its fragment manager or when no dialog has the tag.
     */
    protected void dismiss(String tag) {
        // Null once this fragment is detached, which is why the method returns early rather than
        // looking the tag up.
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null)
            return;
        // instanceof is also false for null, so an unknown tag or a non-dialog fragment under the
        // tag is skipped quietly.
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment)
            ((DialogFragment) fragment).dismissAllowingStateLoss();
    }
}
