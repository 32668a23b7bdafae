package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovio.AppTestBase;
import com.galnovio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 11: the Forms menu and its seven forms, sent to the service stand-in.
 */
public class FormsTest extends AppTestBase {

    private static final String EMAIL = "ada@example.com", PHONE = "08031234567";
    private static final Object[] PRAYER = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_phone_number, PHONE,
            R.id.et_email_address, EMAIL, R.id.et_prayer_request, "Healing for my mother", R.id.rb_yes, true};
    private static final Object[] TESTIMONY = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_email_address, EMAIL,
            R.id.et_phone_number, PHONE, R.id.et_testimony, "I found a job"};
    private static final Object[] BABY = {R.id.et_baby_full_name, "Tobi Obi", R.id.et_parent_address, "12 Palm Road",
            R.id.et_parent_telephone_number, PHONE, R.id.et_parent_email_address, EMAIL, R.id.et_time_of_birth, "09:05 PM",
            R.id.et_date_of_birth, "01/03/2026", R.id.et_date_for_dedication, "05/04/2026", R.id.et_name_of_house_fellowship, "Grace Cell",
            R.id.et_house_fellowship_phone_number, "08030000000", R.id.et_name_of_house_fellowship_leader, "Bayo Ade",
            R.id.et_house_fellowship_leader_signature, "B. Ade"};
    private static final Object[] CHILD = {R.id.et_name_of_father, "Emeka Obi", R.id.et_name_of_mother, "Ada Obi",
            R.id.et_parent_email_address, EMAIL, R.id.et_full_name_of_child, "Chidi Obi", R.id.et_meaning_of_names, "God is good",
            R.id.et_address, "12 Palm Road", R.id.et_telephone, PHONE, R.id.et_proposed_dod, "10/05/2026",
            R.id.et_date_of_birth, "02/02/2026", R.id.et_house_fa, "5 Church Street", R.id.et_name_of_house_fl, "Bayo Ade",
            R.id.et_house_fls, "B. Ade"};
    private static final Object[] COUNSEL = {R.id.et_name, "Ada Obi", R.id.rb_female, true, R.id.et_phone_number, PHONE,
            R.id.et_email_address, EMAIL, R.id.cb_marital, true, R.id.cb_sunday, true};
    private static final Object[] FEEDBACK = {R.id.et_first_name, "Ada", R.id.et_last_name, "Obi", R.id.et_email_address, EMAIL,
            R.id.et_phone_number, PHONE, R.id.et_feedback, "Lovely service"};
    private static final Object[] KLUSTER = {R.id.et_surname, "Obi", R.id.et_first_name, "Ada", R.id.et_contact_number, PHONE,
            R.id.et_contact_email, EMAIL, R.id.et_suggestions, "More choir practice", R.id.spinner_charity, 2};

    private RecyclerView menu() {
        RecyclerView list = (RecyclerView) find(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps the menu row and waits for any load the form starts. */
    private void open(int row, Class<?> form) {
        menu().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_layout).performClick();
        awaitAnswer();
        assertTrue(current().toString(), form.isInstance(current()));
    }

    private void fill(Object[] fields) {
        for (int i = 0; i < fields.length; i += 2) {
            View view = find((Integer) fields[i]);
            if (fields[i + 1] instanceof String) {
                ((EditText) view).setText((String) fields[i + 1]);
            } else if (fields[i + 1] instanceof Boolean) {
                ((CompoundButton) view).setChecked(true);
            } else {
                ((Spinner) view).setSelection((Integer) fields[i + 1]);
            }
        }
    }

    /** Fills the form, submits it, and checks the service's answer and the cleared form. */
    private void send(Object[] form, String answer) {
        fill(form);
        click(R.id.btn_submit);
        awaitAnswer();
        waitForText(answer);
        for (int i = 0; i < form.length; i += 2) {
            View view = find((Integer) form[i]);
            String field = activity.getResources().getResourceEntryName(view.getId());
            if (view instanceof Spinner) {
                assertEquals(field, 0, ((Spinner) view).getSelectedItemPosition());
            } else if (view instanceof CompoundButton) {
                assertFalse(field, ((CompoundButton) view).isChecked());
            } else {
                assertEquals(field, "", ((TextView) view).getText().toString());
            }
        }
        activity.onBackPressed();
        idle();
    }

    private int calls() {
        int n = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            n += dialog instanceof ProgressDialog ? 1 : 0;
        }
        return n;
    }

    /** The valid form with one field changed is refused with the message, and nothing is sent. */
    private void reject(Object[] form, int id, String text, String message) {
        fill(form);
        type(id, text);
        int before = calls();
        click(R.id.btn_submit);
        assertTrue(message + " in " + screenTexts(), showing(message));
        assertEquals(message, before, calls());
    }

    private List<String> items(int spinner) {
        List<String> items = new ArrayList<>();
        Spinner view = (Spinner) find(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            items.add((String) view.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void formsTileListsTheFormsAndAskThePastorIsComingSoon() {
        launch();
        click(R.id.forms);
        assertTrue(current() instanceof Forms);
        List<String> rows = new ArrayList<>();
        RecyclerView list = menu();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tv_heading)).getText().toString());
            assertEquals(rows.get(i), i == 7 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_placeholder).getVisibility());
        }
        assertEquals(Arrays.asList("Prayer Request", "Testimonies", "Baby Naming", "Child Dedication", "General Counselling",
                "Feedback", "klusters Registration", "Ask the Pastor"), rows);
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
        send(BABY, "The baby naming form for Tobi Obi has been received (reference 1).");
        open(3, Child_Dedication_Form.class);
        send(CHILD, "The child dedication form for Chidi Obi has been received (reference 1).");
        open(4, General_Counselling.class);
        send(COUNSEL, "Thank you, Ada Obi. Your counselling appointment request has been received (reference 1).");
        open(5, Feedback.class);
        send(FEEDBACK, "Thank you, Ada. Your feedback has been received (reference 1).");
        open(6, COD_Kluster_Registration.class);
        assertEquals(Arrays.asList("Charity", "Hospital Visits", "Prison Outreach", "Orphanage Support"), items(R.id.spinner_charity));
        assertEquals(Arrays.asList("Business and Professionals", "Entrepreneurs", "Finance and Banking", "Information Technology", "Law"),
                items(R.id.spinner_business_professionals));
        assertEquals(Arrays.asList("Health and Fitness", "Jogging Club", "Football", "Aerobics"), items(R.id.spinner_health_fitness));
        assertEquals(Arrays.asList("Entertainment", "Choir", "Drama", "Dance"), items(R.id.spinner_entertainment));
        assertEquals(Arrays.asList("Youths", "Teens", "Young Adults"), items(R.id.spinner_youths));
        assertEquals(Arrays.asList("Language and Study", "French", "Bible Study", "Sign Language"), items(R.id.spinner_language_study));
        send(KLUSTER, "Thank you, Ada. Your COD Klusters registration has been received (reference 1).");
    }

    @Test
    public void timeOfBirthIsPickedFromATimePicker() {
        launch();
        click(R.id.forms);
        open(2, Baby_Naming_Form.class);
        click(R.id.et_time_of_birth);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05 PM", ((TextView) find(R.id.et_time_of_birth)).getText().toString());
    }

    @Test
    public void aFormWithAnEmptyOrWrongFieldShowsItsMessageAndSendsNothing() {
        launch();
        click(R.id.forms);
        open(0, Prayer_request.class);
        reject(PRAYER, R.id.et_first_name, " ", "Please enter first name.");
        reject(PRAYER, R.id.et_email_address, "ada@example", "Please enter valid email address.");
        activity.onBackPressed();
        idle();
        open(1, Testimonies.class);
        reject(TESTIMONY, R.id.et_testimony, "", "Please enter testimony.");
        activity.onBackPressed();
        idle();
        open(2, Baby_Naming_Form.class);
        reject(BABY, R.id.et_time_of_birth, "", "Please select time of birth.");
        activity.onBackPressed();
        idle();
        open(3, Child_Dedication_Form.class);
        reject(CHILD, R.id.et_parent_email_address, "ada.example.com", "Please enter valid parent's email address.");
        activity.onBackPressed();
        idle();
        open(4, General_Counselling.class);
        fill(COUNSEL);
        ((CompoundButton) find(R.id.cb_marital)).setChecked(false);
        reject(new Object[0], R.id.et_name, "Ada Obi", "Please select at least one tick area of counselling.");
        activity.onBackPressed();
        idle();
        open(5, Feedback.class);
        reject(FEEDBACK, R.id.et_feedback, "", "Please enter feedback.");
        activity.onBackPressed();
        idle();
        open(6, COD_Kluster_Registration.class);
        reject(KLUSTER, R.id.et_surname, "", "Please enter surname.");
        reject(KLUSTER, R.id.et_contact_email, "ada@", "Please enter correct contact email.");
    }
}
