/*
 * Shows a registration form with five text fields and six group spinners, and sends it to a SOAP
 * service. onCreateView binds the views, asks the server for the group lists, then wires the
 * submit button and the back key, in that order. The reply fills each spinner through its own
 * setSpinner method, with the group's Alias as a title entry at position 0. On submit, the text
 * fields are checked in a fixed order, packed with the spinner choices into one JSON string and
 * posted. A successful reply clears the form. onResume updates the shared drawer header whenever
 * the fragment becomes visible.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.soap_utils.Api_Interface;
import com.galnovio.soap_utils.SOAP_API;
import com.galnovio.utils.AppUtills;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every view field is assigned in findById, so any method that reads them must run after it.
 */
public class COD_Kluster_Registration extends Fragment {

    /**
     * Surname, first name, contact number and email must be non-blank before submit; suggestions
     * are optional and sent even when empty.
     */
    private EditText et_surname, et_first_name, et_contact_number, et_contact_email, et_suggestions;
    /**
     * Each spinner gets its adapter and selection listener from its matching setSpinner method
     * once the group list arrives from the server.
     */
    private Spinner spinner_charity, spinner_business_professionals, spinner_health_fitness, spinner_entertainment, spinner_youths, spinner_language_study;
    private Button btn_submit;
    /**
     * Taken from getActivity in onCreateView and used for the network check, both SOAP calls and
     * every spinner adapter.
     */
    private Context context;

