/*
 * Lists the signed-in user's event registrations. init sends the stored login token to the
 * "view_my_events" SOAP operation, turns each element of the reply's Data array into a
 * Model_Registration_Details, and binds the list to a RecyclerView through
 * Adapter_Registration_Details. Snackbars for errors and for no network are anchored to
 * recyclerView, so init must run after that field is bound. The back key either opens the Calendar
 * fragment or hands back handling to the host activity, depending on the "from_fragment" argument.
 * onResume sets the shared drawer title and hides the add/cancel attendee control.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_Registration_Details;
import com.galnovio.adapter.model.Model_Registration_Details;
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
 * Fragment for the user's own registrations; its host must be a DrawerActivity, since the back
 * handler casts context to that type.
 */
public class View_my_events extends Fragment
{
    private Context context;
    /**
     * Root view kept as a field as well as being passed to the helper methods.
     */
    private View view;
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on each successful reply, so rows are never duplicated across calls.
     */
    private ArrayList<Model_Registration_Details> arrayList;
    private Adapter_Registration_Details adapter_registration_details;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_view_my_events,container,false);

        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Runs after recyclerView is found, because every snackbar in init is anchored to it.
        init(view);

        onBackPress(view);

        return view;
    }

    /**
     * Focus is requested so the root view's key listener receives the back key.
     */
    private void onBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    String from_fragment = "";
                    if(getArguments() != null)
                    {
                        from_fragment = getArguments().getString("from_fragment");
                    }

                    // "Calendar" opens the Calendar fragment through DrawerActivity.addFragment
                    // with tag "Calendar"; otherwise the activity's own onBackPressed runs.
                    if(from_fragment.equals("Calendar"))
                    {
                        DrawerActivity homeActivity = (DrawerActivity) context;
                        homeActivity.addFragment(new Calendar(),"Calendar");
                    }
                    else
                    {
                        DrawerActivity homeActivity = (DrawerActivity) context;
                        homeActivity.onBackPressed();
                    }

                    // Consumes the key so the default back handling does not run a second time.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the registration list; the token is the only request value that changes, so every call
     * asks for the same user's events.
     */
    private void init(final View view)
    {
        // The token stays empty if reading preferences throws, and the request still goes out.
        String token = "";
        try
        {
            token = Application_GalnoVio.getSharedPreferences().getString("login_token","");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        HashMap<String,String>api_key_values = new HashMap<>();
        api_key_values.put("apiKey","YOUR_API_KEY");
        api_key_values.put("token",token);

        // Without a network no request is sent and only a snackbar appears.
        if(AppUtills.isNetworkAvailable(context))
        {
            new SOAP_API(context, "view_my_events", true, api_key_values, new Api_Interface() {
                @Override
                public void getData(SoapObject soapObject)
                {
                    // A null reply leaves the list empty and shows no message.
                    if (soapObject != null)
                    {
                        Log.e("result : ", "result : " + soapObject);

                        // The JSON payload is the string in the reply's first property.
                        String result = soapObject.getProperty(0).toString();

                        try
                        {
                            JSONObject jsonObject = new JSONObject(result);

                            String Success = jsonObject.getString("Success");
                            // Success is matched without regard to case; "false" shows Message,
                            // and any other value is shown as is.
                            if(Success.equalsIgnoreCase("true"))
                            {
                                arrayList = new ArrayList<>();

                                // Defaults to an empty array, so a reply without Data still
                                // attaches an adapter with zero rows, unlike the details screen.
                                JSONArray jsonArray = new JSONArray();
                                if(jsonObject.has("Data"))
                                {
                                    jsonArray = jsonObject.getJSONArray("Data");
                                }

                                for(int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject_Data = jsonArray.getJSONObject(i);

                                    // Each field defaults to an empty string when its key is
                                    // absent, so a sparse entry still produces a row.
                                    String EventRegistrationID = "", RegisteredDate = "", EventID = "", EventName = "", Attendees = "", Amount = "", TransactionID = "", EventImage = "",Location = "";

                                    if(jsonObject_Data.has("EventRegistrationID"))
                                    {
                                        EventRegistrationID = jsonObject_Data.getString("EventRegistrationID");
                                    }
                                    if(jsonObject_Data.has("RegisteredDate"))
                                    {
                                        RegisteredDate = jsonObject_Data.getString("RegisteredDate");
                                    }
                                    if(jsonObject_Data.has("EventID"))
                                    {
                                        EventID = jsonObject_Data.getString("EventID");
                                    }
                                    if(jsonObject_Data.has("EventName"))
                                    {
                                        EventName = jsonObject_Data.getString("EventName");
                                    }
                                    if(jsonObject_Data.has("Attendees"))
                                    {
                                        Attendees = jsonObject_Data.getString("Attendees");
                                    }
                                    if(jsonObject_Data.has("Amount"))
                                    {
                                        Amount = jsonObject_Data.getString("Amount");
                                    }
                                    if(jsonObject_Data.has("TransactionID"))
                                    {
                                        TransactionID = jsonObject_Data.getString("TransactionID");
                                    }
                                    if(jsonObject_Data.has("EventImage"))
                                    {
                                        EventImage = jsonObject_Data.getString("EventImage");
                                    }
                                    if(jsonObject_Data.has("Location"))
                                    {
                                        Location = jsonObject_Data.getString("Location");
                                    }

                                    Model_Registration_Details model_registration_details = new Model_Registration_Details();
                                    model_registration_details.setEventRegistrationID(EventRegistrationID);
                                    // The server's EventImage value is stored as the image path.
                                    model_registration_details.setImage_path(EventImage);
                                    model_registration_details.setRegisteredDate(RegisteredDate);
                                    model_registration_details.setAttendees(Attendees);
                                    model_registration_details.setAmount(Amount);
                                    model_registration_details.setEventID(EventID);
                                    model_registration_details.setEventName(EventName);
                                    model_registration_details.setTransactionID(TransactionID);
                                    // Middle_Second is always set to an empty string by this
                                    // screen.
                                    model_registration_details.setMiddle_Second("");
                                    model_registration_details.setLocation(Location);

                                    arrayList.add(model_registration_details);
                                }

                                // The layout manager and adapter are set again on each successful
                                // reply, replacing any earlier list.
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                adapter_registration_details = new Adapter_Registration_Details(context,arrayList);
                                recyclerView.setAdapter(adapter_registration_details);
                            }
                            else if(Success.equalsIgnoreCase("false"))
                            {
                                String Message = jsonObject.getString("Message");
                                // The snackbar is anchored to the list view, which exists by this
                                // point because onCreateView bound it before init.
                                Snackbar.make(recyclerView,Message,Snackbar.LENGTH_LONG).show();
                            }
                            else
                            {
                                Snackbar.make(recyclerView,Success,Snackbar.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            // Parse errors are only printed, and the list keeps its earlier state.
                            e.printStackTrace();
                        }
                    }
                }
            }).call();
        }
        else
        {
            Snackbar.make(recyclerView,getResources().getString(R.string.no_internet_connection),Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume()
    {
        // Runs whenever the fragment returns to the front, so the title is right again after
        // leaving a details screen.
        super.onResume();

        if(DrawerActivity.txt_title != null)
        {
            DrawerActivity.txt_title.setText("View my events");
        }

        if(DrawerActivity.tv_add_cancel_attendee != null)
        {
            // The add/cancel attendee control on the activity is hidden while this list shows.
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
