/*
 * Builds a one-column list of e-invite events. onCreateView inflates the layout and, only when a
 * network is up, sends the "get_einvite_events" SOAP call with the key map. When the answer's
 * Success is "true", it turns each Data entry into a Model_EInvite and hands the whole list to
 * Adapter_EInvite. Any other Success shows the answer's Message in a snackbar, while a missing
 * answer or unreadable JSON leaves the list empty. onResume sets the shared drawer title and hides
 * the drawer's attendee button each time the screen comes back.
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_EInvite;
import com.galnovio.adapter.model.Model_EInvite;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Lists the events one can send e-invites for, from the "get_einvite_events" call.
 */
public class EInvite extends Fragment {

    /**
     * Kept as a field because the SOAP callback, which runs later, sets its adapter.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_einvite, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The key map's entries become named parameters of the SOAP method; this screen sends
        // nothing else.
        HashMap<String, String> api_key_values = new HashMap<>();
        api_key_values.put("apiKey", "YOUR_API_KEY");
        if (AppUtills.isNetworkAvailable(getActivity())) {
            new SOAP_API(getActivity(), "get_einvite_events", true, api_key_values, new Api_Interface() {
                @Override
                public void getData(SoapObject result) {
                    // A null result means the call failed or threw; the list then stays empty and
                    // no message is shown.
                    if (result != null) {
                        try {
                            // The service returns its JSON as text in the first property of the
                            // answer.
                            JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());
                            String Success = jsonObject.getString("Success");
                            // Compared ignoring case, so "True" also counts as success; a missing
                            // Success key makes getString throw, which ends in the catch below.
                            if (Success.equalsIgnoreCase("true")) {
                                ArrayList<Model_EInvite> list = new ArrayList<>();
                                JSONArray array = jsonObject.getJSONArray("Data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data = array.getJSONObject(i);
                                    Model_EInvite model = new Model_EInvite();
                                    // optString gives an empty string for a missing key, so one
                                    // incomplete entry does not drop the whole list.
                                    model.setInviteEventID(data.optString("InviteEventID"));
                                    model.setEventName(data.optString("EventName"));
                                    model.setStartDate(data.optString("StartDate"));
                                    model.setEndDate(data.optString("EndDate"));
                                    model.setThumbnailURL(data.optString("ThumbnailURL"));
                                    list.add(model);
                                }
                                // The adapter is set once with the whole list; an empty Data array
                                // gives an empty list rather than a message.
                                recyclerView.setAdapter(new Adapter_EInvite(getActivity(), list));
                            } else {
                                // Falls back to the Success text itself when the answer has no
                                // Message.
                                Snackbar.make(recyclerView, jsonObject.optString("Message", Success), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).call();
        } else {
            Snackbar.make(view, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer's views are static fields and may be null when the drawer has not built them,
        // hence the checks.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("e-Invite");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