    /**
     * Root of the inflated layout; it also takes focus so it can catch the back key.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_cod_kluster_registration, container, false);
        context = getActivity();

        // Binding comes first: getDropDownData's callback and init both dereference the view
        // fields, and either would throw a NullPointerException if they ran before findById.
        findById(view);
        // The root view is passed so the no-connection Snackbar has a view to anchor to.
        getDropDownData(view);
        init(view);
        onBackPress(view);

        return view;

    }

    //press backkey in tab.
    private void onBackPress(View view) {

        // The key listener fires only while the root itself holds focus, so the root is made
        // focusable and focused; once a text field takes focus, the back key goes to that field
        // instead.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one press pops one entry rather than two (one
                // for down and one for up).
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Returning true after popping consumes the event, so the activity does not
                    // also run its own back handling.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                // Every other key, and the back key's ACTION_UP, is passed on unhandled.
                return false;
            }
        });

    }

    //load the kluster groups for the spinners from the server.
    private void getDropDownData(final View view) {

        // Request parameters for the SOAP call, sent as name and value pairs.
        final HashMap<String, String> api_key_values = new HashMap<>();
        api_key_values.put("apiKey", "YOUR_API_KEY");

        // Without a network the request is skipped and a Snackbar is shown, leaving every spinner
        // without an adapter.
        if (AppUtills.isNetworkAvailable(context)) {
            new SOAP_API(context, "get_desired_kluster_group", true, api_key_values, new Api_Interface() {
                @Override
                public void getData(SoapObject result) {

                    // A null result is dropped without any message, so the spinners stay unfilled.
                    if (result != null) {

                        AppUtills.longInfo("result : " + result.toString());

                        try {
                            // The first property of the SOAP result is read as a JSON array of
                            // group objects, each with Name, Alias and an optional FiledList.
                            final JSONArray jsonArrayGetResult = new JSONArray(result.getProperty(0).toString());
                            final int length = jsonArrayGetResult.length();
                            Log.e("length : ", "length : " + length);
                            // The try wraps the whole loop, so a JSONException on any element ends
                            // it: spinners set from earlier elements keep their lists, and later
                            // ones are never filled.
                            for (int i = 0; i < length; i++) {
                                final JSONObject jsonObject = jsonArrayGetResult.getJSONObject(i);
                                // Alias becomes the spinner's title entry; getString throws if the
                                // key is missing, which stops the loop.
                                final String title = jsonObject.getString("Alias");

                                final String name = jsonObject.getString("Name");

                                // Names are compared case-insensitively and each element is tested
                                // against all six names; an unknown name fills nothing, and a
                                // repeated name rebuilds the same spinner, so the last one wins.
                                if (name.equalsIgnoreCase("BusinessProfessional")) {

                                    // A group without FiledList gets an empty array, so its
                                    // spinner holds only the title entry.
                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    // For example, Alias "Business and Professionals" with
                                    // FiledList ["A","B"] yields the entries "Business and
                                    // Professionals", "A" and "B".
                                    setSpinnerBusinessProfessionals(title, jsonArray_FiledList);

                                }

                                if (name.equalsIgnoreCase("Charity")) {

                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    setSpinnerCharity(title, jsonArray_FiledList);

                                }

                                if (name.equalsIgnoreCase("Entertainment")) {

                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    setSpinnerEntertainment(title, jsonArray_FiledList);

                                }

                                if (name.equalsIgnoreCase("HealthFitness")) {

                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    setSpinnerHealthFitness(title, jsonArray_FiledList);

                                }

                                if (name.equalsIgnoreCase("LanguageStudy")) {

                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    setSpinnerLanguageStudy(title, jsonArray_FiledList);

                                }

                                if (name.equalsIgnoreCase("Youths")) {

                                    JSONArray jsonArray_FiledList = new JSONArray();
                                    if (jsonObject.has("FiledList")) {
                                        jsonArray_FiledList = jsonObject.getJSONArray("FiledList");
                                    }

                                    setSpinnerYouths(title, jsonArray_FiledList);

                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }
            }).call();
        } else {
            // The Snackbar is anchored on the root view because no field has focus logic tied to
            // this path.
            Snackbar.make(view, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    //click events
    private void init(View view) {

        // When the login flag is set, name and email are prefilled from shared preferences, each
        // defaulting to an empty string; the contact number is never prefilled.
        final boolean is_login = Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false);
        if (is_login) {
            et_first_name.setText(Application_GalnoVio.getSharedPreferences().getString("firstName", ""));
            et_surname.setText(Application_GalnoVio.getSharedPreferences().getString("lastName", ""));
            et_contact_email.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }

        // The checks run in the order surname, first name, contact number, email, so only the
        // first failing field is reported and focused.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed length is tested, so whitespace-only input counts as empty, but the
                // payload below sends the untrimmed text.
                if (et_surname.getText().toString().trim().length() > 0) {

                    if (et_first_name.getText().toString().trim().length() > 0) {

                        if (et_contact_number.getText().toString().trim().length() > 0) {

                            if (et_contact_email.getText().toString().trim().length() > 0) {

                                if (!AppUtills.isValidEmail(et_contact_email.getText().toString())) {

                                    if (et_contact_email.getText().toString().trim().length() > 0) {

                                        // Fresh parameters for each submit, so a value from an
                                        // earlier press is never carried over.
                                        final HashMap<String, String> api_key_values = new HashMap<>();
                                        api_key_values.put("apiKey", "YOUR_API_KEY");

                                        // One flat JSON object carries the whole form; its keys
                                        // are the field names the registration call reads.
                                        JSONObject jsonObject = new JSONObject();

                                        try {
                                            jsonObject.put("personal_info_surname", et_surname.getText().toString());
                                            jsonObject.put("personal_info_firstname", et_first_name.getText().toString());
                                            jsonObject.put("personal_info_contact_num", et_contact_number.getText().toString());
                                            jsonObject.put("personal_info_contact_email", et_contact_email.getText().toString());
                                            jsonObject.put("personal_info_suggestions", et_suggestions.getText().toString());

                                            // A spinner that getDropDownData did not fill has no
                                            // selected item and is sent as "", as is a value
                                            // equal to the literal hint text. Position 0 holds
                                            // the server's Alias, so an empty value is sent only
                                            // while that Alias equals this literal. Matching is
                                            // case-sensitive here, unlike the name matching on
                                            // load.
                                            if (spinner_charity.getSelectedItem() == null || spinner_charity.getSelectedItem().toString().equals("Charity")) {
                                                jsonObject.put("desired_kluster_group_charity", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_charity", spinner_charity.getSelectedItem().toString());
                                            }

                                            if (spinner_business_professionals.getSelectedItem() == null || spinner_business_professionals.getSelectedItem().toString().equals("Business and Professionals")) {
                                                jsonObject.put("desired_kluster_group_business_professionals", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_business_professionals", spinner_business_professionals.getSelectedItem().toString());
                                            }

                                            if (spinner_health_fitness.getSelectedItem() == null || spinner_health_fitness.getSelectedItem().toString().equals("Health and Fitness")) {
                                                jsonObject.put("desired_kluster_group_health_fitness", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_health_fitness", spinner_health_fitness.getSelectedItem().toString());
                                            }

                                            if (spinner_entertainment.getSelectedItem() == null || spinner_entertainment.getSelectedItem().toString().equals("Entertainment")) {
                                                jsonObject.put("desired_kluster_group_entertainment", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_entertainment", spinner_entertainment.getSelectedItem().toString());
                                            }

                                            if (spinner_youths.getSelectedItem() == null || spinner_youths.getSelectedItem().toString().equals("Youths")) {
                                                jsonObject.put("desired_kluster_group_youths", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_youths", spinner_youths.getSelectedItem().toString());
                                            }

                                            if (spinner_language_study.getSelectedItem() == null || spinner_language_study.getSelectedItem().toString().equals("Language and Study")) {
                                                jsonObject.put("desired_kluster_group_language_study", "");
                                            } else {
                                                jsonObject.put("desired_kluster_group_language_study", spinner_language_study.getSelectedItem().toString());
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // The object goes as a single string parameter; if a put
                                        // threw above, the part built so far is still sent.
                                        api_key_values.put("jsonParameters", jsonObject.toString());

                                        // The network is checked again at submit time, because it
                                        // may have dropped since the lists were loaded.
                                        if (AppUtills.isNetworkAvailable(context)) {
                                            new SOAP_API(context, "cod_klusters_registration", true, api_key_values, new Api_Interface() {
                                                @Override
                                                public void getData(SoapObject result) {

                                                    if (result != null) {

                                                        Log.e("result : ", "result : " + result);

                                                        try {
                                                            // The reply's first property is parsed as one JSON
                                                            // object holding Success and Message.
                                                            JSONObject jsonObjectGetResult = new JSONObject(result.getProperty(0).toString());

                                                            // Android's getString coerces a JSON boolean to
                                                            // "true" or "false", so both a boolean and a string
                                                            // Success reach the comparisons below.
                                                            final String getResult = jsonObjectGetResult.getString("Success");

                                                            // Only a true result clears the form; the text
                                                            // fields are emptied and each spinner returns to its
                                                            // title entry at position 0.
                                                            if (getResult.equalsIgnoreCase("true")) {

                                                                Snackbar.make(et_surname, jsonObjectGetResult.getString("Message"), Snackbar.LENGTH_LONG).show();

                                                                et_surname.setText("");
                                                                et_first_name.setText("");
                                                                et_contact_number.setText("");
                                                                et_contact_email.setText("");
                                                                et_suggestions.setText("");
                                                                spinner_charity.setSelection(0);
                                                                spinner_business_professionals.setSelection(0);
                                                                spinner_health_fitness.setSelection(0);
                                                                spinner_entertainment.setSelection(0);
                                                                spinner_youths.setSelection(0);
                                                                spinner_language_study.setSelection(0);

                                                            } else if (getResult.equalsIgnoreCase("false")) {

                                                                Snackbar.make(et_surname, jsonObjectGetResult.getString("Message"), Snackbar.LENGTH_LONG).show();

                                                            } else {

                                                                // Any other Success value is shown as it is, since
                                                                // no Message is read on this path.
                                                                Snackbar.make(et_surname, getResult, Snackbar.LENGTH_LONG).show();

                                                            }

                                                        } catch (JSONException e) {
                                                            // A reply missing Success, or missing Message on the
                                                            // true and false paths, is only printed, with no
                                                            // Snackbar.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }).call();
                                        } else {
                                            Snackbar.make(et_surname, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // Each failing check focuses the field at fault and shows
                                        // a short Snackbar anchored on the surname field.
                                        et_contact_email.requestFocus();
                                        Snackbar.make(et_surname, "Please enter contact email.", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    et_contact_email.requestFocus();
                                    Snackbar.make(et_surname, "Please enter correct contact email.", Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                et_contact_email.requestFocus();
                                Snackbar.make(et_surname, "Please enter contact email.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when surname and first name are filled but the number is
                            // blank.
                            et_contact_number.requestFocus();
                            Snackbar.make(et_surname, "Please enter contact number.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        et_first_name.requestFocus();
                        Snackbar.make(et_surname, "Please enter first name.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    // The first check, so an empty surname is reported even when other fields are
                    // empty too.
                    et_surname.requestFocus();
                    Snackbar.make(et_surname, "Please enter surname.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Looks up every view field once from the inflated layout; an id missing from that layout
     * leaves its field null and breaks later calls.
     */
    private void findById(View view) {

        et_surname = (EditText) view.findViewById(R.id.et_surname);
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_contact_number = (EditText) view.findViewById(R.id.et_contact_number);
        et_contact_email = (EditText) view.findViewById(R.id.et_contact_email);
        et_suggestions = (EditText) view.findViewById(R.id.et_suggestions);
        spinner_charity = (Spinner) view.findViewById(R.id.spinner_charity);
        spinner_business_professionals = (Spinner) view.findViewById(R.id.spinner_business_professionals);
        spinner_health_fitness = (Spinner) view.findViewById(R.id.spinner_health_fitness);
        spinner_entertainment = (Spinner) view.findViewById(R.id.spinner_entertainment);
        spinner_youths = (Spinner) view.findViewById(R.id.spinner_youths);
        spinner_language_study = (Spinner) view.findViewById(R.id.spinner_language_study);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

    }

