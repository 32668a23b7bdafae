package com.galnovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The rules the screens rest on: the inverted email check, the service's dates, the calendar's
 * month names, the picked time and the double-tap guard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtillsTest {

    @Test
    public void isValidEmailIsTrueForWhatIsNotAnAddress() {
        assertFalse(AppUtills.isValidEmail("ada@example.com"));
        assertTrue(AppUtills.isValidEmail("ada@"));
        assertTrue(AppUtills.isValidEmail(""));
    }

    @Test
    public void datesMonthsAndTimesReadAsTheScreensShowThem() {
        assertEquals("20 Dec 2026", AppUtills.dateFormat("2026-12-20T10:00:00"));
        assertEquals("next Sunday", AppUtills.dateFormat("next Sunday"));
        assertEquals(0, AppUtills.monthInt("Jan"));
        assertEquals(11, AppUtills.monthInt("Dec"));
        assertEquals(-1, AppUtills.monthInt("December"));
        assertEquals("12:05 AM", AppUtills.updateTime(0, 5));
        assertEquals("12:00 PM", AppUtills.updateTime(12, 0));
        assertEquals("09:05 PM", AppUtills.updateTime(21, 5));
    }

    @Test
    public void clickableFalseStopsASecondTapForAMoment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        activity.setContentView(button);
        button.setClickable(true);
        AppUtills.clickableFalse(button);
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isClickable());
    }
}
