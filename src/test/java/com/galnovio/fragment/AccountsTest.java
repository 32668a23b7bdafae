/*
 * Account tests that go through the Login and Signup screens against the service. The helpers fill
 * and submit the forms and wait for each answer. callsSent counts progress dialogs, which lets a
 * test check that a failed validation sent no request. The tests then check the saved preferences,
 * the drawer rows, the screen shown and the texts on it.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnovio.AppTestBase;
import com.galnovio.Application_GalnoVio;
import com.galnovio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Sign up, log in, forgot password, log out; then the checks they rest on.
 */
public class AccountsTest extends AppTestBase {

    /**
     * The drawer rows a logged-out user sees.
     */
    private static final List<String> GUEST = Arrays.asList("Home", "Calendar", "Login");

    /** From the Login screen (opened as the drawer does), Sign up with the form filled; ends on the answer. */
    private void signUp(String user, String email) {
        activity.addFragment(new Login(), "Login");
        idle();
        // Login's sign-up button opens Signup, whose submit button shares the id btn_sign_up, so
        // the second click sends the filled form.
        click(R.id.btn_sign_up);
        fill("Ada", user, email, "secret1", "secret1");
        click(R.id.btn_sign_up);
        awaitAnswer();
    }

    private void fill(String first, String user, String email, String password, String confirm) {
        type(R.id.et_first_name, first);
        type(R.id.et_last_name, "Obi");
        type(R.id.et_user_name, user);
        type(R.id.et_contact_number, "08031234567");
        type(R.id.et_email_address, email);
        type(R.id.et_password, password);
        type(R.id.et_cpassword, confirm);
    }

    private void logIn(String user, String password) {
        type(R.id.et_username, user);
        type(R.id.et_password, password);
        click(R.id.btn_sign_in);
        awaitAnswer();
    }

    /**
     * Each service call shows a ProgressDialog, so the tests read this count as the number of
     * requests sent so far.
     */
    private int callsSent() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof ProgressDialog ? 1 : 0;
        }
        return n;
    }

    private SharedPreferences prefs() {
        return Application_GalnoVio.getSharedPreferences();
    }

    @Test
    public void signUpOpensLoginWhereTheNewAccountLogsIn() {
        launch();
        signUp("ada", "ada@example.com");
        assertTrue(current() instanceof Login);
        assertTrue(showing("Registration successful. Please log in, Ada."));

        logIn("ada", "secret1");
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals("ada", prefs().getString("userName", ""));
    }

    @Test
    public void logInStoresTheUserResetsToHomeWidensTheDrawerHighlightsHomeAndPrefillsForms() {
        launch();
        // Login is opened first so that the back stack holds it. Logging in must then reset the
        // stack to Home alone, which gives a back-stack count of 1.
        tapDrawerRow(2);
        signUpAndLogIn();

        assertTrue(prefs().getBoolean("is_login", false));
        assertFalse(prefs().getString("login_token", "").isEmpty());
        assertEquals("Ada", prefs().getString("firstName", ""));
        assertEquals("Obi", prefs().getString("lastName", ""));
        assertEquals("ada@example.com", prefs().getString("email", ""));
        assertTrue(current() instanceof Home);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(Arrays.asList("Home", "Calendar", "Register for an event", "View my events", "Logout"), drawerRows());
        assertEquals(activity.getResources().getColor(R.color.drawer_color), rowTextColor(0));
        assertEquals(activity.getResources().getColor(R.color.whitecolor), rowTextColor(2));

        click(R.id.forms);
        RecyclerView forms = (RecyclerView) find(R.id.recyclerView);
        // Position 1 of the Forms list opens Testimonies, whose fields must be filled from the
        // names and address stored at login.
        forms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_layout).performClick();
        idle();
        assertTrue(current() instanceof Testimonies);
        assertEquals("Ada", ((EditText) find(R.id.et_first_name)).getText().toString());
        assertEquals("Obi", ((EditText) find(R.id.et_last_name)).getText().toString());
        assertEquals("ada@example.com", ((EditText) find(R.id.et_email_address)).getText().toString());
    }

    @Test
    public void forgotPasswordShowsTheServiceAnswerAndClosesOnlyForAKnownAddress() {
        launch();
        signUp("ada", "ada@example.com");
        click(R.id.tv_forgot_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = (EditText) dialog.findViewById(R.id.et_email_frgtn);

        // For an address the service does not know, the dialog stays open and shows the service's
        // message. Only a known address closes it.
        email.setText("nobody@example.com");
        dialog.findViewById(R.id.btn_reset_pass).performClick();
        awaitAnswer();
        assertTrue(dialog.isShowing());
        waitForText("No account found for nobody@example.com");

        email.setText("ada@example.com");
        dialog.findViewById(R.id.btn_reset_pass).performClick();
        awaitAnswer();
        assertFalse(dialog.isShowing());
        waitForText("Password reset instructions have been sent to ada@example.com.");
    }

    @Test
    public void logOutForgetsTheUserNarrowsTheDrawerAndShowsHome() {
        launch();
        signUpAndLogIn();
        // Row 4 is Logout in the five-row logged-in drawer.
        tapDrawerRow(4);

        assertFalse(prefs().getBoolean("is_login", false));
        for (String key : new String[]{"login_token", "firstName", "lastName", "email", "userName"}) {
            // The null default tells a removed key apart from one set to an empty string.
            assertNull(key, prefs().getString(key, null));
        }
        assertEquals(GUEST, drawerRows());
        assertTrue(current() instanceof Home);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void signUpStopsAtTheFirstFailingFieldAndRefusesATakenUserName() {
        launch();
        signUp("ada", "ada@example.com");
        // Registration ends on Login, so this click opens Signup again; the count is taken after
        // it, so only the submissions below are measured.
        click(R.id.btn_sign_up);
        int sent = callsSent();

        // Three fields are wrong at once, yet only the first in the checking order is reported:
        // user name, then email, then the password match.
        fill("Ada", "", "ada@", "secret1", "secret2");
        click(R.id.btn_sign_up);
        assertTrue(showing("Please enter user name."));
        assertFalse(showing("Please enter valid email address."));
        type(R.id.et_user_name, "ada");
        click(R.id.btn_sign_up);
        assertTrue(showing("Please enter valid email address."));
        type(R.id.et_email_address, "ada2@example.com");
        click(R.id.btn_sign_up);
        assertTrue(showing("Your password and confirm password does not match."));
        // None of the three refused submissions sent a request.
        assertEquals(sent, callsSent());

        type(R.id.et_cpassword, "secret1");
        click(R.id.btn_sign_up);
        awaitAnswer();
        // The service refuses the user name already registered, and the app stays on Signup.
        assertTrue(showing("Username ada is already taken"));
        assertTrue(current() instanceof Signup);
    }

    @Test
    public void logInNeedsAUserNameAndRefusesAWrongPassword() {
        launch();
        signUp("ada", "ada@example.com");
        int sent = callsSent();

        // An empty user name is refused on the device, before any request is sent.
        logIn("", "secret1");
        assertTrue(showing("Please enter user name."));
        assertEquals(sent, callsSent());

        logIn("ada", "wrong");
        waitForText("Wrong password for ada");
        // A refused login leaves no login flag or token saved and stays on Login.
        assertFalse(prefs().getBoolean("is_login", false));
        assertNull(prefs().getString("login_token", null));
        assertTrue(current() instanceof Login);
    }
}
