/*
 * Shows home menu tiles built from Model_Home items, each an image resource and a heading. Taps
 * are routed by row position to the forms, giving or live stream screens. Routing depends only on
 * position and not on the model, so the list must hold those three destinations at indices 0, 1
 * and 2. Any item past index 2 has no action. The Context must be a DrawerActivity.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.model.Model_Home;
import com.galnovio.fragment.EGiving;
import com.galnovio.fragment.Forms;
import com.galnovio.fragment.LiveStreamFragment;

import java.util.List;

public class Adapter_Home extends RecyclerView.Adapter<Adapter_Home.MyHolder> {

    private List<Model_Home> list;
    private Context context;

    public Adapter_Home(Context context, List<Model_Home> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_home_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        Model_Home model_home = list.get(position);
        // getImage supplies a drawable resource id, which is set directly without going through
        // the image loader.
        holder.img_main.setImageResource(model_home.getImage());
        holder.tv_heading.setText(model_home.getHeading());

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast fails at tap time if the adapter was built with any other Context.
                DrawerActivity drawerActivity = (DrawerActivity) context;

                switch (position) {
                    case 0:
                        drawerActivity.addFragment(new Forms(), "Forms");
                        break;
                    case 1:
                        drawerActivity.addFragment(new EGiving(), "eGiving");
                        break;
                    case 2:
                        drawerActivity.addFragment(new LiveStreamFragment(), "LiveStream");
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private TextView tv_heading;
        private ImageView img_main;

        MyHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            img_main = (ImageView) itemView.findViewById(R.id.img_main);
        }
    }
}
