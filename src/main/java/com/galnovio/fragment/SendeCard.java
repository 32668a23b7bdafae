/*
 * Collects a sender's name, email, subject and message plus rows of recipient names and emails,
 * then sends them to the "e_invite" SOAP method for the event whose id comes in the fragment
 * arguments under "EventId". The ListView shows the recipient rows through Adapter_Inflate, whose
 * listener appends an empty row or removes one by position. The other form fields are looked up by
 * id under the ListView only when submit is pressed. Submit checks the sender fields, then the
 * recipient rows, then subject and message, and builds the request. On a true Success it pops this
 * screen off the back stack, as the back key also does.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovio.Listener.Listener;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_Inflate;
import com.galnovio.adapter.model.Model_Name_Email;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SendeCard extends Fragment {

    private ListView listView;
    private Button btn_submit;

    private Context context;

    private Adapter_Inflate adapter_inflate;

    /**
     * The same ArrayList is passed to Adapter_Inflate; submit reads recipient names and emails
     * from its Model_Name_Email entries.
     */
    private ArrayList<Model_Name_Email> list;

    public SendeCard() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        context = getActivity();

        findById(view);

        init(view);

        onBackPress(view);

        return view;
    }

    /**
     * The root view takes focus so its key listener sees the back key; only ACTION_DOWN of back is
     * consumed, and it pops the back stack.
     */
    private void onBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void findById(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        // setItemsCanFocus(true) lets focusable children of the rows, such as text fields, take
        // focus instead of the whole row being selected.
        listView.setItemsCanFocus(true);

    }

    private void init(View view) {

        list = new ArrayList<>();

        // Header and footer are added before setAdapter, which older platform versions require for
        // headers. With a null parent the inflated root's layout params are not applied.
        listView.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.list_header, null));
        listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.list_footer, null));

        // The list starts with one empty row built with false as its third argument, while rows
        // added through onAddClick pass true.
        list.add(new Model_Name_Email("", "", false));
        adapter_inflate = new Adapter_Inflate(context, list, new Listener() {
            @Override
            public void onAddClick(int pos) {
                // pos is not used here; a new empty row is handed to adapter_inflate.addItem.
                adapter_inflate.addItem(new Model_Name_Email("", "", true));
            }

            @Override
            public void onDeleteClick(int pos) {
                // Removal is passed to the adapter with the clicked position.
                adapter_inflate.removeItem(pos);
            }
        });
        listView.setAdapter(adapter_inflate);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These fields must be present among the ListView's current child views when
                // submit is pressed; each lookup returns the first view with that id.
                EditText et_name = (EditText) listView.findViewById(R.id.et_name);
                EditText et_email = (EditText) listView.findViewById(R.id.et_email);
                EditText et_subject = (EditText) listView.findViewById(R.id.et_subject);
                EditText et_message = (EditText) listView.findViewById(R.id.et_message);

                JSONArray nameArray = new JSONArray();
                JSONArray email_array = new JSONArray();

                // Empty names and emails are skipped without trimming, so each array counts only
                // filled entries. Two rows with names "Ann" and "" and both emails filled give
                // nameArray length 1 and email_array length 2.
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).getName().equals(""))
                        nameArray.put(list.get(i).getName());
                    if (!list.get(i).getEmail().equals(""))
                        email_array.put(list.get(i).getEmail());
                }

                Log.e("nameArray : ", "nameArray : " + nameArray.length());
                Log.e("email_array : ", "email_array : " + email_array.length());

                boolean is_empty_name = false;
                boolean is_empty_email_address = false;
                boolean is_valid_email_address = false;

                // One empty name or email in any row sets its flag, and is_valid_email_address
                // turns true when AppUtills.isValidEmail returns true for any row; each flag then
                // stops submission below.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals("")) {
                        is_empty_name = true;
                    }
                    if (list.get(i).getEmail().equals("")) {
                        is_empty_email_address = true;
                    }
                    if (AppUtills.isValidEmail(list.get(i).getEmail())) {
                        is_valid_email_address = true;
                    }
                }

                // Order: sender name, sender email (empty, then the isValidEmail check), at least
                // one recipient name and email, no empty recipient entry, the recipient
                // isValidEmail flag, subject, message. Only the first failure is reported.
                if (et_name.getText().toString().trim().equals("")) {
                    et_name.requestFocus();
                    Snackbar.make(et_name, "Please enter name.", Snackbar.LENGTH_SHORT).show();
                } else if (et_email.getText().toString().trim().equals("")) {
                    et_email.requestFocus();
                    Snackbar.make(et_email, "Please enter email.", Snackbar.LENGTH_SHORT).show();
                } else if (AppUtills.isValidEmail(et_email.getText().toString())) {
                    et_email.requestFocus();
                    Snackbar.make(et_email, "Please enter valid email.", Snackbar.LENGTH_SHORT).show();
                } else if (nameArray.length() <= 0) {
                    Snackbar.make(btn_submit, "Please add at least one recipient name.", Snackbar.LENGTH_SHORT).show();
                } else if (email_array.length() <= 0) {
                    Snackbar.make(btn_submit, "Please add at least one recipient email address.", Snackbar.LENGTH_SHORT).show();
                } else if (is_empty_name) {
                    Snackbar.make(btn_submit, "Please enter recipient name.", Snackbar.LENGTH_SHORT).show();
                } else if (is_empty_email_address) {
                    Snackbar.make(btn_submit, "Please enter recipient email address.", Snackbar.LENGTH_SHORT).show();
                } else if (is_valid_email_address) {
                    Snackbar.make(btn_submit, "Please enter valid recipient email address.", Snackbar.LENGTH_SHORT).show();
                } else if (et_subject.getText().toString().trim().equals("")) {
                    et_subject.requestFocus();
                    Snackbar.make(et_subject, "Please enter subject.", Snackbar.LENGTH_SHORT).show();
                } else if (et_message.getText().toString().trim().equals("")) {
                    et_message.requestFocus();
                    Snackbar.make(et_message, "Please enter message.", Snackbar.LENGTH_SHORT).show();
                } else {

                    // The arguments bundle must carry an "EventId" string; getArguments() returns
                    // null when the fragment was created without arguments.
                    String EventId = getArguments().getString("EventId");

                    Log.e("EventId : ", "EventId : " + EventId);

                    HashMap<String, String> api_key_values = new HashMap<>();
                    api_key_values.put("apiKey", "YOUR_API_KEY");
                    api_key_values.put("eventId", EventId);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONArray recipient_array = new JSONArray();

                        // By now every row has a non-empty name and email, so both arrays have
                        // list.size() entries and index i pairs the name and email of the same
                        // row; two rows give two recipient objects.
                        for (int i = 0; i < nameArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object.put("name", nameArray.getString(i));
                            object.put("email", email_array.getString(i));
                            recipient_array.put(object);
                        }

                        Log.e("recipient : ", "recipient : " + recipient_array);


                        jsonObject.put("recipient", recipient_array);
                        jsonObject.put("name", et_name.getText().toString());
                        jsonObject.put("email", et_email.getText().toString());
                        jsonObject.put("subject", et_subject.getText().toString());
                        jsonObject.put("message", et_message.getText().toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    api_key_values.put("jsonParameters", jsonObject.toString());

                    // Without a network nothing is sent and the entered values stay in place.
                    if (AppUtills.isNetworkAvailable(context)) {
                        new SOAP_API(context, "e_invite", true, api_key_values, new Api_Interface() {
                            @Override
                            public void getData(SoapObject result) {
                                // An answer that comes after the user has left this screen is dropped.
                                if (result != null && isAdded()) {
                                    Log.e("result : ", "result : " + result);

                                    try {
                                        JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());

                                        String Success = jsonObject.getString("Success");

                                        // On success the back stack is popped before the Message
                                        // Snackbar is made from btn_submit.
                                        if (Success.equalsIgnoreCase("true")) {

                                            getActivity().getSupportFragmentManager().popBackStack();

                                            Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();


                                        } else if (Success.equalsIgnoreCase("false")) {
                                            Snackbar.make(btn_submit, jsonObject.getString("Message"), Snackbar.LENGTH_LONG).show();
                                        } else {
                                            // Any Success value other than true or false is shown
                                            // as the message itself; a missing Success or Message
                                            // key throws and is only printed.
                                            Snackbar.make(btn_submit, Success, Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }).call();
                    } else {
                        Snackbar.make(btn_submit, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * Sets the shared drawer title on each resume and hides tv_add_cancel_attendee, each only when
     * its static field is non-null.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("SendeCard");
        }

        if (DrawerActivity.tv_add_cancel_attendee != null)
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);

    }
}
