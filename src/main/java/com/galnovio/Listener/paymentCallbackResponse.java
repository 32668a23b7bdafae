/*
 * Callback that receives the PurchaseResponse produced by a purchase flow.
 */
package com.galnovio.Listener;

import com.dalverel.sdk.payment.model.PurchaseResponse;

public interface paymentCallbackResponse {
    void getPurchaseResponse(PurchaseResponse response);
}
