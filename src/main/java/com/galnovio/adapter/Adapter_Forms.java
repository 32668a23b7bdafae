/*
 * Shows a fixed list of eight form entries, each a title with an icon, and opens the matching form
 * fragment in the DrawerActivity host on a tap. Titles and icons are two parallel arrays indexed
 * by position, so they must keep the same length and order. getItemCount counts the title array,
 * so a shorter icon array would fail on bind.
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
import com.galnovio.fragment.Baby_Naming_Form;
import com.galnovio.fragment.COD_Kluster_Registration;
import com.galnovio.fragment.Child_Dedication_Form;
import com.galnovio.fragment.Feedback;
import com.galnovio.fragment.General_Counselling;
import com.galnovio.fragment.Prayer_request;
import com.galnovio.fragment.Testimonies;

public class Adapter_Forms extends RecyclerView.Adapter<Adapter_Forms.MyHolder> {

    private Context context;
    /**
     * Index i here pairs with images[i] and with case i in the click switch. Reordering one of
     * them without the others mislabels or misroutes rows.
     */
    private String[] form_names = {
            "Prayer Request",
            "Testimonies",
            "Baby Naming",
            "Child Dedication",
            "General Counselling",
            "Feedback",
            "klusters Registration",
            "Ask the Pastor" //TODO place holder only
    };
    private int[] images = {
            R.drawable.pray_request,
            R.drawable.testimonias,
            R.drawable.baby_naming,
            R.drawable.child_dedication,
            R.drawable.general_counsel,
            R.drawable.feedback,
            R.drawable.kluster,
            R.drawable.ask_paster
    };

    public Adapter_Forms(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_forms, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_heading.setText(form_names[position]);
        holder.imageView.setImageResource(images[position]);

        // Position 7, the last entry, shows the placeholder label. The GONE branch matters because
        // a recycled holder would otherwise keep the label it showed for row 7.
        if (position == 7) {
            holder.tv_placeholder.setVisibility(View.VISIBLE);
        }else{
            holder.tv_placeholder.setVisibility(View.GONE);
        }

        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity drawerActivity = (DrawerActivity) context;
                // Cases 0 through 6 open a form; position 7 has no case, so tapping it does
                // nothing.
                switch (position) {
                    case 0:
                        drawerActivity.addFragment(new Prayer_request(), "Prayer Request");
                        break;
                    case 1:
                        drawerActivity.addFragment(new Testimonies(), "Testimonies");
                        break;
                    case 2:
                        drawerActivity.addFragment(new Baby_Naming_Form(), "Baby Naming Form");
                        break;
                    case 3:
                        drawerActivity.addFragment(new Child_Dedication_Form(), "Child Dedication Form");
                        break;
                    case 4:
                        drawerActivity.addFragment(new General_Counselling(), "General Counselling");
                        break;
                    case 5:
                        drawerActivity.addFragment(new Feedback(), "Feedback");

                        break;
                    case 6:
                        drawerActivity.addFragment(new COD_Kluster_Registration(), "COD Kluster Registration");

                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the title array: eight rows.
        return form_names.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_heading;
        RelativeLayout rl_layout;
        TextView tv_placeholder;

        MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
            tv_placeholder = (TextView) itemView.findViewById(R.id.tv_placeholder);

        }
    }
}
