// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.WalletRequest.
package com.dalverel.sdk.payment.model;

public class WalletRequest {

    private String transactionRef;

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }
}
