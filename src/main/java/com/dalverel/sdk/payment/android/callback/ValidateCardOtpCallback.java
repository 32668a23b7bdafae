/*
 * Specialises OtpCallback for card validation. Errors pass through unchanged, while a successful
 * PurchaseResponse is first turned into an AuthorizeCardResponse. The parent then dismisses the
 * dialog and forwards the result. The conversion runs ahead of super.onSuccess, so the caller's
 * callback receives the type it is declared on even though the parent's raw call would not check
 * it.
 */
package com.dalverel.sdk.payment.android.callback;

import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.android.inapp.ValidateCardFragment;
import com.dalverel.sdk.payment.model.AuthorizeCardResponse;
import com.dalverel.sdk.payment.model.PurchaseResponse;

/**
 * Answers the OTP step of a card validation: closes the validation dialog and hands the result on
 * to the caller's callback, which takes an AuthorizeCardResponse.
 */
public class ValidateCardOtpCallback extends OtpCallback {

    @SuppressWarnings("rawtypes")
    public ValidateCardOtpCallback(ValidateCardFragment fragment, IswCallback callback) {
        super(fragment, callback);
    }

    @Override
    public void onSuccess(PurchaseResponse response) {
        super.onSuccess(asAuthorizeCardResponse(response));
    }

    /**
     * The OTP step answers with the PurchaseResponse it was given; a callback typed on
     * AuthorizeCardResponse would fail to cast it, so its values are carried over into one.
     */
    private static AuthorizeCardResponse asAuthorizeCardResponse(PurchaseResponse response) {
        // Null passes through as null, and a response that already is the subtype is returned as
        // the same object, not copied.
        if (response == null || response instanceof AuthorizeCardResponse)
            return (AuthorizeCardResponse) response;
        // Otherwise each shared field is copied by hand into a new instance. Any PurchaseResponse
        // field not listed below stays unset on the result, so a new shared field has to be added
        // here too.
        final AuthorizeCardResponse authorized = new AuthorizeCardResponse();
        authorized.setMessage(response.getMessage());
        authorized.setTransactionRef(response.getTransactionRef());
        authorized.setTransactionIdentifier(response.getTransactionIdentifier());
        authorized.setOtpTransactionIdentifier(response.getOtpTransactionIdentifier());
        authorized.setAmount(response.getAmount());
        authorized.setPanLast4Digits(response.getPanLast4Digits());
        authorized.setToken(response.getToken());
        authorized.setTokenExpiryDate(response.getTokenExpiryDate());
        authorized.setCardType(response.getCardType());
        authorized.setResponseCode(response.getResponseCode());
        authorized.setPaymentId(response.getPaymentId());
        authorized.setTransactionId(response.getTransactionId());
        authorized.setEciFlag(response.getEciFlag());
        return authorized;
    }
}
