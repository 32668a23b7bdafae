/*
 * Hosts the app around a navigation drawer. onCreate wires the title bar and the menu button that
 * opens the drawer, fills a RecyclerView with headings chosen by the stored login flag, and shows
 * Home unless it is restoring. displaySelectedView maps a row position to a support fragment, and
 * addFragment swaps it into the content area and pushes it on the back stack. Fragments reach the
 * title views and this activity through static fields, which are valid only once onCreate has run.
 * Logging out clears the stored user data and rebuilds both the drawer and the back stack.
 */
package com.galnovio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.adapter.Drawer_item_adapter;
import com.galnovio.fragment.Calendar;
import com.galnovio.fragment.Home;
import com.galnovio.fragment.Login;
import com.galnovio.fragment.Register_for_an_Event;
import com.galnovio.fragment.View_my_events;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's one screen: a title bar, the drawer of headings and the content area the fragments
 * are shown in. It opens on Home.
 */
public class DrawerActivity extends AppCompatActivity {

    /**
     * The title bar's views, set by each fragment as it resumes.
     */
    public static TextView txt_title, tv_add_cancel_attendee;
    /**
     * The drawer row drawn as selected.
     */
    public static int pos = 0;
    /**
     * Assigned in onCreate so other classes can reach the running activity without being handed a
     * reference.
     */
    public static DrawerActivity drawerActivity;

    public DrawerLayout drawerLayout;
    public RelativeLayout mRelativeDrawer;
    private Drawer_item_adapter drawer_item_adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured fonts apply to inflated views.
        // This must happen here, before any view is created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Set before Home is added, so fragments created from here on see this instance.
        drawerActivity = this;

        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_add_cancel_attendee = (TextView) findViewById(R.id.tv_add_cancel_attendee);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mRelativeDrawer = (RelativeLayout) findViewById(R.id.mRelativeDrawer);

        findViewById(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(mRelativeDrawer);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_drawer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Which of the two string arrays is used depends on the is_login flag at creation time;
        // displaySelectedView's positions 0–4 index into these rows.
        drawer_item_adapter = new Drawer_item_adapter(this, getResources().getStringArray(
                isLogin() ? R.array.heading_all : R.array.heading_guest));
        recyclerView.setAdapter(drawer_item_adapter);

        // After a configuration change the fragment manager restores the back stack itself. Adding
        // Home again here would stack a second copy. pos goes back to 0 so Home's row is drawn as
        // selected.
        if (savedInstanceState == null) {
            pos = 0;
            addFragment(new Home(), "Home");
        }
    }

    private boolean isLogin() {
        // Read fresh on every call, so a login or logout takes effect at the next tap.
        return Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
    }

    /**
     * Shows the fragment in the content area and keeps it on the back stack under the name.
     */
    public void addFragment(Fragment fragment, String name) {
        // replace removes whatever sits in R.id.content, and because each call also pushes onto
        // the back stack, Back restores the previous screen. commit is asynchronous, so the
        // fragment appears after the current message is handled.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, name)
                .addToBackStack(name)
                .commit();
    }

    /**
     * Gives the drawer new headings with Home's row marked, as Home is about to show.
     */
    public void updateAdapter(String[] headings) {
        // pos is reset before the data changes, so the rows drawn from the new headings mark row
        // 0.
        pos = 0;
        drawer_item_adapter.changeDataSet(headings);
    }

    /**
     * Opens the screen of the tapped drawer row. Logged in, the last row logs out.
     */
    public void displaySelectedView(int position) {
        // Redraws the rows first; pos itself is not changed here.
        drawer_item_adapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                addFragment(new Home(), "Home");
                break;
            case 1:
                addFragment(new Calendar(), "Calendar");
                break;
            case 2:
                // Row 2 depends on the login flag read at tap time, not on which heading array the
                // drawer was built with.
                if (isLogin()) {
                    addFragment(new Register_for_an_Event(), "Register for an event");
                } else {
                    addFragment(new Login(), "Login");
                }
                break;
            case 3:
                addFragment(new View_my_events(), "View my events");
                break;
            // Positions above 4 match no case and do nothing.
            case 4:
                logout();
                break;
        }
    }

    /**
     * Forgets the login, gives the drawer its guest headings back and starts again from Home.
     */
    private void logout() {
        // apply writes to disk later, but the in-memory preferences change at once, so isLogin()
        // returns false straight after.
        Application_GalnoVio.getSharedPreferences().edit()
                .remove("is_login")
                .remove("login_token")
                .remove("firstName")
                .remove("lastName")
                .remove("email")
                .remove("userName")
                .apply();
        updateAdapter(getResources().getStringArray(R.array.heading_guest));
        // A null name with the inclusive flag pops every entry. Home then becomes the only entry,
        // so Back from it finishes the activity.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addFragment(new Home(), "Home");
    }

    /**
     * Back closes the drawer first, pops a screen, and leaves the app from the first one.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(mRelativeDrawer)) {
            drawerLayout.closeDrawer(mRelativeDrawer);
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
