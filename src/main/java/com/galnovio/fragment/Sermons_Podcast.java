/*
 * Shows a web page inside the fragment, picking the URL and the drawer title from the "from"
 * argument. onCreateView inflates the layout and publishes its WebView through the static
 * Application_GalnoVio.webview field. It then wires the back key, chooses the URL, and calls init
 * to load the page. Loading needs a network connection, and while it runs a blocking progress
 * dialog is shown, which the WebViewClient callbacks dismiss. onDestroy blanks the shared WebView
 * and clears the static field.
 */
package com.galnovio.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.utils.AppUtills;

public class Sermons_Podcast extends Fragment {

    private View view;

    private Context context;
    /**
     * Set in onCreateView from the "from" argument. It stays empty when there are no arguments or
     * when the value matches neither known source, and init then loads that empty string.
     */
    private String URL = "";

    /**
     * Only created by showProgressDialog when the network is available, which is why the client
     * callbacks null-check it before dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sermons_podcast, container, false);

        context = getActivity();

        // The WebView is stored in a static field on the application class rather than a local
        // field, so it outlives this view unless onDestroy clears it.
        Application_GalnoVio.webview = (WebView) view.findViewById(R.id.webview);

        // Registers the back-key handler on the root view before any content is loaded.
        onBackPress(view);

        if (getArguments() != null) {
            // The comparison ignores case, so "sermonspodcast" selects the same branch as
            // "SermonsPodcast"; each branch sets both the URL and the matching drawer title.
            if (getArguments().getString("from").equalsIgnoreCase("Adapter_LiveStream")) {
                URL = getResources().getString(R.string.internet_radio_URL);
                if (DrawerActivity.txt_title != null) {
                    DrawerActivity.txt_title.setText("Internet Radio");
                }
            } else if (getArguments().getString("from").equalsIgnoreCase("SermonsPodcast")) {
                URL = getResources().getString(R.string.Load_Sermons_Podcast_URL);
                if (DrawerActivity.txt_title != null) {
                    DrawerActivity.txt_title.setText("Sermons Podcast");
                }
            }
        } else {
            // Without arguments only the title is set, and URL keeps its empty default.
            if (DrawerActivity.txt_title != null) {
                DrawerActivity.txt_title.setText("Sermons Podcast");
            }
        }

        // Must run after URL is assigned, because init passes URL straight to loadUrl.
        init(view);

        // Hides the shared drawer action view, which this screen does not use.
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }

        return view;
    }

    private void onBackPress(View view) {
        // The view must be focusable and focused, or the key listener never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press pops the back stack once instead of
                // once for the down event and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    private void init(View view) {
        //Load webView
        if (AppUtills.isNetworkAvailable(context)) {
            // The dialog is non-cancelable, so it stays up until onPageFinished or
            // onReceivedSslError dismisses it.
            showProgressDialog();
            WebSettings settings = Application_GalnoVio.webview.getSettings();
            settings.setJavaScriptEnabled(true);
            Application_GalnoVio.webview.loadUrl(URL);

            // DOM storage is enabled alongside JavaScript for pages that use web storage.
            Application_GalnoVio.webview.getSettings().setDomStorageEnabled(true);
            Application_GalnoVio.webview.setWebChromeClient(new WebChromeClient());

            Application_GalnoVio.webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The default WebViewClient handling cancels the request, so the dialog is
                    // dismissed here to avoid leaving it up over a stopped load.
                    super.onReceivedSslError(view, handler, error);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // Intent links are swallowed instead of being loaded in the WebView
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && url.startsWith("intent://")) {
                        return true;
                    }
                    return false;
                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } else {
            // With no network nothing is loaded and no dialog is shown; the message is anchored to
            // the activity's R.id.content view.
            Snackbar.make(getActivity().findViewById(R.id.content), context.getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }

    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Disconnect Webview
        try {
            if (Application_GalnoVio.webview != null) {
                // Loading about:blank replaces the current page, so its content stops before the
                // static reference is dropped.
                Application_GalnoVio.webview.loadUrl("about:blank");
                Application_GalnoVio.webview = null;
            }
        } catch (Exception e) {
            // Any failure here is only logged, so destruction continues.
            e.printStackTrace();
        }
    }
}
