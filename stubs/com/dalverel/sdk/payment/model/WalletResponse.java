// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.WalletResponse.
package com.dalverel.sdk.payment.model;

public class WalletResponse {

    private final PaymentMethod[] paymentMethods;

    public WalletResponse(PaymentMethod[] paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /** Null when the customer has no wallet. */
    public PaymentMethod[] getPaymentMethods() {
        return paymentMethods;
    }
}
