// Stand-in for the card-payment provider's SDK error com.dalverel.sdk.exception.IswException.
package com.dalverel.sdk.exception;

public class IswException extends Exception {

    private final String code;
    private final String transactionRef;

    public IswException(String message, String code, String transactionRef) {
        super(message);
        this.code = code;
        this.transactionRef = transactionRef;
    }

    public String getCode() {
        return code;
    }

    public String getTransactionRef() {
        return transactionRef;
    }
}
