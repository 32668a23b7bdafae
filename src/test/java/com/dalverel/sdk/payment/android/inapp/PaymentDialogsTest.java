/*
 * Exercises the payment SDK's dialogs inside a test activity: the wallet payment dialog, card
 * validation with its response-code branches, OTP verification and the shared progress dialog.
 * Each test sets static values on StandIn, opens a dialog, finds it by its fragment tag and drives
 * its views by id. RecordingCallback collects the success or error value the SDK delivers. Because
 * results arrive asynchronously, the tests call idle or waitFor before asserting. The tests that
 * grant location also check that no location listener is left once a dialog closes.
 */
package com.dalverel.sdk.payment.android.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.android.R;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.model.User;
import com.dalverel.sdk.payment.android.AuthorizeWebView;
import com.dalverel.sdk.payment.android.util.Util;
import com.dalverel.sdk.payment.model.PaymentMethod;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.galnovio.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The payment SDK's wallet, card validation and OTP verification dialogs.
 */
public class PaymentDialogsTest extends AppTestBase {

    private final RequestOptions options = new RequestOptions("id", "secret");
    /**
     * JUnit makes a new instance for each test, so results do not carry over between tests; within
     * a test, submitVisa resets success and error is never reset.
     */
    private final RecordingCallback<Object> callback = new RecordingCallback<>();

    /** The SDK keeps one progress dialog for the whole process; none may outlive its test. */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Looks in the dialog's own window, so a view the dialog removed or never added gives null,
     * which the field-swap assertions rely on.
     */
    private View view(String tag, int id) {
        return dialog(tag).getDialog().findViewById(id);
    }

    private EditText field(String tag, int id) {
        return (EditText) view(tag, id);
    }

    /** With both location permissions the dialogs ask for location updates. */
    private ShadowLocationManager grantLocation() {
        // Returns the location manager's shadow so tests can count registered listeners before and
        // after a dialog closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void payWithWallet() {
        // The activity must be launched before the SDK can attach its dialog fragment to it.
        launch();
        // Raw casts let the Object-typed recorder pass as the SDK's typed callback; the amount
        // goes as text.
        new PayWithWallet(activity, "cust-1", "Offering", "2500", "NGN", options, (RecordingCallback) callback).start();
        idle();
    }

