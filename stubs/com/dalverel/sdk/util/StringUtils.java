// Stand-in for the card-payment provider's SDK helper com.dalverel.sdk.util.StringUtils (plain real behaviour).
package com.dalverel.sdk.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True when the text holds at least one non-whitespace character. */
    public static boolean hasText(String text) {
        if (text == null)
            return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i)))
                return true;
        }
        return false;
    }
}
