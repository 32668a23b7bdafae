/*
 * Tests of DrawerActivity's start screen, its drawer rows for a guest and for a logged-in user,
 * and Back. Each test launches through AppTestBase and taps rows with tapDrawerRow. The test then
 * checks the fragment in the content area, the title and the row colours.
 */
package com.galnovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnovio.AppTestBase;
import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.fragment.Calendar;
import com.galnovio.fragment.Home;
import com.galnovio.fragment.Login;
import com.galnovio.fragment.View_my_events;

import org.junit.Test;

import java.util.Arrays;

/**
 * The start on Home, and the drawer's rows.
 */
public class DrawerActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeWithItsTilesAndTheGuestDrawer() {
        launch();

        assertTrue(current() instanceof Home);
        // txt_title and tv_add_cancel_attendee are static fields of DrawerActivity, read here
        // without an activity instance.
        assertEquals("Home", DrawerActivity.txt_title.getText().toString());
        assertEquals(View.GONE, DrawerActivity.tv_add_cancel_attendee.getVisibility());
        for (String tile : new String[]{"Live Stream", "Sermons Podcast", "Forms", "eGiving", "e-Invite"}) {
            assertTrue(tile, showing(tile));
        }
        assertEquals(Arrays.asList("Home", "Calendar", "Login"), drawerRows());
    }

    @Test
    public void aDrawerRowClosesTheDrawerOpensItsScreenAndIsHighlighted() {
        launch();
        // The selected row's text uses drawer_color and every other row uses whitecolor; the
        // assertions below compare against these two values.
        int drawerColor = activity.getResources().getColor(R.color.drawer_color);
        int white = activity.getResources().getColor(R.color.whitecolor);

        tapDrawerRow(1);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.mRelativeDrawer));
        assertTrue(current() instanceof Calendar);
        // Calendar fills its pager only after its data arrives, so the test waits for an adapter
        // before it checks the colours.
        waitFor("the calendar", () -> ((android.support.v4.view.ViewPager) find(R.id.pager)).getAdapter() != null);
        assertEquals(drawerColor, rowTextColor(1));
        assertEquals(white, rowTextColor(0));

        tapDrawerRow(2);
        assertTrue(current() instanceof Login);
        assertEquals(drawerColor, rowTextColor(2));
        assertEquals(white, rowTextColor(1));
    }

    @Test
    public void loggedInTheDrawerListsEveryHeadingAndOpensMyEvents() {
        // The flag is stored before launch, so the activity builds the logged-in drawer from the
        // start.
        Application_GalnoVio.getSharedPreferences().edit().putBoolean("is_login", true).commit();
        launch();

        assertEquals(Arrays.asList("Home", "Calendar", "Register for an event", "View my events", "Logout"), drawerRows());
        tapDrawerRow(3);
        assertTrue(current() instanceof View_my_events);
        // The test waits for the My events request to be answered, so the test ends only after its
        // call is done.
        awaitAnswer();
    }

    @Test
    public void backPopsAScreenAndLeavesTheAppFromTheFirst() {
        launch();
        tapDrawerRow(2);

        // The first Back pops Login off the back stack. The second, with Home the first screen,
        // finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(current() instanceof Home);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
