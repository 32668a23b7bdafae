package com.dalverel.sdk.payment.android.util;

import android.telephony.PhoneNumberUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to perform validation operations
 */
public class Validation {

    /**
     * Checks whether an EditText is empty and assign Error message
     * @param editText The editText to check
     * @return boolean specifying whether EditText is not empty
     */
    public static boolean isRequired(EditText editText) {
        boolean returnValue;

        //check if a string has a value and isn't empty
        if (editText.getText() != null && editText.getText().length() > 0) {
            returnValue = true;
        } else {
            editText.setError("This field is required");
            editText.requestFocus();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Checks whether EditText is not null or empty
     * @param editTexts List of EditText to check
     * @return boolean specifying whether the EditText is valid
     */
    public static boolean isValidEditboxes(List<EditText> editTexts) {
        Boolean returnValue = true;

        // Every field is checked without stopping early, so each empty one gets its error. Focus
        // ends on the last empty field. An empty list returns true.
        for (int i = 0; i < editTexts.size(); i++) {

            if (Validation.isRequired(editTexts.get(i)) == false) {
                returnValue = false;
            }
        }

        return returnValue;
    }

    /**
     * Checks whether password and confirm password fields are the same
     * @param editTexts List of password and confirm password EditText
     * @return boolean specifying whether password matches confirm password
     */
    public static boolean isPasswordConfirmed(List<EditText> editTexts) {
        boolean returnValue;

        // Expects index 0 to be the password and index 1 the confirmation. Fewer than two entries
        // throws IndexOutOfBoundsException. The match is exact and case-sensitive.
        String password = editTexts.get(0).getText().toString();
        String cfmPassword = editTexts.get(1).getText().toString();

        if (password.equals(cfmPassword)) {
            returnValue = true;
        } else {
            editTexts.get(0).setError("Passwords must be equal");
            editTexts.get(1).setError("Passwords must be equal");
            editTexts.get(1).requestFocus();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Checks whether a CheckBox is ticked
     * @param checkBox The CheckBox to check
     * @return boolean specifying whether CheckBox is ticked
     */
    public static boolean isCheckBoxSelected(CheckBox checkBox) {
        boolean returnValue;

        if (checkBox.isChecked()) {
            returnValue = true;
        } else {
            checkBox.setError("You must agree to the terms and condition");
            checkBox.requestFocus();
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Checks whether a string represents a global mobile number
     * @param phoneNumberStr String to check
     * @return boolean specifying whether string is a phone number
     */
    public static boolean isPhoneNumberValid(String phoneNumberStr) {
        // A '+' is added when missing before both checks. A null argument throws
        // NullPointerException.
        String phoneNumber = (phoneNumberStr.startsWith("+") ? "" : "+") + phoneNumberStr;
        boolean ret = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        // After the optional '+', 8 to 20 digits are required: 7 digits fail, and so do spaces or
        // dashes.
        Pattern p = Pattern.compile("^[+]?[0-9]{8,20}$");
        Matcher m = p.matcher(phoneNumber);
        return ret && m.matches();
    }
}
