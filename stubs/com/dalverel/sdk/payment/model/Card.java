// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.payment.model.Card: the card
// type comes from the PAN prefix; the auth data is a plain stand-in (no encryption).
package com.dalverel.sdk.payment.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Card {

    private final String pan;
    private final String expiryDate;
    private final String cvv;
    private final String pin;

    public Card(String pan, String expiryDate, String cvv, String pin) {
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cvv = cvv;
        this.pin = pin;
    }

    /** "Verve", "Visa", "MasterCard" or "Unknown", from the PAN's digits (separators ignored). */
    public String getType() {
        final String digits = pan == null ? "" : pan.replaceAll("[^0-9]", "");
        final int first4 = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : -1;
        final int first2 = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : -1;
        // Verve first: its prefixes must not fall through to another brand.
        if (first4 == 5060 || first4 == 5061 || first4 == 5078 || first4 == 5079 || first4 == 6500)
            return "Verve";
        if (digits.startsWith("4"))
            return "Visa";
        if ((first2 >= 51 && first2 <= 55) || (first4 >= 2221 && first4 <= 2720))
            return "MasterCard";
        return "Unknown";
    }

    /** Base64 of "pan|pin|expiryDate|cvv" (empty for missing parts). */
    public String getAuthData() {
        final String plain = text(pan) + "|" + text(pin) + "|" + text(expiryDate) + "|" + text(cvv);
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
