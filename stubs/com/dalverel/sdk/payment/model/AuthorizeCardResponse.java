// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.AuthorizeCardResponse.
package com.dalverel.sdk.payment.model;

/**
 * A PurchaseResponse, so that a card validation's callback typed on this class can also be handed
 * the validation response itself (ValidateCardResponse extends this class).
 */
public class AuthorizeCardResponse extends PurchaseResponse {
}
