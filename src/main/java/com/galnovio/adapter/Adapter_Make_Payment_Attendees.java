/*
 * Binds each chosen component into a payment row that shows its title, unit price, quantity and
 * price times quantity. Every bind recomputes the sum and the title list of the whole list and
 * passes both to the Listener_Total callback. Prices and counts are strings parsed as int, so a
 * non-numeric value throws NumberFormatException during binding.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovio.Listener.Listener_Total;
import com.galnovio.R;
import com.galnovio.adapter.model.Model_componentDetails;

import java.util.List;

/**
 * Lists each chosen component with its line total, and reports the sum of all lines and a
 * space-separated title list to the listener.
 */
public class Adapter_Make_Payment_Attendees extends RecyclerView.Adapter<Adapter_Make_Payment_Attendees.MyHolder> {

    private Context context;
    private List<Model_componentDetails> list;
    /**
     * Public so callers can read the last reported total; onBindViewHolder resets and rebuilds it.
     */
    public double sum = 0;
    Listener_Total listener_Total;
    private String description = "";


    public Adapter_Make_Payment_Attendees(Context context, List<Model_componentDetails> model, Listener_Total listener_Total) {
        this.context = context;
        this.list = model;
        this.listener_Total = listener_Total;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_adapter_make_payment_attendees, viewGroup, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder viewHolder, int i) {
        viewHolder.tv_heading.setText(list.get(i).getTitle());
        viewHolder.tv_price.setText("\u20a6 " + list.get(i).getPrice());
        // The count string is shown as it is; it is parsed separately below for the line total.
        viewHolder.tv_quantity.setText(list.get(i).getTotalCount());
        int price = Integer.parseInt(list.get(i).getPrice());
        int total_count = Integer.parseInt(list.get(i).getTotalCount());
        // Example: price "500" and count "3" give 1500, shown as "₦ 1500".
        int total = price * total_count;
        viewHolder.tv_total.setText("\u20a6 " + total);

        // The total and description of the whole list are reported to the listener on every bind,
        // so a row bound again is not counted twice
        sum = 0;
        description = "";
        for (Model_componentDetails item : list) {
            // Each product is computed in int and then added to the double sum.
            sum = sum + Integer.parseInt(item.getPrice()) * Integer.parseInt(item.getTotalCount());
            // Every title is followed by a space, so two items "A" and "B" give "A B " with a
            // trailing space.
            description = description + item.getTitle() + " ";
        }
        listener_Total.get(sum, description);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_heading, tv_quantity, tv_price, tv_total;

        MyHolder(View view) {
            super(view);
            tv_heading = view.findViewById(R.id.tv_heading);
            tv_quantity = view.findViewById(R.id.tv_quantity);
            tv_price = view.findViewById(R.id.tv_price);
            tv_total = view.findViewById(R.id.tv_total);
        }
    }
}
