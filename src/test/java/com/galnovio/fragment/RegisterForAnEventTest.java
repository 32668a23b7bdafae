/*
 * Walks event registration and payment. openEvent signs in and taps an event in
 * Register_for_an_Event, and addAttendee fills Attendee_Info and taps an option row. btn_next
 * shows the total on Make_Payment_Attendees, and payWithWallet completes an approved StandIn
 * wallet payment that ends on View_my_events. The tests also check the static
 * Application_GalnoVio.list of attendees: emptied after payment, and not filled from a cancelled
 * form's option. row() waits for a list to hold a position and lays it out if needed; rebind()
 * binds a holder again as a scroll would.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalverel.sdk.StandIn;
import com.dalverel.sdk.payment.model.PaymentMethod;
import com.galnovio.AppTestBase;
import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;

import org.junit.Test;

/**
 * Registering for an event and paying, then viewing my events and their details.
 * Event 1 is the Christmas Carol Service: option 0 Adult at 5000, option 1 Child at 2000.
 */
public class RegisterForAnEventTest extends AppTestBase {

    @Test
    public void aPaidRegistrationIsSavedAndListedInMyEvents() {
        openEvent(0);
        // The title and the ADD/cancel label are static views on DrawerActivity, not views of the
        // fragment.
        assertEquals("Attendees", DrawerActivity.txt_title.getText().toString());
        assertEquals("ADD", DrawerActivity.tv_add_cancel_attendee.getText().toString());
        addAttendee("Ada", 0);
        assertEquals("Ada Obi", text(row(R.id.recyclerview, 0), R.id.tv_first_name));
        click(R.id.btn_next);
        // One Adult attendee at option 0 gives 1 x 5000.
        assertEquals("Total: \u20a6 5000", ((TextView) find(R.id.tv_total)).getText().toString());

        payWithWallet();

        assertTrue(current() instanceof View_my_events);
        // A paid registration must leave the shared attendee list empty.
        assertTrue(Application_GalnoVio.list.isEmpty());
        View registration = row(R.id.recyclerView, 0);
        assertEquals("Christmas Carol Service", text(registration, R.id.tv_main));
        // tv_first_middle holds the amount paid for the registration.
        assertEquals("5000", text(registration, R.id.tv_first_middle));
        assertEquals("1 Attendees", text(registration, R.id.tv_attendees));
    }

    @Test
    public void anAttendeeLeftFromAnotherEventIsNeitherChargedNorSent() {
        openEvent(0);
        addAttendee("Ada", 0);
        // Ada is added for the event in row 0, then Tobi for the event in row 1 without clearing.
        // The saved registration must name only the second event with 1 attendee, so Ada is
        // neither counted nor sent.
        chooseEvent(1);
        addAttendee("Tobi", 0);
        click(R.id.btn_next);
        assertEquals("Total: \u20a6 15000", ((TextView) find(R.id.tv_total)).getText().toString());

        payWithWallet();

        View registration = row(R.id.recyclerView, 0);
        assertEquals("New Year Prayer Retreat", text(registration, R.id.tv_main));
        assertEquals("1 Attendees", text(registration, R.id.tv_attendees));
    }

