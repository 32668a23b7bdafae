/*
 * Opens E-Invite from Home's tile and taps Invite on the second event to reach SendeCard, then
 * works its recipient rows and submit. Recipients sit in a ListView with a header and a footer
 * view, so rows() counts children minus 2 and row(p) reads child 1 + p. Each helper lays the list
 * out again, so rows just added or removed show up as children. Dialog counts before and after
 * submit show that a refused send opens no progress dialog.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovio.AppTestBase;
import com.galnovio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * E-Invite's events, and sending an e-card for one of them.
 */
public class SendeCardTest extends AppTestBase {

    /**
     * Measures exactly 480x4000 so a list's children exist and can be found by index.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** From Home's e-Invite tile, taps Invite on the second event. */
    private void openSendeCard() {
        launch();
        click(R.id.e_invite);
        awaitAnswer();
        RecyclerView events = (RecyclerView) find(R.id.recyclerView);
        layOut(events);
        assertEquals("[e-Invite, Christmas Carol Service, 20 Dec 2026 to 20 Dec 2026, Invite, "
                + "Church Anniversary Thanksgiving, 31 Jan 2027 to 31 Jan 2027, Invite]", screenTexts().toString());
        // Adapter position 1 is Church Anniversary Thanksgiving, the event named in the e-card
        // answer below.
        events.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_invite).performClick();
        idle();
        assertTrue(current() instanceof SendeCard);
    }

    /** The recipient rows, between list_header and list_footer, as laid out now. */
    private int rows() {
        ListView list = (ListView) find(R.id.listView);
        layOut(list);
        // Subtracts the header and footer; only rows that fit in the 4000-pixel height are
        // counted.
        return list.getChildCount() - 2;
    }

    private View row(int position) {
        rows();
        return ((ListView) find(R.id.listView)).getChildAt(1 + position);
    }

    private void typeIn(int position, int id, String text) {
        ((EditText) row(position).findViewById(id)).setText(text);
    }

    private void fillSenderSubjectAndMessage() {
        type(R.id.et_name, "Ada Obi");
        type(R.id.et_email, "ada@example.com");
        type(R.id.et_subject, "Join us");
        type(R.id.et_message, "Come and give thanks with us.");
    }

    @Test
    public void anECardIsSentForTheChosenEventAndTheScreenGoesBackToTheInvites() {
        openSendeCard();
        // The first row's remove button is INVISIBLE, so it cannot be removed, while an added row
        // shows its own.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btn_remove).getVisibility());
        typeIn(0, R.id.et_recipient_name, "Bola");
        row(0).findViewById(R.id.btn_add).performClick();
        assertEquals(2, rows());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btn_remove).getVisibility());
        row(1).findViewById(R.id.btn_remove).performClick();
        assertEquals(1, rows());
        // The rows were made anew from their models; the typed name came back.
        assertEquals("Bola", ((EditText) row(0).findViewById(R.id.et_recipient_name)).getText().toString());
        typeIn(0, R.id.et_recipient_email, "bola@example.com");
        fillSenderSubjectAndMessage();
        click(R.id.btn_submit);
        awaitAnswer();
        // The answer names the chosen event and the count of recipients sent.
        waitForText("Your invitation to Church Anniversary Thanksgiving has been sent to 1 recipient(s).");
        assertTrue(current() instanceof EInvite);
        awaitAnswer(); // the invite list loads again
    }

    @Test
    public void aRecipientWithoutAnEmailIsRefusedAndNothingIsSent() {
        openSendeCard();
        fillSenderSubjectAndMessage();
        typeIn(0, R.id.et_recipient_name, "Bola");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.btn_submit);
        // A row with a name but no email gets this message. A second row with a name but no email,
        // after a valid first row, gets a different one.
        assertTrue(showing("Please add at least one recipient email address."));
        typeIn(0, R.id.et_recipient_email, "bola@example.com");
        row(0).findViewById(R.id.btn_add).performClick();
        typeIn(1, R.id.et_recipient_name, "Chidi");
        click(R.id.btn_submit);
        assertTrue(showing("Please enter recipient email address."));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anECardAnsweredAfterTheScreenIsLeftDoesNotCrashTheApp() {
        openSendeCard();
        typeIn(0, R.id.et_recipient_name, "Bola");
        typeIn(0, R.id.et_recipient_email, "bola@example.com");
        fillSenderSubjectAndMessage();
        // Submits, then pops the screen at once, so the service answer arrives after SendeCard is
        // gone. The test passes if nothing throws.
        find(R.id.btn_submit).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        awaitAnswer();
    }
}
