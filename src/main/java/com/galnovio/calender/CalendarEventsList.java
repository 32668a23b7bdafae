/*
 * Shows a list of strings passed in through the launching intent, one text row per string, under
 * an action bar titled "View events" with an up arrow. onCreate reads the "list" extra and hands
 * it to the inner BaseAdapter, which the ListView asks for counts and rows. Pressing the up arrow
 * finishes the activity.
 */
package com.galnovio.calender;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovio.R;

import java.util.ArrayList;

public class CalendarEventsList extends AppCompatActivity {


    private Context context;

    private ActionBar actionBar;

    private ArrayList<String> list;

    private ListView bookingsListView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for the up arrow so the event counts as handled; any other item takes the
        // superclass's answer.
        boolean returnValue = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendareventslist);

        context = this;

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("View events");
        }

        // An empty list is used only when the intent carries no extras at all; with extras
        // present, the value under "list" is taken as it is.
        if(getIntent()!=null && getIntent().getExtras()!=null)
        {
            list=getIntent().getExtras().getStringArrayList("list");
        }
        else
        {
            list = new ArrayList<String>();
        }

        bookingsListView = (ListView) findViewById(R.id.bookings_listview);

        Adapter_Calender adapter_calender=new Adapter_Calender(context,list);
        bookingsListView.setAdapter(adapter_calender);

    }

    /**
     * Serves the activity's string list to the ListView: the count is the list size and each row
     * shows the string at its position.
     */
    private class Adapter_Calender extends BaseAdapter {
        private Context context;
        private ArrayList<String> list;

        Adapter_Calender(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // indexOf finds the first equal string, so with duplicates such as [a, b, a], position
            // 2 gets id 0.
            return list.indexOf(list.get(i));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view argument is not reused;
            // passing the parent with attachToRoot false applies its layout params without adding
            // the row.
            View inflate = LayoutInflater.from(context).inflate(R.layout.inflate_adapter_calendar,viewGroup,false);

            TextView tv_inflate=(TextView) inflate.findViewById(R.id.tv_inflate);
            tv_inflate.setText(list.get(i));

            return inflate;
        }

    }
}
