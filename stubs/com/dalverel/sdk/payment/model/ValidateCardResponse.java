// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.ValidateCardResponse.
package com.dalverel.sdk.payment.model;

/** A PurchaseResponse (through AuthorizeCardResponse). */
public class ValidateCardResponse extends AuthorizeCardResponse {
}