    @Test
    public void walletSwapsFieldsByProductRequiresThemAndPays() {
        // The first of the two cards shows CVV and PIN fields, and the second swaps them for a
        // second PIN field, as the assertions below check.
        StandIn.wallet = new PaymentMethod[]{new PaymentMethod("t1", "Verve", "1234"), new PaymentMethod("t2", "eCash", "9876")};
        StandIn.paymentsApproved = true;
        ShadowLocationManager locations = grantLocation();
        payWithWallet();
        String tag = "payWithWalletFragment";
        // One listener while the wallet dialog is open; the last assertion expects none after it
        // closes.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        Spinner spinner = (Spinner) view(tag, R.id.spinner);
        assertEquals(2, spinner.getCount());
        assertNotNull(view(tag, R.id.wallet_cvv));
        assertNull(view(tag, R.id.wallet_pin2));

        // Tapping pay with the fields empty only marks them as required; no payment is reported.
        view(tag, R.id.pay_btn).performClick();
        idle();
        assertEquals("This field is required", field(tag, R.id.wallet_cvv).getError().toString());
        assertEquals("This field is required", field(tag, R.id.wallet_pin).getError().toString());

        // Selecting the second card removes the CVV field, and wallet_pin2 becomes the required
        // field.
        spinner.setSelection(1);
        idle();
        assertNull(view(tag, R.id.wallet_cvv));
        view(tag, R.id.pay_btn).performClick();
        idle();
        assertEquals("This field is required", field(tag, R.id.wallet_pin2).getError().toString());
        assertNull(callback.success);

        field(tag, R.id.wallet_pin2).setText("4321");
        view(tag, R.id.pay_btn).performClick();
        // With paymentsApproved set, the payment completes with the message "Approved" and the
        // wallet dialog is dismissed.
        waitFor("the payment", () -> callback.success != null);
        assertEquals("Approved", ((PurchaseResponse) callback.success).getMessage());
        assertNull(dialog(tag));
        assertTrue("location updates outlive the wallet dialog", locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noWalletFallsBackToCardPayment() {
        // With no wallet set, the SDK shows that no payment method was found and completes through
        // card payment instead, and the wallet dialog is gone.
        StandIn.paymentsApproved = true;
        payWithWallet();
        waitFor("the card payment", () -> callback.success != null);
        assertTrue(showing("No Payment Method found"));
        assertNull(dialog("payWithWalletFragment"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private EditText validateCard() {
        new ValidateCard(activity, "cust-1", options, (RecordingCallback) callback, false).start();
        idle();
        return field("validateCard", R.id.cardPan);
    }

    private void assertCard(EditText pan, int icon, boolean verveFields, boolean otherFields) {
        // Index 2 is the right-hand compound drawable, where the card icon appears; no icon reads
        // as 0.
        Drawable shown = pan.getCompoundDrawables()[2];
        assertEquals(icon, shown == null ? 0 : shadowOf(shown).getCreatedFromResId());
        assertEquals(verveFields, view("validateCard", R.id.cardPin) != null);
        assertEquals(otherFields, view("validateCard", R.id.other_card_dynamic_layout) != null);
    }

    @Test
    public void cardTypeFromThePanPicksIconAndFields() {
        launch();
        EditText pan = validateCard();
        // Prefix cases: 4111 gives R.mipmap.visa with the other-card fields, 5412 gives
        // R.mipmap.mastercard with the PIN field, and 9999 gives no icon and neither set of
        // fields.
        pan.setText("4111");
        assertCard(pan, R.mipmap.visa, false, true);
        pan.setText("5412");
        assertCard(pan, R.mipmap.mastercard, true, false);
        pan.setText("9999");
        assertCard(pan, 0, false, false);
        // Ten digits come back grouped in fours with hyphens, the last group short.
        pan.setText("1234567890");
        assertEquals("1234-5678-90", pan.getText().toString());
        // A 16-digit number starting 5061 gets R.mipmap.verve and the PIN field.
        pan.setText("5061123412341234");
        assertCard(pan, R.mipmap.verve, true, false);

        // With the expiry, CVV and PIN left empty, the tap only marks those fields as required,
        // and no result reaches the callback.
        StandIn.validateCardResponseCode = "";
        view("validateCard", R.id.validateCard).performClick();
        idle();
        for (int id : new int[]{R.id.cardExpiryDate, R.id.cardCvv, R.id.cardPin}) {
            assertEquals("This field is required", field("validateCard", id).getError().toString());
        }
        assertNull(callback.success);
    }

    /**
     * Resets success, opens a fresh card dialog, and fills a number with its expiry and CVV in the
     * other-card fields. It returns the fragment captured before the click, because a finished
     * dialog is removed.
     */
    private ValidateCardFragment submitVisa(String responseCode) {
        StandIn.validateCardResponseCode = responseCode;
        callback.success = null;
        validateCard().setText("4111111111111111");
        field("validateCard", R.id.cardExpiryDate2).setText("1230");
        field("validateCard", R.id.cardCvv2).setText("123");
        ValidateCardFragment fragment = (ValidateCardFragment) dialog("validateCard");
        view("validateCard", R.id.validateCard).performClick();
        idle();
        return fragment;
    }

    @Test
    public void eachValidationResponseCodeTakesItsBranch() {
        ShadowLocationManager locations = grantLocation();
        launch();
        // An empty response code completes at once, reporting the card type.
        submitVisa("");
        waitFor("the validation", () -> callback.success != null);
        assertEquals("Visa", ((PurchaseResponse) callback.success).getCardType());
        assertNull(dialog("validateCard"));
        assertTrue("location updates outlive the card dialog", locations.getLocationUpdateListeners().isEmpty());

        // T0 opens an OTP dialog, and entering the accepted code completes the validation.
        StandIn.acceptedOtp = "555";
        submitVisa("T0");
        AlertDialog otp = (AlertDialog) dialog("otpFragment").getDialog();
        ((EditText) ((ViewGroup) otp.findViewById(android.R.id.custom)).getChildAt(0)).setText("555");
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the OTP", () -> callback.success != null);
        assertEquals("Visa", ((PurchaseResponse) callback.success).getCardType());
        assertNull(dialog("validateCard"));

        // S0 goes through an AuthorizeWebView, and paymentsApproved makes that step report
        // "Approved".
        StandIn.paymentsApproved = true;
        ValidateCardFragment fragment = submitVisa("S0");
        waitFor("the authorization", () -> callback.success != null);
        assertTrue(fragment.webView instanceof AuthorizeWebView);
        assertEquals("Approved", ((PurchaseResponse) callback.success).getMessage());

        // The code X9 reports an error carrying that code and closes the dialog.
        submitVisa("X9");
        waitFor("the refusal", () -> callback.error != null);
        assertEquals("X9", ((IswException) callback.error).getCode());
        assertNull(dialog("validateCard"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void verifyOtpChecksTheCodeAndHandsOverCredentials() {
        StandIn.acceptedOtp = "4321";
        launch();
        // Shown directly from its newInstance factory under the verifyOtp tag.
        VerifyOtpFragment.newInstance(new User("ada", "08031234567"), options, (RecordingCallback) callback)
                .show(activity.getFragmentManager(), "verifyOtp");
        idle();
        EditText otp = field("verifyOtp", R.id.verification_code);
        View complete = view("verifyOtp", R.id.complete_signup);

        // An empty code gets a field error and no "Invalid OTP" message.
        complete.performClick();
        idle();
        assertEquals("Please enter OTP", otp.getError().toString());
        assertFalse(showing("Invalid OTP"));

        // A wrong code and a resend each put a message on screen while the dialog stays open.
        otp.setText("0000");
        complete.performClick();
        waitForText("Invalid OTP");

        view("verifyOtp", R.id.resend).performClick();
        waitForText("OTP sent");

        // The credentials, with the user name given to newInstance, reach the callback only after
        // the success dialog's button is tapped.
        otp.setText("4321");
        complete.performClick();
        waitFor("the success dialog", () -> dialog("signupSuccessful") != null);
        assertNull(dialog("verifyOtp"));
        ((AlertDialog) dialog("signupSuccessful").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ada", ((LoginCredentials) callback.success).getUsername());
        assertFalse("the progress dialog stays after a verified OTP", showing("Verifying OTP"));
    }

    @Test
    public void aNewProgressDialogClosesTheOneStillShowing() {
        launch();
        Util.showProgressDialog(activity, "Loading Wallet");
        Util.showProgressDialog(activity, "Sending Payment");
        Util.hideProgressDialog();
        assertFalse(showing("Loading Wallet"));
    }
}
