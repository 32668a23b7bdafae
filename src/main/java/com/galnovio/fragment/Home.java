/*
 * Shows a home screen of five image tiles and opens the matching fragment through
 * DrawerActivity.addFragment when one is tapped. Creating the view also refreshes the drawer list
 * with the heading_all array when the login flag in shared preferences is set. onResume sets the
 * toolbar title and hides the attendee view.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;

public class Home extends Fragment implements View.OnClickListener {
    private Context context;
    private ImageView livestream, podcast, forms, e_giving, e_invite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        // Read each time the view is created, so returning here after login refreshes the drawer
        // entries. When logged out the adapter is left unchanged.
        boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
        if (is_login) {
            ((DrawerActivity) getActivity()).updateAdapter(getResources().getStringArray(R.array.heading_all));
        }
        findById(view);
        init(view);
        return view;
    }

    private void findById(View view) {
        livestream = (ImageView) view.findViewById(R.id.livestream);
        podcast = (ImageView) view.findViewById(R.id.podcast);
        forms = (ImageView) view.findViewById(R.id.forms);
        e_giving = (ImageView) view.findViewById(R.id.e_giving);
        e_invite = (ImageView) view.findViewById(R.id.e_invite);
    }

    /**
     * This fragment is the one listener for all five tiles, and onClick tells them apart by view
     * id.
     */
    private void init(View view) {
        livestream.setOnClickListener(this);
        podcast.setOnClickListener(this);
        forms.setOnClickListener(this);
        e_giving.setOnClickListener(this);
        e_invite.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same null-checked static views as the other screens, reset on every resume so the title
        // matches whichever fragment is showing.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Home");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // context is the host activity captured in onCreateView. The cast throws
        // ClassCastException if the fragment is hosted by any other activity.
        DrawerActivity drawerActivity = (DrawerActivity) context;
        Fragment fragment;
        Bundle bundle;
        // Each case passes addFragment a new fragment and a string for it. An id not listed does
        // nothing.
        switch (v.getId()) {
            case R.id.livestream:
                drawerActivity.addFragment(new LiveStreamFragment(), "LiveStream");
                break;

            case R.id.podcast:
                // Only the podcast screen gets arguments: the from key set to SermonsPodcast.
                fragment = new Sermons_Podcast();
                bundle = new Bundle();
                bundle.putString("from", "SermonsPodcast");
                fragment.setArguments(bundle);
                drawerActivity.addFragment(fragment, "Sermons Podcast");
                break;

            case R.id.forms:
                drawerActivity.addFragment(new Forms(), "Forms");
                break;

            case R.id.e_giving:
                drawerActivity.addFragment(new EGiving(), "eGiving");
                break;

            case R.id.e_invite:
                drawerActivity.addFragment(new EInvite(), "e-Invite");
                break;
        }
    }
}
