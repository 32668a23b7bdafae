/*
 * Keeps whatever the SDK passes to either callback, so a test can check success or error once the
 * call has returned.
 */
package com.dalverel.sdk.payment.android.inapp;

import com.dalverel.sdk.payment.IswCallback;

/** Records the SDK's answer; top-level, since the SDK refuses anonymous and nested callbacks. */
public class RecordingCallback<T> extends IswCallback<T> {

    /**
     * Typed Object rather than T; stays null until onSuccess runs, as error does until onError.
     */
    public Object success;
    public Exception error;

    @Override
    public void onError(Exception error) {
        this.error = error;
    }

    @Override
    public void onSuccess(T response) {
        success = response;
    }
}
