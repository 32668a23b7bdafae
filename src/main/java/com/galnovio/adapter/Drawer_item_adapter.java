/*
 * Builds the navigation drawer rows from an array of headings and pairs each position with an icon
 * from two parallel arrays. The active icon set is used for the row whose index equals the static
 * DrawerActivity.pos, and the plain set for every other row. The selected row also swaps its
 * background and text colours. Tapping a row clears the application's shared web view, stores the
 * position in DrawerActivity.pos, closes the drawer and asks the activity to show that position's
 * view.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;

public class Drawer_item_adapter extends RecyclerView.Adapter<Drawer_item_adapter.ViewHolder> {
    private Context context;
    private String mNavHeading[];
    private DrawerActivity drawer_activity;
    /**
     * This is the only view type returned, so every row uses the same layout.
     */
    private static final int TYPE_ITEM = 1;

    /**
     * Index i holds the plain icon for row i, and images_color holds the active icon at the same
     * index. Both arrays have five entries, so the headings must not outnumber them.
     */
    private int images[] = {R.drawable.home_icon,R.drawable.calender, R.drawable.events, R.drawable.events,R.drawable.login};

    private int images_color[] = {R.drawable.home_active, R.drawable.calender_active,R.drawable.event_active, R.drawable.event_active, R.drawable.login_active};

    public Drawer_item_adapter() {

    }

    public Drawer_item_adapter(Context mcontext, String Heading[]) {
        this.context = mcontext;
        this.mNavHeading = Heading;
        // The cast is done once here and throws ClassCastException if the context is not a
        // DrawerActivity.
        drawer_activity = (DrawerActivity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_adapter, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_heading.setText(mNavHeading[position]);
        if (DrawerActivity.pos == position) {
            holder.img_heading.setImageResource(images_color[position]);
            // Row 2 depends on the is_login preference, which defaults to false. A logged-in user
            // sees the event icon; otherwise the login icon is shown.
            if(position==2)
            {
                boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
                if (is_login) {
                    holder.img_heading.setImageResource(images_color[position]);
                } else {
                    holder.img_heading.setImageResource(R.drawable.login_active);
                }
            }
            // The selected row gets a white background with drawer-coloured text, the reverse of
            // the other rows.
            holder.layout_linear.setBackgroundColor(context.getResources().getColor(R.color.whitecolor));
            holder.txt_heading.setTextColor(context.getResources().getColor(R.color.drawer_color));

        } else {
            holder.img_heading.setImageResource(images[position]);
            // Applies the same login rule as above, using the plain icons.
            if(position==2)
            {
                boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
                if (is_login) {
                    holder.img_heading.setImageResource(images[position]);
                } else {
                    holder.img_heading.setImageResource(R.drawable.login);
                }
            }
            holder.layout_linear.setBackgroundColor(context.getResources().getColor(R.color.drawer_color));
            holder.txt_heading.setTextColor(context.getResources().getColor(R.color.whitecolor));
        }
        holder.layout_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Blanks and drops the shared web view before switching views. Any exception
                    // is printed, and the switch still goes ahead.
                    if (Application_GalnoVio.webview != null) {
                        Application_GalnoVio.webview.loadUrl("about:blank");
                        Application_GalnoVio.webview = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new position is recorded before the drawer closes. Rows show the new
                // highlight only once they are rebound, for example after changeDataSet.
                DrawerActivity.pos = position;

                drawer_activity.drawerLayout.closeDrawer(drawer_activity.mRelativeDrawer);
                drawer_activity.displaySelectedView(position);
            }
        });

    }

    public void changeDataSet(String Heading[]) {
        this.mNavHeading = Heading;
        // Rebinds every row, which also refreshes the highlight for DrawerActivity.pos.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the number of headings, which must be set by the two-argument
        // constructor or by changeDataSet.
        return mNavHeading.length;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_heading;
        int Holderid;
        LinearLayout layout_linear;
        ImageView img_heading;

        ViewHolder(View itemView) {
            super(itemView);
            txt_heading = (TextView) itemView.findViewById(R.id.txt_heading);
            layout_linear = (LinearLayout) itemView.findViewById(R.id.layout_relative);
            img_heading = (ImageView) itemView.findViewById(R.id.img_heading);
            Holderid = 1;


        }
    }
}