    /**
     * The adapter array is the FiledList entries shifted up by one, with the title at index 0.
     */
    private void setSpinnerCharity(final String title, final JSONArray jsonArray_FiledList) {

        // Length is the list size plus one; for example, FiledList ["A","B","C"] gives a length of
        // 4 with the title at 0 and "A" to "C" at 1 to 3.
        String array_Charity[] = new String[jsonArray_FiledList.length() + 1];
        array_Charity[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            // j runs from 1 to the list length and reads element j - 1, so no FiledList entry is
            // skipped or overwritten by the title.
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_Charity[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Disabling position 0 makes the title row unselectable in the open dropdown, while the
        // spinner still shows it as its first selection.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_Charity) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_charity.setAdapter(arrayAdapter);
        // Replacing the listener each time the list loads keeps only one listener on the spinner.
        spinner_charity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 of the spinner is the view showing the current choice in the closed
                // spinner; it can be null before layout, hence the check.
                TextView textView = (TextView) parent.getChildAt(0);
                // Only a real choice turns the text black; the title at position 0 keeps the color
                // from the spinner_inflate layout.
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the business list exactly as setSpinnerCharity does: title at 0, FiledList at 1
     * onward, with the title disabled.
     */
    private void setSpinnerBusinessProfessionals(final String title, final JSONArray jsonArray_FiledList) {

        String array_business[] = new String[jsonArray_FiledList.length() + 1];
        array_business[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_business[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The same spinner_inflate row layout as the other five spinners, so all of them look
        // alike.
        ArrayAdapter<String> adapter_business = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_business) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_business_professionals.setAdapter(adapter_business);
        spinner_business_professionals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-color rule as the charity spinner, applied to the business spinner's
                // shown view.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the health and fitness spinner with the same shift-by-one layout; an empty FiledList
     * gives a one-entry array holding only the title.
     */
    private void setSpinnerHealthFitness(final String title, final JSONArray jsonArray_FiledList) {

        String array_health_fitness[] = new String[jsonArray_FiledList.length() + 1];
        array_health_fitness[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_health_fitness[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Position 0 is disabled here as well, so the title works as a prompt that the user cannot
        // pick again.
        ArrayAdapter<String> adapter_health_fitness = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_health_fitness) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_health_fitness.setAdapter(adapter_health_fitness);
        spinner_health_fitness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recolors the shown choice black for any position above 0.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the entertainment spinner with the same layout: title at 0 and the list entries after
     * it.
     */
    private void setSpinnerEntertainment(final String title, final JSONArray jsonArray_FiledList) {

        String array_entertainment[] = new String[jsonArray_FiledList.length() + 1];
        array_entertainment[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_entertainment[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // As in the other spinners, only position 0 is disabled.
        ArrayAdapter<String> adapter_entertainment = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_entertainment) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_entertainment.setAdapter(adapter_entertainment);
        spinner_entertainment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same recolor rule, applied only when a real entry is chosen.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the youths spinner; for example, a two-entry FiledList gives a three-entry array.
     */
    private void setSpinnerYouths(final String title, final JSONArray jsonArray_FiledList) {

        String array_youths[] = new String[jsonArray_FiledList.length() + 1];
        array_youths[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_youths[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Disables the title row so only server entries can be chosen.
        ArrayAdapter<String> adapter_youths = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_youths) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_youths.setAdapter(adapter_youths);
        spinner_youths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same null check and recolor as the other spinners.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the language and study spinner with the same title-first layout.
     */
    private void setSpinnerLanguageStudy(final String title, final JSONArray jsonArray_FiledList) {

        String array_language_and_study[] = new String[jsonArray_FiledList.length() + 1];
        array_language_and_study[0] = title;
        if (jsonArray_FiledList.length() > 0) {
            for (int j = 1; j <= jsonArray_FiledList.length(); j++) {
                try {
                    array_language_and_study[j] = jsonArray_FiledList.get(j - 1).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Disables position 0 so the title cannot be picked from the dropdown.
        ArrayAdapter<String> adapter_langauge_and_study = new ArrayAdapter<String>(context, R.layout.spinner_inflate, array_language_and_study) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        spinner_language_study.setAdapter(adapter_langauge_and_study);
        spinner_language_study.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recolors the shown choice black once a real entry is selected.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null && position != 0) {
                    textView.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Runs on every resume, including a return from another screen, so the drawer header always
     * matches this form.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The drawer's title and attendee views are static fields on DrawerActivity that may still
        // be null, so each is checked before use.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("COD Kluster Registration");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            // GONE hides the attendee action and removes its space from the header layout while
            // this form is shown.
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }

    }
}
