/*
 * Shows a month calendar with feed items marked on their publish days, plus a list of the items
 * for a tapped day. onCreateView reads five parallel string lists from the fragment arguments,
 * turns each publish date string into a timestamp and adds one event per item, storing the date,
 * description and title in the event's data. The day-click listener later reads that data back to
 * build Model_Calender rows for Adapter_CompactCalender. The arrow views and month scrolling keep
 * the tv_date header in step with the shown month.
 */
package com.galnovio.calender;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.utils.AppUtills;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CompactCalendarTab extends Fragment {
    private CompactCalendarView compactCalendarView;
    private Context context;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    /**
     * Parallel lists: entry i of each belongs to the same feed item, which getEvents relies on
     * when it indexes by position.
     */
    ArrayList<String> titleList,linkList,descriptionList,pubDateList,categoryList;
    private TextView right_arrow,left_arrow;
    private ListView listView;
    /**
     * Header format of month abbreviation then four-digit year, used on load, day click, month
     * scroll and resume.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private TextView tv_date;
    public CompactCalendarTab()  {
    }

    /**
     * Sets the list's height to the sum of its rows so it can sit inside a scrolling parent
     * without scrolling on its own. Each row is built by the adapter and measured at the list's
     * width in UNSPECIFIED mode, then the dividers between rows are added; e.g. three 100px rows
     * with a 2px divider give 300 + 2*2 = 304. Returns without change when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_tab, container, false);
        context = getActivity();

        if (getArguments() != null) {
            // All five fields start out as the same empty list, so any key missing from the
            // arguments leaves its field pointing at that shared list. Without arguments they stay
            // null and addEvents adds nothing.
            titleList = linkList = descriptionList = pubDateList = categoryList = new ArrayList<>();
            if (getArguments().containsKey("titleList")) {
                titleList = getArguments().getStringArrayList("titleList");
            }
            if (getArguments().containsKey("linkList")) {
                linkList = getArguments().getStringArrayList("linkList");
            }
            if (getArguments().containsKey("descriptionList")) {
                descriptionList = getArguments().getStringArrayList("descriptionList");
            }
            if (getArguments().containsKey("pubDateList")) {
                pubDateList = getArguments().getStringArrayList("pubDateList");
            }
            if (getArguments().containsKey("categoryList")) {
                categoryList = getArguments().getStringArrayList("categoryList");
            }
        }

        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        listView = (ListView) v.findViewById(R.id.listView);
        right_arrow= (TextView) v.findViewById(R.id.right_arrow);
        left_arrow = (TextView) v.findViewById(R.id.left_arrow);
        setOnArrowClick();
        setListViewHeightBasedOnChildren(listView);
        listView.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the ListView's own handling, so it still
                // scrolls and takes taps.
                return false;
            }
        });

        // below we are setting starting day of our week to Monday
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // below line is to add events to our calendar view
        addEvents(pubDateList,titleList,linkList,descriptionList,categoryList);
        // after adding events we are invalidating to refresh the view.
        compactCalendarView.invalidate();

        tv_date= (TextView) v.findViewById(R.id.tv_date);

        tv_date.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                tv_date.setText(dateFormatForMonth.format(dateClicked));
                // Events added at the tapped day's timestamp come back here; a day with none
                // leaves alObjs empty, and the new adapter then clears the list.
                List<Event> bookingsFromMap = compactCalendarView.getEvents(dateClicked);
                Model_Calender objCal = null;
                ArrayList<Model_Calender> alObjs = new ArrayList<>();

                if (bookingsFromMap != null && bookingsFromMap.size() > 0) {
                    for (int i = 0; i < bookingsFromMap.size(); i++) {
                        Object o = bookingsFromMap.get(i).getData();
                        Log.e("data : ", "data : " + o);
                        // Only String[] data built by getEvents is used: index 0 is the publish
                        // date, 1 the description, 2 the title.
                        if (o instanceof String[]) {
                            String[] data = (String[]) o;
                            String dateTime = data[0];
                            String des = data[1];
                            String title = data[2];
                            objCal = new Model_Calender();
                            objCal.setDateTime(dateTime);
                            // The description may hold HTML; Html.fromHtml renders it and toString
                            // keeps only the text.
                            objCal.setDes(Html.fromHtml(des).toString());
                            objCal.setTitle(title);
                            alObjs.add(objCal);
                        }
                    }
                }

                Adapter_CompactCalender adapter_compactCalender = new Adapter_CompactCalender(context, alObjs);
                listView.setAdapter(adapter_compactCalender);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                tv_date.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }

        });
        return v;
    }

    private void setOnArrowClick() {
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(compactCalendarView!=null)
                    compactCalendarView.showPreviousMonth();
            }
        });

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(compactCalendarView!=null)
                    compactCalendarView.showNextMonth();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-syncs the header with the shown month each time the fragment resumes; tv_date and
        // compactCalendarView are set in onCreateView, which runs first.
        tv_date.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
    }

    /**
     * Turns each publish date into a calendar event. Strings are expected as "Day, dd Mon yyyy
     * HH:mm:ss zone": after splitting on the comma, the second part starts with a space, so
     * characters 1-2 are the day, 4-6 the month, 8-11 the year and 13 onward the time and zone.
     * These are reassembled as "Day Mon dd HH:mm:ss zone yyyy" to match inputPattern. A string
     * without a comma, a string that is too short, or one with a non-numeric day or year throws
     * instead of being skipped; only a ParseException skips the item.
     */
    private void addEvents(ArrayList<String> pubDateList, ArrayList<String> titleList, ArrayList<String> linkList, ArrayList<String> descriptionList, ArrayList<String> categoryList) {
        if (pubDateList != null) {
            for (int i = 0; i < pubDateList.size(); i++) {
                String strAry[] = pubDateList.get(i).split(",");
                String dayName = strAry[0];
                String strDate = strAry[1];
                String strDay = strDate.subSequence(1, 3).toString();
                String strMonth = strDate.substring(4, 7);
                int intYear = Integer.parseInt(strDate.substring(8, 12));
                String strAllDate = strDate.substring(13);

                // A negative result from monthInt leaves the calendar's month field unchanged.
                int month = AppUtills.monthInt(strMonth);
                if (month > -1) {
                    currentCalender.set(Calendar.MONTH, month);
                }
                if (intYear > -1) {
                    currentCalender.set(Calendar.ERA, GregorianCalendar.AD);
                    currentCalender.set(Calendar.YEAR, intYear);
                }
                currentCalender.add(Calendar.DATE, Integer.parseInt(strDay));
                Date firstDayOfMonth = currentCalender.getTime();
                currentCalender.setTime(firstDayOfMonth);
                setToMidnight(currentCalender);

                long timeInMilliseconds = 0;
                String mDate = dayName + " " + strMonth + " " + strDay + " " + strAllDate + " " + intYear;
                // Locale.ENGLISH makes day and month abbreviations parse as English names whatever
                // the device locale is.
                String inputPattern = "EEE MMM dd HH:mm:ss z yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                // If parsing fails, the item is left off the calendar.
                try {
                    Date mDate1 = sdf.parse(mDate);
                    // The event's timestamp is this parsed instant, with the time of day from the
                    // string included.
                    timeInMilliseconds = mDate1.getTime();
                    System.out.println("Date in milli :: " + timeInMilliseconds);
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }


                Log.e("timeInMilliseconds : ", "timeInMilliseconds : " + timeInMilliseconds);
                List<Event> events = getEvents(i, timeInMilliseconds, pubDateList, titleList, linkList, descriptionList, categoryList);
                compactCalendarView.addEvents(events);
            }
        }
    }

    /**
     * Wraps one item in a single fully opaque Event at timeInMillis, carrying {publish date,
     * description, title} for onDayClick. descriptionList and titleList must each have an entry at
     * position, or get throws.
     */
    private List<Event> getEvents(int position, long timeInMillis, ArrayList<String> pubDateList, ArrayList<String> titleList, ArrayList<String> linkList, ArrayList<String> descriptionList, ArrayList<String> categoryList) {
        String[] dataObj = new String[3];
        dataObj[0] = pubDateList.get(position);
        dataObj[1] = descriptionList.get(position);
        dataObj[2] = titleList.get(position);
        return Arrays.asList(new Event(Color.argb(255, 169, 68, 65), timeInMillis, dataObj));

    }

    /**
     * Clears the time-of-day fields so the calendar points at the start of its day.
     */
    private void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

}
