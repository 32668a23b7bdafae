/*
 * Shows the details of one event registration. callAPI reads the registration id and image URL
 * from the fragment arguments, adds the stored login token, and sends them to the
 * "registrationDetails" SOAP operation. From the JSON text in the reply it fills the event name,
 * date range, venue and image, and builds an attendee list for the RecyclerView. The reply
 * callback writes to the view fields, so onCreateView must bind those fields before calling
 * callAPI. The back-key listener and onResume both write to static views on DrawerActivity, so the
 * drawer title and the add/cancel attendee control follow whichever screen is showing.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_ViewDetails;
import com.galnovio.adapter.model.Model_ViewDetails;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that shows one registration with its attendees, reached with "EventRegistrationID" and
 * "IMAGE_URL" in its arguments.
 */
public class ViewDetails extends Fragment
{
    private Context context;
    private TextView tv_event_name,tv_event_date,tv_venue;
    private ImageView imageView;

    /**
     * One model per attendee, built anew on each successful reply and handed to the adapter.
     */
    private List<Model_ViewDetails> list;
    private Adapter_ViewDetails adapter;
    private RecyclerView recyclerView;

    /**
     * Set from the arguments in callAPI and used only for the header image, so the picture comes
     * from the caller and not from the reply; it stays empty when there are no arguments.
     */
    private String IMAGE_URL = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_viewdetails,container,false);

        // Cached host activity, used later for the network check, the layout manager and the
        // adapter.
        context = getActivity();

        imageView = (ImageView)view.findViewById(R.id.imageView);
        tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
        tv_event_date = (TextView) view.findViewById(R.id.tv_event_date);
        tv_venue = (TextView) view.findViewById(R.id.tv_venue);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Runs after every view is found, because the reply callback writes straight into these
        // fields.
        callAPI(view);

        onBackPress(view);

        return view;
    }

    /**
     * Builds the request from the saved token and the arguments, checks connectivity, then starts
     * the SOAP call; every result is handled inside the callback.
     */
    private void callAPI(final View view)
    {
        // The token stays empty if reading preferences throws, and the request is still sent with
        // an empty token.
        String token = "";
        try
        {
            token = Application_GalnoVio.getSharedPreferences().getString("login_token","");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Stays empty when the fragment was created without arguments.
        String EventRegistrationID = "";
        if(getArguments() != null)
        {
            EventRegistrationID = getArguments().getString("EventRegistrationID");
            IMAGE_URL = getArguments().getString("IMAGE_URL");
        }
        Log.e("EventRegistrationID : ", "EventRegistrationID : " + EventRegistrationID);

        HashMap<String,String> api_key_values = new HashMap<>();
        api_key_values.put("apiKey" , "YOUR_API_KEY");
        api_key_values.put("eventRegistrationId" , EventRegistrationID);
        api_key_values.put("token" , token);

        // With no network no request is made and only a snackbar on the root view is shown.
        if(AppUtills.isNetworkAvailable(context))
        {
            new SOAP_API(getActivity(), "registrationDetails", true, api_key_values, new Api_Interface() {
                @Override
                public void getData(SoapObject soapObject)
                {
                    // A null reply is ignored, so the screen keeps its empty views with no
                    // message.
                    if (soapObject != null)
                    {
                        Log.e("result : ", "result : "+soapObject);

                        try
                        {
                            // The reply's first property holds a JSON string with Success, Message
                            // and Data keys.
                            JSONObject jsonObject = new JSONObject(soapObject.getProperty(0).toString());

                            String Success = jsonObject.getString("Success");
                            // Success is matched without regard to case: "true" fills the screen,
                            // "false" shows Message, and any other value is shown as the message
                            // itself.
                            if(Success.equalsIgnoreCase("true"))
                            {
                                String EventName = "";
                                String EventStartDate = "";
                                String EventEndDate = "";
                                String VENUE = "";

                                // Data must be an object; if it is missing, getJSONObject throws,
                                // the catch below only prints the error, and the views stay blank.
                                JSONObject jsonObject_Data = jsonObject.getJSONObject("Data");
                                if(jsonObject_Data.has("EventRegistrationID"))
                                {
                                    jsonObject_Data.getString("EventRegistrationID");
                                }
                                if(jsonObject_Data.has("RegisteredDate"))
                                {
                                    jsonObject_Data.getString("RegisteredDate");
                                }
                                if(jsonObject_Data.has("EventName"))
                                {
                                    EventName = jsonObject_Data.getString("EventName");
                                }
                                if(jsonObject_Data.has("EventStartDate"))
                                {
                                    EventStartDate = jsonObject_Data.getString("EventStartDate");
                                }
                                if(jsonObject_Data.has("EventEndDate"))
                                {
                                    EventEndDate = jsonObject_Data.getString("EventEndDate");
                                }
                                if(jsonObject_Data.has("VENUE"))
                                {
                                    VENUE = jsonObject_Data.getString("VENUE");
                                }

                                // Missing keys leave empty strings, so a missing venue shows as
                                // blank text.
                                tv_event_name.setText(EventName);
                                // Both ends go through AppUtills.dateFormat and are joined as
                                // "<start> to <end>".
                                tv_event_date.setText(AppUtills.dateFormat(EventStartDate)+" to "+AppUtills.dateFormat(EventEndDate));
                                tv_venue.setText(VENUE);

                                Application_GalnoVio.getImageLoader().displayImage(
                                        IMAGE_URL,
                                        imageView,
                                        Application_GalnoVio.initOptions());

                                list = new ArrayList<>();

                                JSONArray jsonArray_Attendees = null;
                                if(jsonObject_Data.has("Attendees"))
                                {
                                    jsonArray_Attendees = jsonObject_Data.getJSONArray("Attendees");
                                }

                                // The adapter is attached only when at least one attendee exists;
                                // an empty or absent array leaves the RecyclerView without an
                                // adapter.
                                if(jsonArray_Attendees != null && jsonArray_Attendees.length() > 0)
                                {
                                    for(int i=0; i<jsonArray_Attendees.length(); i++)
                                    {
                                        // Fallback name uses the zero-based index, so the first
                                        // attendee without FirstName shows as "Attendee 0".
                                        String FirstName = "Attendee "+i;
                                        String LastName = "";
                                        String Title = "";
                                        JSONArray jsonArray_RegisteredFor = new JSONArray();

                                        if(jsonArray_Attendees.getJSONObject(i).has("FirstName"))
                                        {
                                            FirstName = jsonArray_Attendees.getJSONObject(i).getString("FirstName");
                                        }
                                        if(jsonArray_Attendees.getJSONObject(i).has("LastName"))
                                        {
                                            LastName = jsonArray_Attendees.getJSONObject(i).getString("LastName");
                                        }
                                        if(jsonArray_Attendees.getJSONObject(i).has("Title"))
                                        {
                                            Title = jsonArray_Attendees.getJSONObject(i).getString("Title");
                                        }
                                        if(jsonArray_Attendees.getJSONObject(i).has("RegisteredFor"))
                                        {
                                            jsonArray_RegisteredFor = jsonArray_Attendees.getJSONObject(i).getJSONArray("RegisteredFor");
                                        }

                                        // Each entry is followed by a space, so ["Golf","Dinner"]
                                        // becomes "Golf Dinner " with a trailing space.
                                        StringBuilder sB_RegisteredFor = new StringBuilder();
                                        if(jsonArray_RegisteredFor != null && jsonArray_RegisteredFor.length() > 0)
                                        {
                                            for(int j=0; j<jsonArray_RegisteredFor.length(); j++)
                                            {
                                                sB_RegisteredFor.append(jsonArray_RegisteredFor.getString(j)).append(" ");
                                            }
                                        }

                                        Model_ViewDetails model_viewDetails = new Model_ViewDetails();
                                        // Parts are joined with single spaces even when empty:
                                        // Title "Dr", FirstName "Ann" and no LastName give "Dr Ann
                                        // ".
                                        model_viewDetails.setAttendee_name(Title+" "+FirstName+" "+LastName);
                                        model_viewDetails.setRegistered_for(sB_RegisteredFor.toString());

                                        list.add(model_viewDetails);
                                    }

                                    adapter = new Adapter_ViewDetails(context,list);
                                    // Row changes never alter the RecyclerView's own size, so it
                                    // can skip relayout.
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                            else if(Success.equalsIgnoreCase("false"))
                            {
                                String Message = jsonObject.getString("Message");
                                Snackbar.make(view,Message,Snackbar.LENGTH_LONG).show();
                            }
                            else
                            {
                                // An unexpected Success value is shown as the message text.
                                Snackbar.make(view,Success,Snackbar.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            // Parse errors are only printed; nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                }
            }).call();
        }
        else
        {
            Snackbar.make(view,getResources().getString(R.string.no_internet_connection),Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The root view must be focusable and focused, or it never receives the back key event.
     */
    private void onBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only ACTION_DOWN is handled, so one press pops the stack once rather than once
                // for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // Pops this fragment, then restores the title of the list screen it returns
                    // to.
                    getActivity().getSupportFragmentManager().popBackStack();

                    if(DrawerActivity.txt_title != null)
                    {
                        DrawerActivity.txt_title.setText("View My events");
                    }

                    // Returning true consumes the key, so the activity's own back handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs each time the fragment comes to the front, so the shared title is reset even after
     * returning from another screen.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if(DrawerActivity.txt_title != null)
        {
            DrawerActivity.txt_title.setText("View Details");
        }

        if(DrawerActivity.tv_add_cancel_attendee != null)
        {
            // The attendee add/cancel control on the activity is hidden while this screen shows.
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
