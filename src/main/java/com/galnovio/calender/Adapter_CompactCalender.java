/*
 * BaseAdapter binding a list of Model_Calender entries to a three-text row layout. It reuses
 * convertView when given, so every call has to set all three texts. The list is shared by
 * reference and shows changes only after notifyDataSetChanged.
 */
package com.galnovio.calender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovio.R;

import java.util.ArrayList;

/**
 * The feed items of one calendar day: title, date and text.
 */
public class Adapter_CompactCalender extends BaseAdapter {

    private Context context;
    private ArrayList<Model_Calender> list;

    public Adapter_CompactCalender(Context context, ArrayList<Model_Calender> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old texts until they are overwritten below, so a field left unset
        // here would show another item's value.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.inflate_compact_calender, parent, false);
        // The ListView asks only for positions below getCount, so list.get stays in range as long
        // as the list is not changed without a notify.
        Model_Calender model = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(model.getDateTime());
        ((TextView) view.findViewById(R.id.tv_des)).setText(model.getDes());
        return view;
    }
}
