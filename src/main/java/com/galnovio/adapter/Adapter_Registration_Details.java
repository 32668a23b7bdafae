/*
 * Shows one card per event registration with its date, event name, location, amount, a second
 * middle value and attendee count. Each card also shows an image loaded from the images base URL
 * plus the item's path. Tapping View Details casts the context to DrawerActivity and adds a
 * ViewDetails fragment that carries the registration ID and the same image URL. For that reason
 * the adapter must be created with that activity as its context.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.model.Model_Registration_Details;
import com.galnovio.fragment.ViewDetails;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;

public class Adapter_Registration_Details extends RecyclerView.Adapter<Adapter_Registration_Details.Holder> {
    private Context context;
    private ArrayList<Model_Registration_Details> arrayList;

    public Adapter_Registration_Details(Context context, ArrayList<Model_Registration_Details> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_layout_registration_details, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Model_Registration_Details model_registration_details = arrayList.get(position);
        // The raw registered date is passed through AppUtills.dateFormat before it is displayed.
        holder.tv_date.setText(AppUtills.dateFormat(model_registration_details.getRegisteredDate()));

        holder.tv_main.setText(model_registration_details.getEventName());
        holder.tv_location.setText(model_registration_details.getLocation());

        holder.tv_first_middle.setText(model_registration_details.getAmount());
        holder.tv_second_middle.setText(model_registration_details.getMiddle_Second());
        // Example: a count of 4 shows as "4 Attendees".
        holder.tv_attendees.setText(model_registration_details.getAttendees() + " Attendees");
        // The full URL is the images_url string resource followed by the item's image path. It is
        // final so the click listener can hand the same URL to the detail fragment.
        final String URL = context.getResources().getString(R.string.images_url) + model_registration_details.getImage_path();
        // The application's shared image loader draws into the card's ImageView using the
        // application's common display options.
        Application_GalnoVio.getImageLoader().displayImage(URL, holder.imageView, Application_GalnoVio.initOptions());

        holder.btn_view_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws ClassCastException if the adapter was built with any other Context.
                DrawerActivity drawerActivity = (DrawerActivity) context;
                Fragment fragment = new ViewDetails();
                Bundle bundle = new Bundle();
                // The item is read again at click time using the position captured when the row
                // was bound.
                bundle.putString("EventRegistrationID", arrayList.get(position).getEventRegistrationID());
                bundle.putString("IMAGE_URL", URL);
                // The fragment receives the registration ID and the image URL under these two
                // keys.
                fragment.setArguments(bundle);
                // The fragment is added through the activity, together with the label "E-Invite
                // Detail".
                drawerActivity.addFragment(fragment, "E-Invite Detail");
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_attendees, tv_first_middle, tv_second_middle, tv_location, tv_main;
        Button btn_view_details;
        ImageView imageView;

        Holder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_attendees = itemView.findViewById(R.id.tv_attendees);
            tv_first_middle = itemView.findViewById(R.id.tv_first_middle);
            tv_second_middle = itemView.findViewById(R.id.tv_second_middle);
            tv_location = itemView.findViewById(R.id.tv_location);
            btn_view_details = itemView.findViewById(R.id.btn_view_details);
            tv_main = itemView.findViewById(R.id.tv_main);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
