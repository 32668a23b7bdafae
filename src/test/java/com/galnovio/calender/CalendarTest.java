/*
 * Tests of the Calendar fragment fed by the service, and of the CalendarEventsList activity.
 * openCalendar launches the app, adds Calendar and waits until its pager is filled. The test then
 * reads events from the CompactCalendarView, taps days through tapDay and checks the list and the
 * month header. Other tests cover a French locale, no network and the month arrows.
 */
package com.galnovio.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovio.AppTestBase;
import com.galnovio.R;
import com.galnovio.fragment.Calendar;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The church calendar from the feed, and the calendar events list.
 */
public class CalendarTest extends AppTestBase {

    /**
     * Returns the calendar only once the pager has an adapter, which the tests take to mean the
     * feed has been loaded onto the calendar.
     */
    private CompactCalendarView openCalendar() {
        launch();
        activity.addFragment(new Calendar(), "Calendar");
        idle();
        waitFor("the calendar", () -> ((ViewPager) find(R.id.pager)).getAdapter() != null);
        return (CompactCalendarView) activity.findViewById(R.id.compactcalendar_view);
    }

    /**
     * What a tap on a day does: the calendar hands the day to the listener the tab set.
     */
    private void tapDay(CompactCalendarView calendar, Date day) throws Exception {
        // The field names "compactCalendarController" and "listener" are the library's private
        // fields. If the library renames either, getDeclaredField throws NoSuchFieldException.
        Field controllerField = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controllerField.setAccessible(true);
        Object controller = controllerField.get(calendar);
        Field listenerField = controller.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) listenerField.get(controller)).onDayClick(day);
        idle();
    }

    @Test
    public void theFeedsItemsAreOnTheirDaysATappedDayListsThemAndBackShowsThemAgain() throws Exception {
        CompactCalendarView calendar = openCalendar();
        // The date is parsed in English and in the default time zone; getEvents then matches
        // events by the day this instant falls on.
        Date carols = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("2026-12-20 12:00");

        List<Event> events = calendar.getEvents(carols);
        assertEquals(1, events.size());
        // Each event carries a String[] as its data, with the title at index 2.
        assertEquals("Christmas Carol Service", ((String[]) events.get(0).getData())[2]);

        tapDay(calendar, carols);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Christmas Carol Service", ((Model_Calender) listView.getAdapter().getItem(0)).getTitle());
        assertTrue(((Model_Calender) listView.getAdapter().getItem(0)).getDateTime().startsWith("Sun, 20 Dec 2026"));
        assertEquals("Dec - 2026", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        // A day with no events gives the list a count of 0, so the list shows only the tapped
        // day's items.
        tapDay(calendar, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2026-12-21"));
        assertEquals(0, listView.getAdapter().getCount());

        // Going Home and pressing Back rebuilds the Calendar view. The old CompactCalendarView is
        // therefore looked up afresh and must show the event again.
        tapDrawerRow(0);
        activity.onBackPressed();
        waitFor("the calendar after Back", () -> current() instanceof Calendar
                && current().getView().findViewById(R.id.compactcalendar_view) != null);
        calendar = (CompactCalendarView) find(R.id.compactcalendar_view);
        assertEquals(1, calendar.getEvents(carols).size());
    }

    @Test
    @Config(qualifiers = "fr")
    public void theFeedsEnglishDatesAreReadInAnotherLanguage() throws Exception {
        Date carols = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("2026-12-20 12:00");
        assertEquals(1, openCalendar().getEvents(carols).size());
    }

    @Test
    public void offlineTheCalendarSaysSo() {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before the row is tapped, so the check Calendar makes when it
        // opens finds none.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        tapDrawerRow(1);
        assertTrue(current() instanceof Calendar);
        waitForText("No internet connection. Please check your connection and try again.");
    }

    @Test
    public void theArrowsChangeTheMonth() {
        CompactCalendarView calendar = openCalendar();
        // The header is formatted with the default locale, so the expected text follows the locale
        // the test runs in.
        SimpleDateFormat month = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        TextView tv_date = (TextView) activity.findViewById(R.id.tv_date);
        java.util.Calendar shown = java.util.Calendar.getInstance();
        shown.setTime(calendar.getFirstDayOfCurrentMonth());

        activity.findViewById(R.id.right_arrow).performClick();
        idle();
        shown.add(java.util.Calendar.MONTH, 1);
        assertEquals(month.format(shown.getTime()), tv_date.getText().toString());
        assertEquals(shown.getTime(), calendar.getFirstDayOfCurrentMonth());

        activity.findViewById(R.id.left_arrow).performClick();
        // Two clicks back from one month ahead land one month before the month shown first, hence
        // the -2.
        activity.findViewById(R.id.left_arrow).performClick();
        idle();
        shown.add(java.util.Calendar.MONTH, -2);
        assertEquals(month.format(shown.getTime()), tv_date.getText().toString());
    }

    @Test
    public void theEventsListShowsEachStringOfItsExtra() {
        // CalendarEventsList reads the string list from the "list" extra and shows one row per
        // string.
        Intent intent = new Intent().putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList("Carols at 10:00", "Retreat at 09:00")));
        CalendarEventsList eventsList = Robolectric.buildActivity(CalendarEventsList.class, intent).setup().get();

        ListView listView = (ListView) eventsList.findViewById(R.id.bookings_listview);
        assertEquals(2, listView.getAdapter().getCount());
        // getView builds row 1 straight from the adapter, without waiting for the ListView to lay
        // it out.
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.tv_inflate);
        assertEquals("Retreat at 09:00", row.getText().toString());
        assertEquals("View events", eventsList.getSupportActionBar().getTitle().toString());
    }
}
