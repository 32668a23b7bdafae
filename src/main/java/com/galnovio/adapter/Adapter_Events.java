/*
 * Lists registrable events with a name, a date range, a venue and an image, and a tap opens the
 * attendee list for that event. Images load through the shared loader in Application_GalnoVio with
 * the placeholder options from initOptions. The Context passed in must be a DrawerActivity because
 * the click handler casts it to push the fragment, while the inflater uses the parent's context
 * instead.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.model.Model_Events;
import com.galnovio.fragment.Attendee_info_list;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;

public class Adapter_Events extends RecyclerView.Adapter<Adapter_Events.Holder> {

    private Context context;
    private ArrayList<Model_Events> arrayList;

    public Adapter_Events(Context context, ArrayList<Model_Events> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_register_for_an_event, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Model_Events model_events = arrayList.get(position);
        holder.tv_main_heading.setText(model_events.getEventName());

        holder.tv_event_date.setText(AppUtills.dateFormat(model_events.getEventStartDate()) + " to " + AppUtills.dateFormat(model_events.getEventEndDate()));
        holder.tv_venue_value.setText(model_events.getVenue());

        // Unlike the e-invite adapter, the file path is used as a full URL with no base prefix. A
        // null or empty path shows the placeholder set in initOptions.
        String URL = arrayList.get(position).getFilePath();
        // Logs the URL at error level on every bind.
        Log.e("url : ", "url : " + URL);
        Application_GalnoVio.getImageLoader().displayImage(URL, holder.imageView, Application_GalnoVio.initOptions());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity drawerActivity = (DrawerActivity) context;
                Fragment fragment = new Attendee_info_list();
                Bundle bundle = new Bundle();
                // toString flattens the component details, so the attendee screen receives text
                // rather than the object; the event id goes under "EventId".
                bundle.putString("componentDetails", arrayList.get(position).getComponentDetails().toString());
                bundle.putString("EventId", arrayList.get(position).getEventID());
                fragment.setArguments(bundle);
                drawerActivity.addFragment(fragment, "Attendees");
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_main_heading;
        TextView tv_event_date;
        TextView tv_venue_value;
        /**
         * This is the whole row container, so a tap anywhere on it opens the attendee list.
         */
        LinearLayout ll_main;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_main_heading = (TextView) itemView.findViewById(R.id.tv_main_heading);
            tv_event_date = (TextView) itemView.findViewById(R.id.tv_event_date);
            tv_venue_value = (TextView) itemView.findViewById(R.id.tv_venue_value);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
