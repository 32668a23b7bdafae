/*
 * Opens each form from the Forms menu list, fills it from a table of view id and value pairs,
 * submits it, and checks the answer text and that its text fields were cleared. open() goes back
 * to the menu with onBackPressed whenever a form is showing, then taps a row of the freshly
 * laid-out list. fill, send and reject all walk the same pair arrays. reject() fills a valid
 * table, overrides one field and expects a message with no progress dialog. The last test opens
 * the kluster form with no active network.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovio.AppTestBase;
import com.galnovio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The Forms menu and its seven forms, sent to the service stand-in.
 */
public class FormsTest extends AppTestBase {

    private static final String MAIL = "ada@example.com", TEL = "08031234567";
    /**
     * Each table alternates view id and value. fill reads them two at a time, so an odd length
     * throws on fields[i + 1]. The value's type picks the widget: String for an EditText, Boolean
     * for a CompoundButton, Integer for a Spinner position.
     */
    private static final Object[] PRAYER = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_phone_number, TEL,
            R.id.et_email_address, MAIL, R.id.et_prayer_request, "Healing", R.id.rb_yes, true};
    private static final Object[] TESTIMONY = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_email_address, MAIL,
            R.id.et_phone_number, TEL, R.id.et_testimony, "A new job"};
    private static final Object[] FEEDBACK = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_email_address, MAIL,
            R.id.et_phone_number, TEL, R.id.et_feedback, "Lovely"};
    /**
     * BABY has no et_time_of_birth entry. The main test sets it through the time picker, and the
     * rejection test leaves it empty to get "Please select time of birth."
     */
    private static final Object[] BABY = {R.id.et_baby_full_name, "Tobi", R.id.et_parent_address, "Lagos",
            R.id.et_parent_telephone_number, TEL, R.id.et_parent_email_address, MAIL, R.id.et_date_of_birth, "01/03/2026",
            R.id.et_date_for_dedication, "05/04/2026", R.id.et_name_of_house_fellowship, "Grace",
            R.id.et_house_fellowship_phone_number, TEL, R.id.et_name_of_house_fellowship_leader, "Bayo"};
    private static final Object[] CHILD = {R.id.et_name_of_father, "Emeka", R.id.et_name_of_mother, "Ada",
            R.id.et_parent_email_address, MAIL, R.id.et_full_name_of_child, "Chidi", R.id.et_meaning_of_names, "God is good",
            R.id.et_address, "Lagos", R.id.et_telephone, TEL, R.id.et_proposed_dod, "10/05/2026", R.id.et_date_of_birth, "02/02/2026",
            R.id.et_house_fa, "Lagos", R.id.et_name_of_house_fl, "Bayo"};
    private static final Object[] COUNSEL = {R.id.et_name, "Ada Obi", R.id.rb_female, true, R.id.et_phone_number, TEL,
            R.id.et_email_address, MAIL, R.id.cb_marital, true, R.id.cb_sunday, true};
    /**
     * Spinner item 0 is the group's Alias, so position 2 in spinner_charity is "Prison Outreach"
     * in the list asserted below.
     */
    private static final Object[] KLUSTER = {R.id.et_surname, "Obi", R.id.et_first_name, "Ada", R.id.et_contact_number, TEL,
            R.id.et_contact_email, MAIL, R.id.spinner_charity, 2};

    /**
     * Measures and lays out the list at exactly 480x4000, tall enough that every menu row gets a
     * bound view holder. findViewHolderForAdapterPosition returns null for rows that are not laid
     * out.
     */
    private RecyclerView menu() {
        RecyclerView list = (RecyclerView) find(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Goes back to the menu if a form is open, taps the row and waits for any load the form starts. */
    private void open(int row, Class<?> form) {
        // After a send, current() is still the form. Back returns to Forms, and idle lets the
        // fragment transaction run before the menu is looked up again.
        if (!(current() instanceof Forms)) {
            activity.onBackPressed();
            idle();
        }
        // row is an adapter position, and rl_layout is the row's clickable view. menu() is called
        // again because the list is a new view after going back.
        menu().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_layout).performClick();
        // awaitAnswer lets any service load the form starts finish, such as the kluster groups.
        // The assert message names the screen actually shown.
        awaitAnswer();
        assertTrue(current().toString(), form.isInstance(current()));
    }

    /** Pairs of view id and value: text for fields, true/false for checks, a position for spinners. */
    private void fill(Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            View view = find((Integer) fields[i]);
            if (fields[i + 1] instanceof String) {
                ((EditText) view).setText((String) fields[i + 1]);
            } else if (fields[i + 1] instanceof Boolean) {
                ((CompoundButton) view).setChecked((Boolean) fields[i + 1]);
            } else {
                ((Spinner) view).setSelection((Integer) fields[i + 1]);
            }
        }
    }

    /** Fills and submits the form, then checks the service's answer and that its text fields are cleared. */
    private void send(Object[] form, String answer) {
        fill(form);
        click(R.id.btn_submit);
        awaitAnswer();
        waitForText(answer);
        // Only EditTexts are checked for clearing; check boxes, radio buttons and spinners in the
        // table are skipped.
        for (int i = 0; i < form.length; i += 2) {
            View view = find((Integer) form[i]);
            if (view instanceof EditText) {
                assertEquals(view.toString(), "", ((EditText) view).getText().toString());
            }
        }
    }

    /** The valid form with one field changed is refused with the message; no "Please wait..." (no call). */
    private void reject(String message, Object[] form, int id, Object value) {
        fill(form);
        // Applied after the full table, this overrides one field, e.g. a lone space in first name,
        // which must count as empty.
        fill(id, value);
        // Counts dialogs shown so far. An unchanged count after submit proves the "Please wait..."
        // dialog never opened, so no call was made.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.btn_submit);
        assertTrue(message + " in " + screenTexts(), showing(message));
        assertEquals(message, dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void formsTileListsTheFormsAndAskThePastorIsComingSoon() {
        launch();
        click(R.id.forms);
        menu();
        // The header "Forms" comes first, and the last row shows "Ask the Pastor" with "Coming
        // soon". open(7, Forms.class) checks that tapping that row leaves Forms on screen.
        assertEquals("[Forms, Prayer Request, Testimonies, Baby Naming, Child Dedication, General Counselling, Feedback, "
                + "klusters Registration, Ask the Pastor, Coming soon]", screenTexts().toString());
        open(7, Forms.class);
    }

    @Test
    public void eachFormOpensFromTheMenuAndIsSentToTheService() {
        launch();
        click(R.id.forms);
        open(0, Prayer_request.class);
        send(PRAYER, "Thank you, Ada. Your prayer request has been received (reference 1).");
        open(1, Testimonies.class);
        send(TESTIMONY, "Thank you, Ada. Your testimony has been received (reference 1).");
        open(2, Baby_Naming_Form.class);
        // The time of birth is set only through a TimePickerDialog. updateTime(21, 5) plus the
        // positive button must show as "09:05 PM": 12-hour clock, zero-padded hour and minute.
        click(R.id.et_time_of_birth);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05 PM", ((TextView) find(R.id.et_time_of_birth)).getText().toString());
        send(BABY, "The baby naming form for Tobi has been received (reference 1).");
        open(3, Child_Dedication_Form.class);
        send(CHILD, "The child dedication form for Chidi has been received (reference 1).");
        open(4, General_Counselling.class);
        send(COUNSEL, "Thank you, Ada Obi. Your counselling appointment request has been received (reference 1).");
        open(5, Feedback.class);
        send(FEEDBACK, "Thank you, Ada. Your feedback has been received (reference 1).");
        open(6, COD_Kluster_Registration.class);
        // Each spinner: the group's Alias, then its FiledList, from stubs/service-data.json.
        StringBuilder groups = new StringBuilder();
        // Joins each spinner's items, with "|" before item 0 and "," before the rest, so one
        // string covers all six spinners in order.
        for (int id : new int[]{R.id.spinner_business_professionals, R.id.spinner_charity, R.id.spinner_entertainment,
                R.id.spinner_health_fitness, R.id.spinner_language_study, R.id.spinner_youths}) {
            Spinner spinner = (Spinner) find(id);
            for (int i = 0; i < spinner.getCount(); i++) {
                groups.append(i == 0 ? "|" : ",").append(spinner.getItemAtPosition(i));
            }
        }
        assertEquals("|Business and Professionals,Entrepreneurs,Finance and Banking,Information Technology,Law"
                + "|Charity,Hospital Visits,Prison Outreach,Orphanage Support|Entertainment,Choir,Drama,Dance"
                + "|Health and Fitness,Jogging Club,Football,Aerobics|Language and Study,French,Bible Study,Sign Language"
                + "|Youths,Teens,Young Adults", groups.toString());
        send(KLUSTER, "Thank you, Ada. Your COD Klusters registration has been received (reference 1).");
    }

    @Test
    public void aFormWithAnEmptyOrWrongFieldShowsItsMessageAndSendsNothing() {
        launch();
        click(R.id.forms);
        open(0, Prayer_request.class);
        reject("Please enter first name.", PRAYER, R.id.et_first_name, " ");
        reject("Please enter valid email address.", PRAYER, R.id.et_email_address, "ada@example");
        open(1, Testimonies.class);
        reject("Please enter testimony.", TESTIMONY, R.id.et_testimony, "");
        open(2, Baby_Naming_Form.class);
        reject("Please select time of birth.", BABY, R.id.et_time_of_birth, "");
        open(3, Child_Dedication_Form.class);
        reject("Please enter valid parent's email address.", CHILD, R.id.et_parent_email_address, "ada.example.com");
        open(4, General_Counselling.class);
        // An empty table plus the name leaves every other field blank. Gender's message is
        // expected, so gender must be checked right after the name.
        reject("Please select gender.", new Object[0], R.id.et_name, "Ada Obi");
        reject("Please select at least one tick area of counselling.", COUNSEL, R.id.cb_marital, false);
        open(5, Feedback.class);
        reject("Please enter feedback.", FEEDBACK, R.id.et_feedback, "");
        open(6, COD_Kluster_Registration.class);
        reject("Please enter surname.", KLUSTER, R.id.et_surname, "");
        reject("Please enter correct contact email.", KLUSTER, R.id.et_contact_email, "ada@");
    }

    @Test
    public void aKlusterFormOpenedOfflineIsSentWithoutGroups() {
        launch();
        // Keeps the current NetworkInfo, clears it so the kluster form opens with no active
        // network, and restores it before sending.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        click(R.id.forms);
        open(6, COD_Kluster_Registration.class);
        connectivity.setActiveNetworkInfo(network);
        // copyOf(KLUSTER, 8) keeps the first four pairs and drops the spinner_charity pair, since
        // no groups were loaded to select from.
        send(Arrays.copyOf(KLUSTER, 8), "Thank you, Ada. Your COD Klusters registration has been received (reference 1).");
    }
}
