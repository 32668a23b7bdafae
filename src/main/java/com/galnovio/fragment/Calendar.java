/*
 * Downloads an XML document from the URL in the Load_Calendar_URL string resource and shows its
 * contents in a ViewPager. onCreateView starts the CallCalenderApi task only when the network
 * check passes. The task shows a blocking progress dialog and, on a background thread, collects
 * the text of every title, link, description, pubDate and category element into five lists. It
 * then dismisses the dialog on the main thread and hands the map of lists to ViewPagerAdapter.
 * onResume separately sets the drawer activity's shared header and hides its attendee action.
 */
package com.galnovio.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.calender.ViewPagerAdapter;
import com.galnovio.utils.AppUtills;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Calendar extends Fragment {

    /**
     * Set from getActivity in onCreateView before the task starts, because onPreExecute builds the
     * progress dialog from it.
     */
    private Context context;

    private ViewPager pager;
    private ViewPagerAdapter adapter;

    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Written from the background thread once the parse loop ends; volatile makes that write
     * visible to other threads.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Null until the first task's onPreExecute creates it, which is why onPostExecute checks for
     * null before dismissing.
     */
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        context = getActivity();

        pager = (ViewPager) view.findViewById(R.id.pager);
        // With no connection no task runs, so the pager keeps no adapter and only the snackbar
        // appears.
        if (AppUtills.isNetworkAvailable(context)) {
            new CallCalenderApi().execute();
        } else {
            Snackbar.make(view, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Calender");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }

    /**
     * The result map has the keys titleList, linkList, descriptionList, pubDateList and
     * categoryList, each holding element texts in document order.
     */
    private class CallCalenderApi extends AsyncTask<Object, Object, Map<String, ArrayList<String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            // Neither back nor an outside touch closes the dialog, so it stays up until
            // onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Map<String, ArrayList<String>> doInBackground(Object... objects) {
            String text = null;
            Map<String, ArrayList<String>> map = new HashMap<>();
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> linkList = new ArrayList<>();
            ArrayList<String> descriptionList = new ArrayList<>();
            ArrayList<String> pubDateList = new ArrayList<>();
            ArrayList<String> categoryList = new ArrayList<>();

            try {
                URL url = new URL(getResources().getString(R.string.Load_Calendar_URL));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Times are in milliseconds: 10 seconds to read, 20 seconds to connect. Either one
                // expiring throws into the catch below.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();

                xmlFactoryObject = XmlPullParserFactory.newInstance();
                XmlPullParser myparser = xmlFactoryObject.newPullParser();
                // With namespaces off, getName returns the raw tag, so a prefixed tag such as
                // a:title will not equal "title" in the checks below.
                myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect the encoding from the stream itself.
                myparser.setInput(stream, null);

                int event = myparser.getEventType();
                // For <title>Easter</title> the events are START_TAG, TEXT and END_TAG, so
                // "Easter" is appended to titleList. Matching is by tag name alone, so an element
                // at any depth is collected, and the five lists share indexes only when every
                // group carries each element.
                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName is null for TEXT events, but it is only dereferenced in the END_TAG
                    // case.
                    String name = myparser.getName();

                    switch (event) {
                        case XmlPullParser.START_TAG:
                            // An element with no text of its own records "".
                            text = "";
                            break;
                        case XmlPullParser.TEXT:
                            // text holds the most recent TEXT event.
                            text = myparser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            if (name.equals("title")) {
                                titleList.add(text);
                            } else if (name.equals("link")) {
                                linkList.add(text);
                            } else if (name.equals("description")) {
                                descriptionList.add(text);
                            } else if (name.equals("pubDate")) {
                                pubDateList.add(text);
                            } else if (name.equals("category")) {
                                categoryList.add(text);
                            }
                            break;
                    }
                    event = myparser.next();
                }
                // The map is filled only after the loop, so any exception during the fetch or the
                // parse returns an empty map rather than a partly filled one.
                parsingComplete = false;
                map.put("titleList", titleList);
                map.put("linkList", linkList);
                map.put("descriptionList", descriptionList);
                map.put("pubDateList", pubDateList);
                map.put("categoryList", categoryList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return map;
        }

        @Override
        protected void onPostExecute(Map<String, ArrayList<String>> stringArrayListMap) {
            super.onPostExecute(stringArrayListMap);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The child fragment manager is used because the pager's pages are nested inside this
            // fragment. An empty map reaches the adapter as it is.
            adapter = new ViewPagerAdapter(getChildFragmentManager(), stringArrayListMap);
            pager.setAdapter(adapter);
        }
    }
}
