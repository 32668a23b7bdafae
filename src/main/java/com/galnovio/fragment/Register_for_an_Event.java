/*
 * Loads the active events from the "get_active_event_items" SOAP method each time the view is
 * created and shows them in a vertical RecyclerView through Adapter_Events. init sends only the
 * API key. The callback parses the reply's "Data" array into Model_Events objects, filling each
 * text field with "" when its key is absent, putting the images_url string resource in front of
 * the image path and keeping the first component's "ComponentDetails" array. A "false" or
 * unexpected Success value is shown in a Snackbar instead. onResume sets the shared drawer title.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_Events;
import com.galnovio.adapter.model.Model_Events;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Register_for_an_Event extends Fragment {

    /**
     * Built anew on every successful response and handed to a new adapter; it stays null until the
     * first such response arrives.
     */
    private ArrayList<Model_Events> list_model_events;
    private RecyclerView recyclerView_event;

    private Adapter_Events adapter_events;

    private Context context;

    public Register_for_an_Event() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_for_an_event, container, false);
        context = getActivity();

        // findById has to run before init, since both the no-network Snackbar and the response
        // callback use recyclerView_event.
        findById(view);

        init(view);
        return view;
    }

    private void findById(View view) {
        recyclerView_event = (RecyclerView) view.findViewById(R.id.recyclerView_event);
    }

    private void init(View view) {

        HashMap<String, String> api_key_values = new HashMap<>();
        api_key_values.put("apiKey", "YOUR_API_KEY");

        // With no network nothing is fetched and the RecyclerView gets no adapter, only the
        // no-connection message.
        if (AppUtills.isNetworkAvailable(context)) {
            new SOAP_API(context, "get_active_event_items", true, api_key_values, new Api_Interface() {
                @Override
                public void getData(SoapObject result) {

                    // A null result leaves the screen unchanged and shows no message.
                    if (result != null) {
                        Log.e("result : ", "result : " + result);
                        try {
                            // Any JSONException while parsing, including one thrown partway
                            // through the Data loop, is only printed. No adapter is set then, so a
                            // single malformed event hides the whole list.
                            JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());

                            AppUtills.longInfo("response : " + jsonObject.toString());

                            String Success = jsonObject.getString("Success");

                            // Success is read as a string and matched case-insensitively, so
                            // "TRUE" also loads the list.
                            if (Success.equalsIgnoreCase("true")) {

                                list_model_events = new ArrayList<>();

                                JSONArray array = null;

                                // A reply without "Data" still reaches the adapter setup below and
                                // shows an empty list.
                                if (jsonObject.has("Data")) {
                                    array = jsonObject.getJSONArray("Data");

                                }

                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject_data = array.getJSONObject(i);

                                        // Every field starts as "", so a missing key leaves an
                                        // empty value on the model rather than null.
                                        String EventID = "";
                                        String OrganizationID = "";
                                        String EventName = "";
                                        String EventStartDate = "";
                                        String EventEndDate = "";
                                        String RegistrationStartDate = "";
                                        String RegistrationEndDate = "";
                                        String Venue = "";
                                        String Description = "";
                                        String FilePath = "";

                                        JSONArray ComponentDetails = null;

                                        // getString turns non-string values into text, so a
                                        // numeric EventID such as 42 is stored as "42".
                                        if (jsonObject_data.has("EventID"))
                                            EventID = jsonObject_data.getString("EventID");

                                        if (jsonObject_data.has("OrganizationID"))
                                            OrganizationID = jsonObject_data.getString("OrganizationID");

                                        if (jsonObject_data.has("EventName"))
                                            EventName = jsonObject_data.getString("EventName");

                                        if (jsonObject_data.has("EventStartDate"))
                                            EventStartDate = jsonObject_data.getString("EventStartDate");

                                        if (jsonObject_data.has("EventEndDate"))
                                            EventEndDate = jsonObject_data.getString("EventEndDate");

                                        if (jsonObject_data.has("RegistrationStartDate"))
                                            RegistrationStartDate = jsonObject_data.getString("RegistrationStartDate");

                                        if (jsonObject_data.has("RegistrationEndDate"))
                                            RegistrationEndDate = jsonObject_data.getString("RegistrationEndDate");

                                        if (jsonObject_data.has("Venue"))
                                            Venue = jsonObject_data.getString("Venue");

                                        if (jsonObject_data.has("Description"))
                                            Description = jsonObject_data.getString("Description");


                                        // EventImage must be a JSON object when present; any other
                                        // type throws and ends the parse.
                                        if (jsonObject_data.has("EventImage")) {
                                            JSONObject jsonObject_event_image = jsonObject_data.getJSONObject("EventImage");

                                            if (jsonObject_event_image.has("FilePath"))
                                                FilePath = jsonObject_event_image.getString("FilePath");
                                        }


                                        if (jsonObject_data.has("EventComponents")) {

                                            // Only the first EventComponents entry is used; an
                                            // empty array makes getJSONObject(0) throw, which
                                            // drops the whole response.
                                            JSONObject jsonObject_para_Details = jsonObject_data.getJSONArray("EventComponents").getJSONObject(0);

                                            // The same first entry is fetched again to read its
                                            // ComponentDetails array; when that key is missing the
                                            // model gets null.
                                            if (jsonObject_para_Details.has("ComponentDetails"))
                                                ComponentDetails = jsonObject_data.getJSONArray("EventComponents").getJSONObject(0).getJSONArray("ComponentDetails");

                                        }


                                        Model_Events model_events = new Model_Events();
                                        model_events.setEventName(EventName);
                                        model_events.setEventStartDate(EventStartDate);
                                        model_events.setEventEndDate(EventEndDate);
                                        model_events.setRegistrationStartDate(RegistrationStartDate);
                                        model_events.setRegistrationEndDate(RegistrationEndDate);
                                        model_events.setVenue(Venue);
                                        model_events.setEventID(EventID);
                                        // The image URL is the images_url resource string followed
                                        // by FilePath; with no EventImage it is the bare prefix.
                                        model_events.setFilePath(context.getResources().getString(R.string.images_url) + FilePath);
                                        model_events.setComponentDetails(ComponentDetails);

                                        list_model_events.add(model_events);

                                    }
                                }

                                // The layout manager and adapter are created anew on each
                                // successful load and replace whatever the RecyclerView showed
                                // before.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView_event.setLayoutManager(linearLayoutManager);

                                // setHasFixedSize tells RecyclerView that changes to the items do
                                // not change its own size, so it can skip measuring itself again.
                                recyclerView_event.setHasFixedSize(true);

                                adapter_events = new Adapter_Events(context, list_model_events);
                                recyclerView_event.setAdapter(adapter_events);

                            } else if (Success.equalsIgnoreCase("false")) {
                                // On "false" the server's Message is shown; a missing Message key
                                // throws and is only printed.
                                Snackbar.make(recyclerView_event, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                            } else {
                                // Any other Success text is shown as the message itself.
                                Snackbar.make(recyclerView_event, Success, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }).call();
        } else {
            Snackbar.make(recyclerView_event, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }

    }


    /**
     * Sets the shared drawer title on every resume and hides tv_add_cancel_attendee, each only
     * when the static field is non-null.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Register for an event");
        }

        if (DrawerActivity.tv_add_cancel_attendee != null)
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
    }
}
