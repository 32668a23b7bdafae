/*
 * Lists attendees, one row per Model_ViewDetails, and shows each attendee's name and what they
 * registered for in the inflate_viewdetails layout.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.adapter.model.Model_ViewDetails;

import java.util.List;

public class Adapter_ViewDetails extends RecyclerView.Adapter<Adapter_ViewDetails.MyHolder> {

    private Context context;
    private List<Model_ViewDetails> list;

    /**
     * The list is kept as given, not copied. Changes made to it appear only after its owner
     * notifies the adapter.
     */
    public Adapter_ViewDetails(Context context, List<Model_ViewDetails> model) {
        this.context = context;
        this.list = model;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_viewdetails, viewGroup, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder viewHolder, int i) {
        // Both fields are copied straight from the model with no formatting.
        viewHolder.tv_registered_for.setText(list.get(i).getRegistered_for());
        viewHolder.tv_attendee_name.setText(list.get(i).getAttendee_name());
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_attendee_name, tv_registered_for;

        MyHolder(View view) {
            super(view);
            tv_attendee_name = view.findViewById(R.id.tv_attendee_name);
            tv_registered_for = view.findViewById(R.id.tv_registered_for);
        }
    }
}
