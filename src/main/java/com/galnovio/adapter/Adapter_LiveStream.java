/*
 * Shows two fixed entries, video and internet radio, reusing the forms row layout, and opens the
 * matching screen on a tap. Titles, icons and switch cases line up by index, so position 0 leads
 * to Youtube_Videos and position 1 to Sermons_Podcast. The Context must be a DrawerActivity,
 * because the click handler casts it.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.fragment.Sermons_Podcast;
import com.galnovio.fragment.Youtube_Videos;

public class Adapter_LiveStream extends RecyclerView.Adapter<Adapter_LiveStream.MyHolder> {

    private Context context;
    /**
     * The trailing comma after the second title is legal in a Java array initialiser and adds no
     * element, so this array has two entries, matching images.
     */
    private String[] form_names = {
            "Video",
            "Internet Radio",

    };
    private int[] images = {
            R.drawable.video,
            R.drawable.internet_radio

    };

    public Adapter_LiveStream(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses inflate_forms, but its placeholder label is never touched here, so the label
        // keeps whatever visibility the layout gives it.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_forms, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_heading.setText(form_names[position]);
        holder.imageView.setImageResource(images[position]);

        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity drawerActivity = (DrawerActivity) context;
                switch (position) {
                    case 0:
                        drawerActivity.addFragment(new Youtube_Videos(), "Streaming");
                        break;
                    case 1:
                        // Only the radio entry passes arguments: it stores "Adapter_LiveStream"
                        // under "from" so the podcast screen gets its caller.
                        Fragment fragment = new Sermons_Podcast();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "Adapter_LiveStream");
                        fragment.setArguments(bundle);
                        drawerActivity.addFragment(fragment, "Sermons Podcast");
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return form_names.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_heading;
        RelativeLayout rl_layout;

        MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }
}
