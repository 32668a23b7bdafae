/*
 * Shows component choices as a single-choice radio list. Tapping a row's layout checks its radio
 * button, unchecks the previously checked one and copies the item's ID, title, price and count
 * into public static fields. Binding compares each item's ID with the stored ID to decide which
 * row is checked.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.adapter.model.Model_componentDetails;

import java.util.List;

public class Adapter_componentDetails extends RecyclerView.Adapter<Adapter_componentDetails.MyHolder> {

    private Context context;
    private List<Model_componentDetails> list;
    /**
     * These stay empty until a row is tapped. Because they are static, a choice made in one
     * adapter instance stays in effect for any later instance.
     */
    public static String ComponentDetailID = "", Title = "", Price = "", TotalCount = "";

    public Adapter_componentDetails(Context context, List<Model_componentDetails> model) {
        this.context = context;
        this.list = model;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_componentdetails, viewGroup, false);
        return new MyHolder(itemView);
    }

    /**
     * Holds the radio button currently shown as checked so the next tap can uncheck it; it is null
     * until a row is checked.
     */
    public RadioButton selected = null;

    @Override
    public void onBindViewHolder(final MyHolder holder, final int i) {
        holder.ll_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selected != null) {
                    selected.setChecked(false);
                }
                holder.rb.setChecked(true);
                selected = holder.rb;
                // Uses the position captured when this row was bound.
                ComponentDetailID = list.get(i).getComponentDetailID();
                Title = list.get(i).getTitle();
                Price = list.get(i).getPrice();
                TotalCount = list.get(i).getTotalCount();
            }
        });
        // A recycled row shows its own item's choice, not the one of the item it showed before.
        holder.rb.setChecked(TextUtils.equals(list.get(i).getComponentDetailID(), ComponentDetailID));
        if (holder.rb.isChecked()) {
            // Keeps selected pointing at the row whose item matches the stored choice, so a later
            // tap unchecks that row.
            selected = holder.rb;
        }
        // Example: title "Table", count "5" and price "200" show "Table(Remaining: 5)" with
        // "Price: ₦ 200" on the next line.
        holder.tv_heading.setText(list.get(i).getTitle() + "(Remaining: " + list.get(i).getTotalCount() + ")\n" + "Price: \u20a6 " + list.get(i).getPrice());
    }

    @Override
    public long getItemId(int position) {
        // Each item's ID is simply its position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RadioButton rb;
        TextView tv_heading;
        LinearLayout ll_radio;

        MyHolder(View view) {
            super(view);
            rb = view.findViewById(R.id.rb);
            tv_heading = view.findViewById(R.id.tv_heading);
            ll_radio = view.findViewById(R.id.ll_radio);
        }
    }

}
