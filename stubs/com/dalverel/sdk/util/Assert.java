// Stand-in for the card-payment provider's SDK helper com.dalverel.sdk.util.Assert (plain real behaviour).
package com.dalverel.sdk.util;

public final class Assert {

    private Assert() {
    }

    public static void hasText(String text, String message) {
        if (!StringUtils.hasText(text))
            throw new IllegalArgumentException(message);
    }

    public static void notNull(Object object, String message) {
        if (object == null)
            throw new IllegalArgumentException(message);
    }
}
