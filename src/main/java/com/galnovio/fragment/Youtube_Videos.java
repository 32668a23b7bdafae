/*
 * Loads the configured video page in a WebView with JavaScript and DOM storage turned on. The
 * WebView is kept in a static field of the application class rather than in this fragment. The
 * page loads only when a network is up; otherwise a snackbar says so and the view stays empty.
 * onDestroy blanks the page and clears that static field, so anything reading it afterwards finds
 * null, and onResume sets the drawer title to "Streaming".
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.utils.AppUtills;

/**
 * The church's video stream page in a WebView, held in the shared slot as Sermons_Podcast does.
 */
public class Youtube_Videos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the sermons podcast layout for its webview.
        View view = inflater.inflate(R.layout.fragment_sermons_podcast, container, false);
        Application_GalnoVio.webview = (WebView) view.findViewById(R.id.webview);
        if (AppUtills.isNetworkAvailable(getActivity())) {
            Application_GalnoVio.webview.getSettings().setJavaScriptEnabled(true);
            Application_GalnoVio.webview.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
            // a browser.
            Application_GalnoVio.webview.setWebViewClient(new WebViewClient());
            Application_GalnoVio.webview.loadUrl(getResources().getString(R.string.youtube_videos_URL));
        } else {
            Snackbar.make(view, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Streaming");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Application_GalnoVio.webview != null) {
            // Loading about:blank replaces the page, which stops whatever it was playing before
            // the reference is dropped.
            Application_GalnoVio.webview.loadUrl("about:blank");
            // Nulling the shared field drops the reference to this screen's view once the fragment
            // ends.
            Application_GalnoVio.webview = null;
        }
    }
}
