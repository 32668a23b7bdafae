// Stand-in for the card-payment provider's SDK helper com.dalverel.sdk.payment.util.TextUtils (plain real behaviour).
package com.dalverel.sdk.payment.util;

import com.dalverel.sdk.util.StringUtils;

public final class TextUtils {

    private TextUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return !StringUtils.hasText(text);
    }
}
