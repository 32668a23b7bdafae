/*
 * Lists e-invite events as cards with a date range, a name and a thumbnail, and opens the
 * send-card screen for the tapped event. Thumbnails load through the shared loader in
 * Application_GalnoVio, so that loader must be initialised before rows bind. The host Context must
 * be a DrawerActivity, because the click handler casts it to one to push the next fragment.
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
import com.galnovio.adapter.model.Model_EInvite;
import com.galnovio.fragment.SendeCard;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;

public class Adapter_EInvite extends RecyclerView.Adapter<Adapter_EInvite.Holder> {

    private Context context;
    private ArrayList<Model_EInvite> arrayList;

    public Adapter_EInvite(Context context, ArrayList<Model_EInvite> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.inflate_layout_einvite, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Model_EInvite model_eInvite = arrayList.get(position);
        // Both dates go through AppUtills.dateFormat and are joined as "start to end".
        holder.tv_date.setText(AppUtills.dateFormat(model_eInvite.getStartDate()) + " to " + AppUtills.dateFormat(model_eInvite.getEndDate()));
        holder.tv_main.setText(model_eInvite.getEventName());
        // The model's thumbnail path is appended to a base URL held in string resources with no
        // separator added, so a path of "a.jpg" becomes the base followed directly by "a.jpg".
        String URL = context.getResources().getString(R.string.images_url_einvite) + model_eInvite.getThumbnailURL();

        Application_GalnoVio.getImageLoader().displayImage(URL, holder.imageView, Application_GalnoVio.initOptions());
        holder.btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity drawerActivity = (DrawerActivity) context;
                Fragment fragment = new SendeCard();
                Bundle bundle = new Bundle();
                // The fragment receives a fixed origin tag and this event's invite id under the
                // key "EventId".
                bundle.putString("from_fragment", "Adapter_Registration_Details");
                bundle.putString("EventId", arrayList.get(position).getInviteEventID());
                fragment.setArguments(bundle);
                drawerActivity.addFragment(fragment, "Send e-Card");
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_date;
        Button btn_invite;
        TextView tv_main;
        ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            btn_invite = (Button) itemView.findViewById(R.id.btn_invite);
            tv_main = (TextView) itemView.findViewById(R.id.tv_main);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
