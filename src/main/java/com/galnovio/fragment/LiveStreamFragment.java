/*
 * Shows the live-stream choices as a single-column list, reusing the forms screen's layout for its
 * RecyclerView and leaving rows and taps to Adapter_LiveStream. onResume sets the drawer's shared
 * title to "Live Stream" and hides the drawer's attendee button each time the screen returns.
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_LiveStream;

/**
 * The live-stream menu: Video and Internet Radio.
 */
public class LiveStreamFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fragment_forms, so a change to that layout's RecyclerView id or structure affects
        // this screen too.
        View view = inflater.inflate(R.layout.fragment_forms, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new Adapter_LiveStream(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Live Stream");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
