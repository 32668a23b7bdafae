// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.PurchaseRequest.
package com.dalverel.sdk.payment.model;

public class PurchaseRequest {

    private String customerId;
    private String amount;
    private String pan;
    private String pinData;
    private String cvv2;
    private String expiryDate;
    private String currency;
    private String transactionRef;
    private String deviceId;
    private String deviceLocation;
    private String redId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getAuthData() {
        return new Card(pan, expiryDate, cvv2, pinData).getAuthData();
    }
}
