/*
 * Calls AppUtills's static helpers directly under Robolectric and checks what they return; the
 * tap-guard test expects the clickable flag back only after the main looper's clock has moved one
 * second.
 */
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
 * What the screens' tests don't reach: a date or month name that can't be read, a time picked at
 * midnight or noon, and the double-tap guard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtillsTest {

    @Test
    public void unreadableDatesAndMonthsAndTheTwelveOClocksReadAsTheScreensShowThem() {
        // An unreadable date is expected back unchanged, not as an error.
        assertEquals("next Sunday", AppUtills.dateFormat("next Sunday"));
        assertEquals(-1, AppUtills.monthInt("December"));
        // Hour 0 should read as 12 AM and hour 12 as 12 PM, with two-digit minutes.
        assertEquals("12:05 AM", AppUtills.updateTime(0, 5));
        assertEquals("12:00 PM", AppUtills.updateTime(12, 0));
    }

    @Test
    public void clickableFalseStopsASecondTapForAMoment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        activity.setContentView(button);
        button.setClickable(true);
        AppUtills.clickableFalse(button);
        assertFalse(button.isClickable());
        // idleFor advances the main looper's clock and runs what falls due, so the guard must
        // re-enable within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isClickable());
    }
}
