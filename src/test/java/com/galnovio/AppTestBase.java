/*
 * Base class for tests that drive the whole app under Robolectric. Each test starts a fresh
 * ChurchService and clears the saved preferences, the app's static list and StandIn. It then
 * launches DrawerActivity and acts on views through find, type and click, which always look in the
 * fragment now in the content area. Service answers arrive on another thread, so after each
 * request the test calls awaitAnswer or waitFor. These alternate real sleeps with runs of the
 * paused main looper until a condition holds, reading the screen through screenTexts.
 */
package com.galnovio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalverel.sdk.StandIn;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.fragment.Signup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ChurchService;

/**
 * Runs the app as a user would: the web-service stand-in on this machine, DrawerActivity under
 * Robolectric, taps and typing on its views. Network answers come back from a background thread,
 * so waitFor idles the main looper until they have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ChurchService service;
    protected DrawerActivity activity;

    @Before
    public void startService() {
        // The port is fixed, so each test's service must be stopped in stopService before the next
        // test can start its own.
        service = ChurchService.start(8089);
        Application_GalnoVio.getSharedPreferences().edit().clear().commit();
        // The list is static and outlives a single test, so entries from an earlier test would
        // otherwise remain.
        Application_GalnoVio.list.clear();
        StandIn.reset();
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected DrawerActivity launch() {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // whatever those steps posted to the main looper.
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Signs up Ada Obi (user name "ada", password "secret1") and logs her in, through the app's
     * own Signup and Login screens; the app is then on Home.
     */
    protected void signUpAndLogIn() {
        activity.addFragment(new Signup(), "Account Info");
        idle();
        type(R.id.et_first_name, "Ada");
        type(R.id.et_last_name, "Obi");
        type(R.id.et_user_name, "ada");
        type(R.id.et_contact_number, "08031234567");
        type(R.id.et_email_address, "ada@example.com");
        type(R.id.et_password, "secret1");
        type(R.id.et_cpassword, "secret1");
        click(R.id.btn_sign_up);
        // The sign-up answer leaves the app on Login, so the next type calls find that screen's
        // et_username and et_password.
        awaitAnswer();
        type(R.id.et_username, "ada");
        type(R.id.et_password, "secret1");
        click(R.id.btn_sign_in);
        awaitAnswer();
    }

    protected RecyclerView drawer() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView_drawer);
    }

    protected List<String> drawerRows() {
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows the RecyclerView has laid out, so rows scrolled out
        // of view are not listed.
        for (int i = 0; i < drawer().getChildCount(); i++) {
            rows.add(((TextView) drawer().getChildAt(i).findViewById(R.id.txt_heading)).getText().toString());
        }
        return rows;
    }

    /**
     * The drawer slides as it is drawn; here its frames are run by hand.
     */
    protected void slideDrawer() {
        // Each computeScroll advances the drawer's slide, and idleFor moves the paused looper
        // clock 16 ms, so 60 frames let just under a second of slide time pass.
        for (int frame = 0; frame < 60; frame++) {
            activity.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Opens the drawer with the menu button and taps the row.
     */
    protected void tapDrawerRow(int position) {
        activity.findViewById(R.id.img_menu).performClick();
        slideDrawer();
        if (!activity.drawerLayout.isDrawerOpen(activity.mRelativeDrawer)) {
            throw new AssertionError("The drawer did not open");
        }
        // position is a child index, which matches the adapter position only while the list is
        // laid out from its first row.
        drawer().getChildAt(position).findViewById(R.id.layout_relative).performClick();
        slideDrawer();
    }

    /**
     * The row drawn as selected has the drawer's colour as its text colour, the others white.
     */
    protected int rowTextColor(int position) {
        return ((TextView) drawer().getChildAt(position).findViewById(R.id.txt_heading)).getCurrentTextColor();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds; fails after ten seconds.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time, because the answer comes from a real
        // thread. An initial idle lets a condition that already holds return without any sleep.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; on screen: " + screenTexts());
            }
            try {
                // The sleep gives the network thread time to post its result, and the idle that
                // follows delivers it.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Waits until the "Please wait..." of a service call has gone, that is, its answer is in.
     */
    protected void awaitAnswer() {
        waitFor("the service's answer", () -> !showing("Please wait..."));
    }

    /**
     * The fragment now shown in the content area.
     */
    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected View find(int id) {
        // The search covers only the current fragment's view, so an id used on several screens,
        // such as et_password on both Signup and Login, resolves to the screen now shown.
        View view = current().getView().findViewById(id);
        if (view == null) {
            // getResourceEntryName turns the numeric id into its resource name for the failure
            // message.
            throw new AssertionError("No view " + activity.getResources().getResourceEntryName(id) + " on " + current());
        }
        return view;
    }

    protected void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    protected void click(int id) {
        find(id).performClick();
        // Idling after the click runs whatever the click posted before the test's next step.
        idle();
    }

    /**
     * Every text shown in the activity's window and in open dialogs, in layout order.
     */
    protected List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // getShownDialogs also lists dialogs that have since been dismissed, hence the isShowing
        // check.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    protected boolean showing(String text) {
        for (String shown : screenTexts()) {
            // A substring match, so a text counts as shown when it is part of a longer message.
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected void waitForText(String text) {
        waitFor("\"" + text + "\"", () -> showing(text));
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty field reports its hint instead, so blank inputs still show up in a timeout
            // message.
            if (text.isEmpty() && textView.getHint() != null) {
                text = textView.getHint().toString();
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
