// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.AuthorizeCardRequest.
package com.dalverel.sdk.payment.model;

public class AuthorizeCardRequest {

    private String authData;
    private String paymentId;
    private String transactionId;
    private String eciFlag;
    private String transactionRef;

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setEciFlag(String eciFlag) {
        this.eciFlag = eciFlag;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }
}
