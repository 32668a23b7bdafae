/*
 * Shows the selected event components with a running total and takes payment for them. The
 * fragment expects the arguments "EventId" and a serializable "list" of Model_componentDetails,
 * and the adapter reports the total and description back through get. The pay button starts the
 * SDK's wallet payment for the saved email in NGN, and a completed payment arrives at
 * getPurchaseResponse. That method sends each shared attendee whose component is in this list,
 * with the token, event, amount and transaction reference, to "save_event_registration". On
 * success the shared attendee list is emptied and the back stack is rebuilt with Home, then View
 * my events.
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.android.inapp.PayWithWallet;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.galnovio.Application_GalnoVio;
import com.galnovio.Listener.Listener_Total;
import com.galnovio.Listener.PurchaseCallback;
import com.galnovio.Listener.paymentCallbackResponse;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_Make_Payment_Attendees;
import com.galnovio.adapter.model.Model_List;
import com.galnovio.adapter.model.Model_componentDetails;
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
 * The chosen components with their totals, paid in naira through the payment SDK's wallet payment
 * as the logged-in user. A paid registration is saved with its transaction reference through
 * "save_event_registration", and the shared attendee list is cleared.
 */
public class Make_Payment_Attendees extends Fragment implements Listener_Total, paymentCallbackResponse {

    private TextView tv_total;
    private Button btn_pay;
    private String EventId = "";
    /**
     * Stays 0 until the adapter first calls get.
     */
    private double total = 0;
    /**
     * Sent, trimmed, as the payment's description once the adapter has reported it.
     */
    private String description = "";
    /**
     * The components chosen for this event; isCharged matches attendees against it.
     */
    private ArrayList<Model_componentDetails> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_payment_attendees, container, false);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        btn_pay = (Button) view.findViewById(R.id.btn_pay);

        // The caller must set arguments; without them getArguments returns null and this line
        // throws before any view is returned.
        EventId = getArguments().getString("EventId");
        list = (ArrayList<Model_componentDetails>) getArguments().getSerializable("list");

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this lets the adapter report its total through get.
        recyclerView.setAdapter(new Adapter_Make_Payment_Attendees(getActivity(), list, this));

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap for one second, so a quick double tap does not start two
                // payment flows.
                AppUtills.clickableFalse(v);
                RequestOptions options = new RequestOptions(getString(R.string.payment_client_id), getString(R.string.payment_client_secret));
                // The customer is the saved login email, empty if none; the amount is the
                // whole-naira text from amount().
                new PayWithWallet(getActivity(), Application_GalnoVio.getSharedPreferences().getString("email", ""),
                        description.trim(), amount(), "NGN", options,
                        new PurchaseCallback(getActivity(), Make_Payment_Attendees.this)).start();
            }
        });
        return view;
    }

    private String amount() {
        // Math.round rounds half up to a long: 1249.5 becomes "1250" and 1249.4 becomes "1249".
        return String.valueOf(Math.round(total));
    }

    /**
     * Called by the adapter, and the same rounded figure is both shown and charged: a total of
     * 4999.6 shows "Total: ₦ 5000".
     */
    @Override
    public void get(double total, String description) {
        this.total = total;
        this.description = description;
        tv_total.setText("Total: \u20a6 " + amount());
    }

    /**
     * The payment went through: saves the registration with the attendees charged for and the
     * transaction reference.
     */
    @Override
    public void getPurchaseResponse(PurchaseResponse response) {
        HashMap<String, String> api_key_values = new HashMap<>();
        api_key_values.put("apiKey", "YOUR_API_KEY");
        // The saved login token, empty if none, goes with the registration.
        api_key_values.put("token", Application_GalnoVio.getSharedPreferences().getString("login_token", ""));
        api_key_values.put("eventId", EventId);
        // amount() is read again here, so it matches the amount paid as long as get has not run
        // since the pay tap.
        api_key_values.put("amount", amount());
        api_key_values.put("transactionRef", response.getTransactionRef());
        JSONArray attendees = new JSONArray();
        try {
            // The shared attendee list can hold attendees whose component is not in this payment;
            // isCharged keeps only those in the total.
            for (Model_List attendee : Application_GalnoVio.list) {
                if (!isCharged(attendee)) {
                    continue;
                }
                attendees.put(new JSONObject()
                        .put("first_name", attendee.getFirst_name())
                        .put("last_name", attendee.getLast_name())
                        .put("email", attendee.getEmail())
                        .put("phone_number", attendee.getPhone_number())
                        .put("address", attendee.getAddress())
                        .put("city", attendee.getCity())
                        .put("country", attendee.getCountry())
                        .put("state", attendee.getState())
                        .put("postal", attendee.getPostal())
                        .put("ComponentDetailID", attendee.getComponentDetailID())
                        .put("Title", attendee.getTitle())
                        .put("Price", attendee.getPrice()));
            }
            // The attendees go as one JSON string under "jsonParameters"; if building it throws,
            // the call below is still sent without that parameter.
            api_key_values.put("jsonParameters", new JSONObject().put("attendees", attendees).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failed call gives a null result, which shows nothing.
        new SOAP_API(getActivity(), "save_event_registration", true, api_key_values, new Api_Interface() {
            @Override
            public void getData(SoapObject result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            // Cleared only after the service confirms, so a refused save keeps the
                            // attendees in the shared list.
                            Application_GalnoVio.list.clear();
                            // The cast assumes the host is DrawerActivity; the snackbar is
                            // anchored on its content view rather than on this fragment's views.
                            DrawerActivity drawerActivity = (DrawerActivity) getActivity();
                            Snackbar.make(drawerActivity.findViewById(R.id.content), jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                            // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the
                            // whole back stack before the two screens are added in order.
                            drawerActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            drawerActivity.addFragment(new Home(), "Home");
                            drawerActivity.addFragment(new View_my_events(), "View my events");
                        } else {
                            Snackbar.make(btn_pay, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).call();
    }

    /**
     * Whether the attendee's option is one of this event's components, that is, in the total.
     */
    private boolean isCharged(Model_List attendee) {
        // Matches on ComponentDetailID string equality; an attendee whose ID matches no component
        // gives false and is skipped.
        for (Model_componentDetails component : list) {
            if (component.getComponentDetailID().equals(attendee.getComponentDetailID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("Make Payment");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
