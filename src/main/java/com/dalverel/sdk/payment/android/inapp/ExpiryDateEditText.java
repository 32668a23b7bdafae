/*
 * A numeric text field that rewrites its content as MM/YY after every change and can return it as
 * YYMM. The watcher strips non-digits, keeps at most four digits and reinserts the slash. It
 * writes back only when the result differs from the current text, which together with the editing
 * flag ends the recursion its own edit causes.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Card expiry entry as MM/YY: a "/" follows the first two digits, at most five characters.
 */
public class ExpiryDateEditText extends AppCompatEditText {

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opens a numeric keyboard; the slash is never typed but added by the watcher below.
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        addTextChangedListener(new TextWatcher() {
            private boolean deleting;
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A deletion is an edit that puts in fewer characters than it removes. Remembering
                // it stops the slash from being re-added right after the user erases it.
                deleting = after < count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again; the flag makes that nested call
                // return at once.
                if (editing)
                    return;
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 4)
                    digits = digits.substring(0, 4);
                final String formatted;
                // Worked cases: "1227" becomes "12/27"; "12" becomes "12/" while typing but stays
                // "12" after a backspace; "1" stays "1".
                if (digits.length() > 2)
                    formatted = digits.substring(0, 2) + "/" + digits.substring(2);
                else if (digits.length() == 2 && !deleting)
                    formatted = digits + "/";
                else
                    formatted = digits;
                if (!formatted.equals(s.toString())) {
                    editing = true;
                    s.replace(0, s.length(), formatted);
                    editing = false;
                }
            }
        });
    }

    /**
     * Returns the entered date as YYMM ("12/27" gives "2712"), or the digits as typed while fewer
     * than four have been entered.
     */
    public String getFormattedExpiryDate() {
        final String digits = getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
        if (digits.length() < 4)
            return digits;
        // Characters 2–3 (year) come before characters 0–1 (month). More than four digits cannot
        // be present, because the watcher truncates to four.
        return digits.substring(2, 4) + digits.substring(0, 2);
    }
}
