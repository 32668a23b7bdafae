// Stand-in for the card-payment provider's SDK helper com.dalverel.sdk.util.RandomString (plain real behaviour).
package com.dalverel.sdk.util;

import java.security.SecureRandom;

public final class RandomString {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomString() {
    }

    /** A string of the given number of random decimal digits. */
    public static String numeric(int length) {
        final StringBuilder digits = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            digits.append((char) ('0' + RANDOM.nextInt(10)));
        return digits.toString();
    }
}
