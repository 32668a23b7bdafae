// Stand-in for the card-payment provider's SDK callback type com.dalverel.sdk.payment.IswCallback.
package com.dalverel.sdk.payment;

import java.io.Serializable;

/** Answer of an SDK call. Serializable, since the SDK's dialogs keep it in their arguments. */
public abstract class IswCallback<T> implements Serializable {

    public abstract void onError(Exception error);

    public abstract void onSuccess(T response);
}