    @Test
    public void unpaidTheCardFallbackIsDeclinedAndNothingIsSaved() {
        openEvent(0);
        addAttendee("Ada", 0);
        click(R.id.btn_next);

        // With no StandIn wallet the payment falls back to card and is declined. All three
        // messages show and the screen stays on Make_Payment_Attendees.
        click(R.id.btn_pay);
        waitForText("Payment failed");
        assertTrue(showing("No Payment Method found"));
        assertTrue(showing("Payment declined"));
        assertTrue(current() instanceof Make_Payment_Attendees);

        // Opens View my events directly and waits for its load, expecting zero rows because the
        // declined payment saved nothing.
        activity.addFragment(new View_my_events(), "View my events");
        idle();
        awaitAnswer();
        assertEquals(0, ((RecyclerView) find(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void myEventsDetailsShowTheEventAndEachAttendeeWithWhatTheyRegisteredFor() {
        openEvent(0);
        addAttendee("Ada", 0);
        addAttendee("Tobi", 1);
        click(R.id.btn_next);
        payWithWallet();
        assertEquals("2 Attendees", text(row(R.id.recyclerView, 0), R.id.tv_attendees));

        row(R.id.recyclerView, 0).findViewById(R.id.btn_view_details).performClick();
        idle();
        awaitAnswer();
        assertTrue(current() instanceof ViewDetails);
        assertEquals("Christmas Carol Service", text(current().getView(), R.id.tv_event_name));
        assertEquals("Main Auditorium", text(current().getView(), R.id.tv_venue));
        assertEquals("Ada Obi", text(row(R.id.recyclerView, 0), R.id.tv_attendee_name).trim());
        // The registered-for text keeps a trailing space, so it is compared exactly rather than
        // trimmed.
        assertEquals("Adult ", text(row(R.id.recyclerView, 0), R.id.tv_registered_for));
        assertEquals("Tobi Obi", text(row(R.id.recyclerView, 1), R.id.tv_attendee_name).trim());
        assertEquals("Child ", text(row(R.id.recyclerView, 1), R.id.tv_registered_for));
    }

    @Test
    public void theAttendeeFormReportsTheFirstMissingEntry() {
        openEvent(0);
        DrawerActivity.tv_add_cancel_attendee.performClick();
        idle();

        // On an empty form only the first failing check, the title, is reported.
        click(R.id.btn_add_attendee);
        assertTrue(showing("Please select title."));
        assertFalse(showing("Please enter first name."));

        // Option -1 leaves no option tapped, and "ada@" must fail the email check before the
        // option check is reached.
        fill("Ada", "ada@", -1);
        click(R.id.btn_add_attendee);
        assertTrue(showing("Please enter valid email address."));

        type(R.id.et_email, "ada@example.com");
        click(R.id.btn_add_attendee);
        assertTrue(showing("Please select an option."));
        assertTrue(current() instanceof Attendee_Info);

        // An option tapped on a cancelled form must not count as chosen on the next one.
        row(R.id.recyclerView, 0).findViewById(R.id.ll_radio).performClick();
        // Rebinding row 0's holder to item 1, as a recycled row would be, must not leave its radio
        // button checked.
        assertFalse("a recycled row keeps the choice", ((RadioButton) rebind(R.id.recyclerView, 0, 1).findViewById(R.id.rb)).isChecked());
        // The first tap cancels this form and the second opens a new one, which is then filled
        // with no option chosen.
        DrawerActivity.tv_add_cancel_attendee.performClick();
        idle();
        DrawerActivity.tv_add_cancel_attendee.performClick();
        idle();
        fill("Ada", "ada@example.com", -1);
        click(R.id.btn_add_attendee);
        assertTrue("added with the cancelled form's option", Application_GalnoVio.list.isEmpty());
        assertTrue(showing("Please select an option."));
    }

    @Test
    public void theTotalIsThePriceTimesTheAttendeesOfEachOption() {
        openEvent(0);
        addAttendee("Tobi", 1);
        addAttendee("Kemi", 1);
        click(R.id.btn_next);
        assertEquals("Total: \u20a6 4000", ((TextView) find(R.id.tv_total)).getText().toString());
        // Binding row 0 again must not count its attendees twice in the total.
        rebind(R.id.recyclerView, 0, 0);
        assertEquals("a row bound again", "Total: \u20a6 4000", ((TextView) find(R.id.tv_total)).getText().toString());

        activity.onBackPressed();
        idle();
        addAttendee("Ada", 0);
        click(R.id.btn_next);
        // Back on the attendee list, an Adult is added: 5000 + 2 x 2000 = 9000.
        assertEquals("1 Adult and 2 Child", "Total: \u20a6 9000", ((TextView) find(R.id.tv_total)).getText().toString());
    }

    @Test
    public void eventsAnsweredAfterTheScreenIsLeftDoNotCrashTheApp() {
        launch();
        // The screen is popped before its event load answers. awaitAnswer then delivers that
        // answer to a fragment no longer shown, and the test passes if nothing throws.
        activity.addFragment(new Register_for_an_Event(), "Register for an event");
        activity.getSupportFragmentManager().popBackStackImmediate();
        awaitAnswer();
    }

    /** Logs in and taps the event in the given row of "Register for an event". */
    private void openEvent(int position) {
        launch();
        signUpAndLogIn();
        chooseEvent(position);
    }

    /** Opens "Register for an event" and taps the event in the given row. */
    private void chooseEvent(int position) {
        activity.addFragment(new Register_for_an_Event(), "Register for an event");
        idle();
        awaitAnswer();
        row(R.id.recyclerView_event, position).findViewById(R.id.ll_main).performClick();
        idle();
    }

    /** ADD on the attendee list, then the form filled in and sent. */
    private void addAttendee(String firstName, int option) {
        DrawerActivity.tv_add_cancel_attendee.performClick();
        idle();
        fill(firstName, firstName.toLowerCase() + "@example.com", option);
        click(R.id.btn_add_attendee);
    }

    private void fill(String firstName, String email, int option) {
        ((Spinner) find(R.id.spinner_title)).setSelection(1);
        type(R.id.et_first_name, firstName);
        type(R.id.et_last_name, "Obi");
        type(R.id.et_address, "1 Marina");
        type(R.id.et_city, "Lagos");
        ((Spinner) find(R.id.spinner_country_region)).setSelection(1);
        type(R.id.et_province_state, "Lagos");
        type(R.id.et_postal_zipcode, "101001");
        type(R.id.et_phone_number, "08031234567");
        type(R.id.et_email, email);
        // A negative option skips the option tap, so callers can test the missing-option message.
        if (option >= 0) {
            row(R.id.recyclerView, option).findViewById(R.id.ll_radio).performClick();
        }
    }

    /** Pay with a Verve card in the wallet, approved; ends when View my events has its answer. */
    private void payWithWallet() {
        // The wallet and approval must be set before btn_pay, which opens the wallet dialog.
        StandIn.wallet = new PaymentMethod[]{new PaymentMethod("tok-1", "Verve", "1234")};
        StandIn.paymentsApproved = true;
        click(R.id.btn_pay);
        DialogFragment wallet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("payWithWalletFragment");
        Dialog dialog = wallet.getDialog();
        // Waits until the wallet spinner has a selected card, meaning the wallet has loaded,
        // before filling CVV and PIN.
        waitFor("the wallet", () -> ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItem() != null);
        ((EditText) dialog.findViewById(R.id.wallet_cvv)).setText("123");
        ((EditText) dialog.findViewById(R.id.wallet_pin)).setText("1111");
        dialog.findViewById(R.id.pay_btn).performClick();
        // Payment success moves to View_my_events, and awaitAnswer then waits for its list load.
        waitFor("View my events", () -> current() instanceof View_my_events);
        awaitAnswer();
    }

    private View row(int listId, int position) {
        RecyclerView list = (RecyclerView) find(listId);
        // Waits until the adapter exists and holds more than position items. The list is laid out
        // at 1000x4000 only if the holder is not yet bound.
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the row's holder again, as a scroll or a refresh does, to the given item. */
    @SuppressWarnings("unchecked")
    private View rebind(int listId, int position, int item) {
        View row = row(listId, position);
        RecyclerView list = (RecyclerView) find(listId);
        // Calls bindViewHolder through the adapter's raw type, hence the suppressed unchecked
        // warning.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), item);
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
