// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.PurchaseResponse.
package com.dalverel.sdk.payment.model;

import java.io.Serializable;

/** Serializable: the OTP dialog keeps it in its arguments. */
public class PurchaseResponse implements Serializable {

    private String message;
    private String transactionRef;
    private String transactionIdentifier;
    private String otpTransactionIdentifier;
    private String amount;
    private String panLast4Digits;
    private String token;
    private String tokenExpiryDate;
    private String cardType;
    private String responseCode;
    private String paymentId;
    private String transactionId;
    private String eciFlag;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }

    public String getOtpTransactionIdentifier() {
        return otpTransactionIdentifier;
    }

    public void setOtpTransactionIdentifier(String otpTransactionIdentifier) {
        this.otpTransactionIdentifier = otpTransactionIdentifier;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPanLast4Digits() {
        return panLast4Digits;
    }

    public void setPanLast4Digits(String panLast4Digits) {
        this.panLast4Digits = panLast4Digits;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenExpiryDate() {
        return tokenExpiryDate;
    }

    public void setTokenExpiryDate(String tokenExpiryDate) {
        this.tokenExpiryDate = tokenExpiryDate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getEciFlag() {
        return eciFlag;
    }

    public void setEciFlag(String eciFlag) {
        this.eciFlag = eciFlag;
    }
}
