package com.dalverel.sdk.payment.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * Utility class to perform general utility function
 */
public class Util {
    private static String TAG = Util.class.getSimpleName();
    /**
     * There is one shared dialog for the whole process. Each showProgressDialog replaces this
     * reference, so hideProgressDialog reaches only the most recent one.
     */
    private static ProgressDialog progressDialog;

    /**
     * Check for network availability before proceeding
     * @param context The current context
     * @return boolean specifying whether network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Checks whether a string is null or empty
     * @param test The string to check
     * @return Boolean specifying whether string is null
     */
    public static boolean isNullOrEmptyString(String test){
        try{
            // The literal text "null" in any case counts as empty: "NULL" returns true.
            if(test == null || test.isEmpty() || test.equalsIgnoreCase("null"))
                return true;
        }
        catch (Exception e){
            return  false;
        }
        return false;
    }

    /**
     * Displays a progress dialog on the screen
     * @param context The current context
     */
    public static void showProgressDialog(Context context, String message) {
        // A dialog still showing from an earlier call is closed before the new one replaces it.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message + "...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it. Callers must call
        // hideProgressDialog on every path.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Hides the progress dialog displayed on the screen
     */
    public static void hideProgressDialog()
    {
        // This does nothing before the first showProgressDialog. The reference is not cleared
        // afterwards, so isProgressDialogNull stays false after a hide.
        if(progressDialog!=null)
        {
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    /**
     * Updates the message displayed on the progress dialog
     * @param newMessage New message to be displayed in the progress dialog
     */
    public static void updateProgressDialogMessage(String newMessage){

        // Needs showProgressDialog to have run at least once, or this throws NullPointerException.
        progressDialog.setMessage(newMessage+"...");
    }

    /**
     * Notifies user of no network connection
     * @param context The current context
     */
    public static void notifyNoNetwork(Context context) {
        try {

            AlertDialog.Builder warningDialog = new AlertDialog.Builder(context);
            warningDialog.setTitle("No Network Connection");
            warningDialog.setMessage("To continue, enable your mobile internet connection or connect to a Wi-Fi");
            warningDialog.setPositiveButton("Ok", null);
            warningDialog.show();

        } catch (Exception e) {}
    }

    /**
     * Hides the soft keyboard
     * @param activity The current and running activity
     */
    public static void hide_keyboard(Activity activity) {

        //Hide the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();

        if (view == null) {
            // With no focused view, an unattached View is used so there is still an object to ask
            // for a window token.
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Notifies user about a message sent from the server or app
     * @param context The current context
     * @param title The title of the message
     * @param message The body message
     * @param closeButton The text to show on the button
     */
    public static void notify(Context context, String title, String message, String closeButton, boolean isCancelable) {
        // Any exception while building or showing the alert is swallowed, and nothing is
        // displayed.
        try {
            AlertDialog.Builder warningDialog = new AlertDialog.Builder(context);
            warningDialog.setTitle(title);
            warningDialog.setMessage(message);
            warningDialog.setPositiveButton(closeButton, null);
            // When false, the back key does not close the alert; only the button does.
            warningDialog.setCancelable(isCancelable);
            warningDialog.show();

        } catch (Exception e) {}
    }

    /**
     * Prompts user for an input from the server or app
     * @param activity The current and running activity
     * @param title The title of the message
     * @param message The body message
     * @param closeButton The text to show on the cancel button
     * @param numericOnly Specifies whether the EditText should accept only numeric values
     */
    public static void prompt(final Activity activity, String title, String message, String closeButton,
                              final String continueButton, boolean numericOnly, final long requestId) {
        // This is checked before building because both button handlers cast the activity to
        // PromptResponseHandler.
        if (!(activity instanceof PromptResponseHandler))
            throw new IllegalStateException("Activity must implement prompt's callback method.");

        final EditText userInput = new EditText(activity);
        if (numericOnly)
            userInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        try {
            AlertDialog.Builder promptBuilder = new AlertDialog.Builder(activity);
            promptBuilder.setTitle(title);
            promptBuilder.setMessage(message);
            promptBuilder.setView(userInput);
            // The listener is null here because a builder-set positive button always dismisses the
            // dialog. The real handler is attached after show(), since getButton returns null
            // before then.
            promptBuilder.setPositiveButton(continueButton, null);
            // Cancelling reports a null response with the same requestId.
            promptBuilder.setNegativeButton(closeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((PromptResponseHandler) activity).promptResponse(null, requestId);
                }
            });

            final AlertDialog promptDialog = promptBuilder.create();
            promptDialog.setCancelable(false);
            promptDialog.show();

            //override the positive button's click event to allow for validation check
            Button accept = promptDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // On empty input the dialog stays open; Validation.isRequired marks the field and
            // focuses it.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //if input is valid, dismiss the dialog box.
                    if (Validation.isRequired(userInput)){
                        ((PromptResponseHandler) activity).promptResponse(userInput.getText().toString(), requestId);
                        promptDialog.dismiss();
                    }
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Provides a formatted representation of a string and double into a currency value specific to
     * the currency code supplied
     * @param currencyCode The code specifying a currency
     * @param amount Monetary value
     * @return String monetary value specific to currency
     */
    public static String getFormattedCurrencyString(String currencyCode, double amount) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        // Throws for a null or unknown currency code.
        Currency currency = Currency.getInstance(currencyCode);
        numberFormat.setCurrency(currency);
        // This cast assumes the default locale's currency format is a DecimalFormat.
        DecimalFormat df = (DecimalFormat) numberFormat;

        // Only NGN gets a fixed pattern with grouping and at most two decimals, e.g. 1234567.5
        // gives "₦1,234,567.5". Other codes keep the default locale's layout.
        if (currencyCode.equalsIgnoreCase("NGN"))
            df.applyPattern("\u20a6###,###.##"); // for NGN only. This is not localised.

        return df.format(amount);
    }

    /**
     * Interface to be implemented by a client that wishes to receive a response from the Util class
     */
    public interface PromptResponseHandler {

        void promptResponse(String response, long requestId);
    }

    public static boolean isProgressDialogNull(){
        return progressDialog==null;
    }

    public static boolean isProgressDialogShowing(){
        // Needs a prior showProgressDialog; check isProgressDialogNull first.
        return progressDialog.isShowing();
    }

}
