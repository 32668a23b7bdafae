/*
 * Drives the eGiving screen from Home's tile through the AppTestBase helpers and checks three
 * outcomes of the pay button: a payment with no card, an approved wallet payment, and input
 * refused before any dialog opens. walletDialog finds the SDK's wallet DialogFragment by its tag,
 * so null means no wallet dialog is open. amount reads et_amount, so each test can tell whether
 * the typed amount was kept or cleared. The paid test sets the StandIn wallet and approval before
 * launch.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.EditText;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.payment.model.PaymentMethod;
import com.galnovio.AppTestBase;
import com.galnovio.R;

import org.junit.Test;

/**
 * Giving online from Home's eGiving tile through the SDK's wallet payment.
 */
public class EGivingTest extends AppTestBase {

    /**
     * Uses the platform fragment manager, not the support one, and returns null once the dialog is
     * dismissed or if it was never shown.
     */
    private DialogFragment walletDialog() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("payWithWalletFragment");
    }

    private String amount() {
        return ((EditText) find(R.id.et_amount)).getText().toString();
    }

    @Test
    public void unpaidGiftFallsBackToCardAndKeepsTheAmount() {
        launch();
        signUpAndLogIn();
        click(R.id.e_giving);
        assertTrue(current() instanceof EGiving);
        // After signUpAndLogIn, the email field is expected to come filled with the account's
        // address.
        assertEquals("ada@example.com", ((EditText) find(R.id.et_email_address)).getText().toString());

        type(R.id.et_amount, "500");
        click(R.id.btn_pay);

        // With no StandIn wallet set, the decline and the "No Payment Method found" text must both
        // show. No wallet dialog may stay open, and the typed 500 must be kept for another try.
        waitForText("Payment declined");
        assertTrue(showing("No Payment Method found"));
        assertNull(walletDialog());
        assertEquals("500", amount());
    }

    @Test
    public void paidGiftShowsTheAnswerAndClearsTheAmount() {
        StandIn.wallet = new PaymentMethod[]{new PaymentMethod("tok-1", "Verve", "1234")};
        StandIn.paymentsApproved = true;
        launch();
        click(R.id.e_giving);
        type(R.id.et_amount, "1000");
        type(R.id.et_email_address, "giver@example.com");
        click(R.id.btn_pay);

        // Waits until the wallet lists the card as brand plus last four digits before CVV and PIN
        // are filled.
        waitForText("Verve ...1234");
        ((EditText) walletDialog().getDialog().findViewById(R.id.wallet_cvv)).setText("123");
        ((EditText) walletDialog().getDialog().findViewById(R.id.wallet_pin)).setText("1111");
        // The CVV, PIN and pay views belong to the dialog's window, so they are reached through
        // getDialog().
        walletDialog().getDialog().findViewById(R.id.pay_btn).performClick();

        waitForText("Approved");
        assertEquals("", amount());
        assertNull(walletDialog());
    }

    @Test
    public void emptyAmountOrInvalidEmailOpensNoDialog() {
        launch();
        click(R.id.e_giving);
        type(R.id.et_email_address, "giver@example.com");
        // The email is valid and the amount is empty, so only the amount message is expected. The
        // second attempt fails on "giver@example", which has no dot part after the @.
        click(R.id.btn_pay);
        assertTrue(showing("Please enter amount."));
        assertNull(walletDialog());

        type(R.id.et_amount, "1000");
        type(R.id.et_email_address, "giver@example");
        click(R.id.btn_pay);
        assertTrue(showing("Please enter valid email address."));
        assertNull(walletDialog());
    }
}
