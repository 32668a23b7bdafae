/*
 * Shows each Model_List entry as a row with the full name and a delete button. Tapping delete
 * opens a confirmation dialog, and only its yes button removes the entry. The adapter stores the
 * list object it was given rather than a copy, so a removal here also changes the caller's list.
 */
package com.galnovio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnovio.R;
import com.galnovio.adapter.model.Model_List;

import java.util.List;

public class Adapter_Attendee_info_list extends RecyclerView.Adapter<Adapter_Attendee_info_list.MyHolder> {

    private Context context;
    private List<Model_List> list;
    /**
     * These fields hold the most recently shown dialog; both button handlers dismiss whatever the
     * field points to when they run.
     */
    private AlertDialog.Builder alertBuilder = null;
    private AlertDialog alertDialog = null;

    public Adapter_Attendee_info_list(Context context, List<Model_List> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_attendee_info_list, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Joins first and last name with one space, so "Ada" and "Lee" become "Ada Lee"; a null
        // part prints as "null".
        holder.tv_first_name.setText(list.get(position).getFirst_name() + " " + list.get(position).getLast_name());
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when this row was last bound.
                showAlertDialogOK(position);
            }
        });
    }


    private void showAlertDialogOK(final int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_delete, null, false);
        Button btn_no_alert = (Button) inflate.findViewById(R.id.btn_no_alert);
        Button btn_yes_alert = (Button) inflate.findViewById(R.id.btn_yes_alert);

        btn_yes_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged then rebinds every visible row, which gives each delete
                // button its new position after the shift. For example, deleting index 1 of three
                // entries moves the old index 2 to index 1.
                list.remove(position);
                notifyDataSetChanged();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        btn_no_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(inflate);
        // show builds and displays the dialog in one call. The field is assigned after the
        // listeners are set, which is enough because they only read it on a later tap.
        alertDialog = alertBuilder.show();
        // Tapping outside the dialog no longer dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_first_name;
        Button btn_delete;

        MyHolder(View itemView) {
            super(itemView);
            tv_first_name = (TextView) itemView.findViewById(R.id.tv_first_name);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }
}
