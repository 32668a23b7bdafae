/*
 * Opens the live-stream menu and the podcast tile, and checks which address the WebView loaded
 * through Robolectric's record of the last loaded URL. The expected address is one of the app's
 * string resources. tapRow clicks rl_layout inside a RecyclerView child found by layout index.
 * Going back from a page must null the static Application_GalnoVio.webview.
 */
package com.galnovio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galnovio.AppTestBase;
import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;

import org.junit.Test;

/**
 * The live-stream menu with its video and radio pages, and the sermons podcast.
 */
public class StreamTest extends AppTestBase {

    private String loadedUrl() {
        return shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl();
    }

    private void tapRow(int position) {
        RecyclerView rows = (RecyclerView) find(R.id.recyclerView);
        // getChildAt takes a layout index, which matches the adapter position here because both
        // menu rows are laid out from the top.
        rows.getChildAt(position).findViewById(R.id.rl_layout).performClick();
        idle();
    }

    @Test
    public void theLiveStreamMenuOpensTheVideoAndRadioPages() {
        launch();
        click(R.id.livestream);
        assertTrue(current() instanceof LiveStreamFragment);
        assertTrue(showing("Video"));
        assertTrue(showing("Internet Radio"));

        tapRow(0);
        assertTrue(current() instanceof Youtube_Videos);
        assertEquals("Streaming", DrawerActivity.txt_title.getText().toString());
        assertEquals(activity.getString(R.string.youtube_videos_URL), loadedUrl());

        activity.onBackPressed();
        idle();
        // Leaving the video page must release the static WebView before the radio page creates its
        // own.
        assertNull("the page is let go when its screen goes", Application_GalnoVio.webview);
        tapRow(1);
        assertTrue(current() instanceof Sermons_Podcast);
        assertEquals("Internet Radio", DrawerActivity.txt_title.getText().toString());
        assertEquals(activity.getString(R.string.internet_radio_URL), loadedUrl());
    }

    @Test
    public void thePodcastTileOpensTheSermonsPodcastPage() {
        launch();
        click(R.id.podcast);
        assertTrue(current() instanceof Sermons_Podcast);
        assertEquals("Sermons Podcast", DrawerActivity.txt_title.getText().toString());
        // Opened from the podcast tile, the page's title reads "Sermons Podcast", unlike the
        // "Internet Radio" title it has from the menu.
        assertEquals(activity.getString(R.string.Load_Sermons_Podcast_URL), loadedUrl());
    }
}
