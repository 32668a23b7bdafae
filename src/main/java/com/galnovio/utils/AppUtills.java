/*
 * Static helpers the screens call directly; the only data held is the fixed month names that
 * monthInt searches. clickableFalse posts a delayed re-enable to the view itself, and
 * isNetworkAvailable asks the connectivity service for the active network. The text helpers turn
 * service dates, month names and picked times into the formats shown in lists and forms.
 */
package com.galnovio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * Small helpers shared by the screens: double-tap guard, email and network checks, long logs and
 * the date and time texts shown in the lists and forms.
 */
public class AppUtills {

    private static final String TAG = "AppUtills";
    /**
     * The order matters because monthInt returns the index, so "Jan" must stay at 0.
     */
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Stops a second tap on the view for one second, then lets it be tapped again.
     */
    public static void clickableFalse(final View view) {
        view.setClickable(false);
        // Posted to the view, so the re-enable runs on the main thread after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);
    }

    /**
     * Returns true when the text is NOT a valid email address, as every caller reads it.
     */
    public static boolean isValidEmail(String email) {
        // Trimming first lets surrounding spaces pass, and null counts as not valid.
        return email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null with no network, which reads as unavailable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Logs text longer than one log line allows in pieces of 4000 characters.
     */
    public static void longInfo(String str) {
        // Steps of 4000, with Math.min capping the end: a 9000-character text logs as 4000, 4000
        // and 1000 characters, and an empty text logs nothing.
        for (int i = 0; i < str.length(); i += 4000) {
            Log.i(TAG, str.substring(i, Math.min(str.length(), i + 4000)));
        }
    }

    /**
     * Turns the service's date text, "2026-12-20T10:00:00", into "20 Dec 2026". Text it can't read
     * is returned as it came.
     */
    public static String dateFormat(String date) {
        try {
            // Both formats use English, so month names stay "Jan" to "Dec" whatever the device
            // language.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Gives 0 to 11 for "Jan" to "Dec", and -1 for anything else.
     */
    public static int monthInt(String month) {
        // Matching is exact and case-sensitive, so "jan" or "January" gives -1.
        return Arrays.asList(MONTHS).indexOf(month);
    }

    /**
     * The picked time as shown in the form, for example 21:05 gives "09:05 PM".
     */
    public static String updateTime(int hours, int mins) {
        String timeSet = hours < 12 ? "AM" : "PM";
        // Hours 0 and 12 both become 12: 0:30 shows "12:30 AM" and 12:30 shows "12:30 PM".
        int hour12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.ENGLISH, "%02d:%02d %s", hour12, mins, timeSet);
    }
}
