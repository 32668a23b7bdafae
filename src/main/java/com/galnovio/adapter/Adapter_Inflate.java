/*
 * ListView adapter for the editable recipient rows of an e-card, backed by a list of
 * Model_Name_Email. Each row's two EditTexts write every change straight into that row's model, so
 * the list stays current without a save step. The add and remove buttons pass the row's position
 * to the Listener. addItem and removeItem change the list and call notifyDataSetChanged, which
 * rebinds every row.
 */
package com.galnovio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.galnovio.Listener.Listener;
import com.galnovio.R;
import com.galnovio.adapter.model.Model_Name_Email;

import java.util.ArrayList;

/**
 * One row a recipient of an e-card. What is typed is written back into the row's model; the add
 * and remove buttons call the listener with the row's position.
 */
public class Adapter_Inflate extends BaseAdapter {

    private Context context;
    private ArrayList<Model_Name_Email> list;
    private Listener listener;

    public Adapter_Inflate(Context context, ArrayList<Model_Name_Email> list, Listener listener) {
        this.context = context;
        // The list is kept by reference, so the caller and this adapter share one list; outside
        // changes show after the next notifyDataSetChanged.
        this.list = list;
        this.listener = listener;
    }

    public void addItem(Model_Name_Email model) {
        list.add(model);
        notifyDataSetChanged();
    }

    /**
     * Rows after the removed one shift down by one. The redraw rebinds each row with its new
     * position, so the positions captured by the button listeners stay correct.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh row on every call, so no watcher of another row is left on its fields.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating per call costs one layout inflation per bound row, but it guarantees that the
        // listeners below are the only ones on these views.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_recipient, parent, false);
        final Model_Name_Email model = list.get(position);
        EditText et_recipient_name = (EditText) view.findViewById(R.id.et_recipient_name);
        EditText et_recipient_email = (EditText) view.findViewById(R.id.et_recipient_email);
        // The texts are set before the watchers are attached, so filling the fields does not write
        // back into the model.
        et_recipient_name.setText(model.getName());
        et_recipient_email.setText(model.getEmail());
        et_recipient_name.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                model.setName(s.toString());
            }
        });
        et_recipient_email.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                model.setEmail(s.toString());
            }
        });
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound; it stays right only because every list
                // change goes through a method that notifies and so rebinds.
                listener.onAddClick(position);
            }
        });
        View btn_remove = view.findViewById(R.id.btn_remove);
        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not they
        // can be removed.
        btn_remove.setVisibility(model.isDeletable() ? View.VISIBLE : View.INVISIBLE);
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
        return view;
    }

    /**
     * Empty before and on callbacks, so each field's watcher only needs to supply
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
