/*
 * Collects one attendee's details in a form, lets the user pick one option from a list, and hands
 * the result back to the attendee list screen through the static model field. onCreateView binds
 * the views, fills both spinners and the option list from the "componentDetails" argument, then
 * installs the back-key handler. The picked option is held in static fields of
 * Adapter_componentDetails: setList clears them when the form opens, and the add button reads them
 * and clears them again. When every check passes, the button builds a Model_List, stores it in
 * model and pops the back stack. Attendee_info_list then moves model into its shared list in
 * onResume.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_componentDetails;
import com.galnovio.adapter.model.Model_List;
import com.galnovio.adapter.model.Model_componentDetails;
import com.galnovio.utils.AppUtills;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Attendee_Info extends Fragment {

    private Context context;
    private EditText et_first_name,et_last_name,et_address,et_city,et_province_state,et_postal_zipcode,et_phone_number,et_email;
    private Spinner spinner_title,spinner_country_region;
    private Button btn_add_attendee;
    private RecyclerView recyclerView;

    /**
     * Stays null when there are no arguments or the argument fails to parse; setList then builds
     * an empty option list.
     */
    private JSONArray jsonArray=null;
    /**
     * Rows for the option list, filled once by setList; the same list object is given to the
     * adapter.
     */
    ArrayList<Model_componentDetails> list= new ArrayList<>();
    /**
     * Static so the result outlives this fragment after it is popped. It is set only when every
     * check in the add button passes; Attendee_info_list.onResume adds it to the shared list and
     * sets it back to null. A back press or CANCEL leaves it null, so nothing is added.
     */
    public static Model_List model= null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_attendee_info, container, false);
        // Taken before findById and init, because the spinner adapters and the RecyclerView layout
        // manager need it.
        context=getActivity();
        findById(view);
        init(view);
        // Installed last, after the view tree is built, so that the root view can take focus for
        // key handling.
        onBackPress(view);
        return view;
    }

    private void onBackPress(View view) {
        // The OnKeyListener on the root only receives the back key while the root is focusable in
        // touch mode and holds focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN pops, so a single press pops once; ACTION_UP and other keys
                // return false and are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    getActivity().getSupportFragmentManager().popBackStack();
                    if(DrawerActivity.txt_title!=null){
                        // The pop returns to the attendee list, so the toolbar title is set back
                        // to that screen's title. model stays null, so no attendee is added.
                        DrawerActivity.txt_title.setText("Attendees");
                    }
                    return true;
                }

                return false;
            }
        });

    }

    private void findById(View view) {
        et_first_name=(EditText)view.findViewById(R.id.et_first_name);
        et_last_name=(EditText)view.findViewById(R.id.et_last_name);
        et_address=(EditText)view.findViewById(R.id.et_address);
        et_city=(EditText)view.findViewById(R.id.et_city);
        et_province_state=(EditText)view.findViewById(R.id.et_province_state);
        et_postal_zipcode=(EditText)view.findViewById(R.id.et_postal_zipcode);
        et_phone_number=(EditText)view.findViewById(R.id.et_phone_number);
        et_email=(EditText)view.findViewById(R.id.et_email);
        spinner_title=(Spinner)view.findViewById(R.id.spinner_title);
        spinner_country_region=(Spinner)view.findViewById(R.id.spinner_country_region);
        btn_add_attendee=(Button)view.findViewById(R.id.btn_add_attendee);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /**
     * The checks run top to bottom, and the first failing one focuses its field, shows a Snackbar
     * and ends the click. Only when all of them pass is the model built and the screen popped.
     */
    private void init(final View view) {
        spinner_title();
        spinner_country_region();
        setList(view);
        btn_add_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the hint entry that the adapter disables, so 0 means no title was
                // chosen.
                if (spinner_title.getSelectedItemPosition() == 0) {
                    spinner_title.requestFocus();
                    Snackbar.make(spinner_title, "Please select title.", Snackbar.LENGTH_LONG).show();
                } else if(et_first_name.getText().toString().trim().length()<=0){
                    et_first_name.requestFocus();
                    Snackbar.make(et_first_name, "Please enter first name.", Snackbar.LENGTH_LONG).show();
                } else if(et_last_name.getText().toString().trim().length()<=0){
                    et_last_name.requestFocus();
                    Snackbar.make(et_last_name, "Please enter last name.", Snackbar.LENGTH_LONG).show();
                }else if(et_address.getText().toString().trim().length()<=0){
                    et_address.requestFocus();
                    Snackbar.make(et_address, "Please enter address.", Snackbar.LENGTH_LONG).show();
                }else if(et_city.getText().toString().trim().length()<=0){
                    et_city.requestFocus();
                    Snackbar.make(et_city, "Please enter city.", Snackbar.LENGTH_LONG).show();
                }else if (spinner_country_region.getSelectedItemPosition() == 0) {
                    spinner_country_region.requestFocus();
                    Snackbar.make(spinner_country_region, "Please select country/region.", Snackbar.LENGTH_LONG).show();
                } else if(et_province_state.getText().toString().trim().length()<=0){
                    et_province_state.requestFocus();
                    Snackbar.make(et_province_state, "Please enter province/state.", Snackbar.LENGTH_LONG).show();
                } else if(et_postal_zipcode.getText().toString().trim().length()<=0){
                    et_postal_zipcode.requestFocus();
                    Snackbar.make(et_postal_zipcode.getRootView(), "Please enter postal/zip code.", Snackbar.LENGTH_LONG).show();
                } else if(et_phone_number.getText().toString().trim().length()<=0){
                    et_phone_number.requestFocus();
                    Snackbar.make(et_phone_number, "Please enter phone number.", Snackbar.LENGTH_LONG).show();
                } else if(et_email.getText().toString().trim().length()<=0){
                    et_email.requestFocus();
                    Snackbar.make(et_email, "Please enter email address.", Snackbar.LENGTH_LONG).show();
                } else if(AppUtills.isValidEmail(et_email.getText().toString())){
                    et_email.requestFocus();
                    Snackbar.make(et_email, "Please enter valid email address.", Snackbar.LENGTH_LONG).show();
                } else if(Adapter_componentDetails.Title.equals("")){
                    Snackbar.make(et_email, "Please select an option.", Snackbar.LENGTH_LONG).show();
                } else{
                    // A fresh Model_List is built on every successful click, so earlier attendees
                    // already handed over are not changed.
                    model= new Model_List();
                    model.setTitle(spinner_title.getSelectedItem().toString());
                    model.setFirst_name(et_first_name.getText().toString());
                    model.setLast_name(et_last_name.getText().toString());
                    model.setAddress(et_address.getText().toString());
                    model.setCity(et_city.getText().toString());
                    model.setCountry(spinner_country_region.getSelectedItem().toString());
                    model.setState(et_province_state.getText().toString());
                    model.setPhone_number(et_phone_number.getText().toString());
                    model.setEmail(et_email.getText().toString());
                    model.setComponentDetailID(Adapter_componentDetails.ComponentDetailID);
                    model.setTitle(Adapter_componentDetails.Title);
                    model.setPrice(Adapter_componentDetails.Price);
                    model.setPostal(et_postal_zipcode.getText().toString());
                    model.setTotalCount(Adapter_componentDetails.TotalCount);

                    // The shared selection is cleared only after it has been copied into model.
                    // Clearing it earlier would store empty option fields; not clearing it would
                    // carry this choice into the next form.
                    Adapter_componentDetails.ComponentDetailID="";
                    Adapter_componentDetails.Title="";
                    Adapter_componentDetails.Price="";
                    Adapter_componentDetails.TotalCount="";
                    // No title is set here, because Attendee_info_list.onResume sets its own title
                    // and picks up model.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Parses the argument as a JSON array of objects and turns each object into one row. A missing
     * key leaves that field as "". For example, [{"Title":"A","Price":"10"}] gives one row with
     * Title "A", Price "10", and empty ComponentDetailID and TotalCount.
     */
    private void setList(View view) {

        // Without arguments, jsonArray keeps its initial null and no rows are added.
        if(getArguments()!=null){
            String  componentDetails =getArguments().getString("componentDetails");
            try {
                jsonArray= new JSONArray(componentDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(jsonArray!=null){
            for (int i=0; i<jsonArray.length(); i++){

                String ComponentDetailID="", Title="", Price="", TotalCount="";
                // One try covers all four reads. If element i is not an object, the exception is
                // logged, the fields keep "", and a row is still added for that index.
                try {
                    if(jsonArray.getJSONObject(i).has("ComponentDetailID")) {
                        ComponentDetailID = jsonArray.getJSONObject(i).getString("ComponentDetailID");
                    }
                    if(jsonArray.getJSONObject(i).has("Title")) {
                        Title = jsonArray.getJSONObject(i).getString("Title");
                    }
                    if(jsonArray.getJSONObject(i).has("Price")) {
                        Price = jsonArray.getJSONObject(i).getString("Price");
                    }
                    if(jsonArray.getJSONObject(i).has("TotalCount")) {
                        TotalCount = jsonArray.getJSONObject(i).getString("TotalCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Model_componentDetails model_componentDetails= new Model_componentDetails();
                model_componentDetails.setComponentDetailID(ComponentDetailID);
                model_componentDetails.setTitle(Title);
                model_componentDetails.setPrice(Price);
                model_componentDetails.setTotalCount(TotalCount);
                list.add(model_componentDetails);
            }
        }
        // The layout manager must be set before the adapter, or the RecyclerView lays out no rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new form starts with no option chosen, also after a cancelled one.
        Adapter_componentDetails.ComponentDetailID = Adapter_componentDetails.Title = Adapter_componentDetails.Price = Adapter_componentDetails.TotalCount = "";
        Adapter_componentDetails adapter= new Adapter_componentDetails(context, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets up the title spinner with entry 0 as a disabled hint, so the user cannot pick it again.
     * The listener turns the shown text black once a real entry is chosen; at position 0 the text
     * keeps the colour set by the layout.
     */
    private void spinner_title(){
        ArrayAdapter arrayAdapter= new ArrayAdapter(context, R.layout.spinner_inflate, context.getResources().getStringArray(R.array.title_array_caps)){

            @Override
            public boolean isEnabled(int position) {
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else {
                    return true;
                }
            }
        };
        spinner_title.setAdapter(arrayAdapter);
        spinner_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 is the view the spinner currently shows. It can be null before layout,
                // hence the null check.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null && position != 0) {
                    tv.setTextColor(Color.BLACK);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Sets up the country spinner the same way as the title spinner: entry 0 is a disabled hint,
     * and the shown text turns black for any real choice.
     */
    private void spinner_country_region(){
        ArrayAdapter arrayAdapter_country_region= new ArrayAdapter(context, R.layout.spinner_inflate, context.getResources().getStringArray(R.array.countries_array_caps)){

            @Override
            public boolean isEnabled(int position) {
                if(position == 0){
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else {
                    return true;
                }
            }
        };
        spinner_country_region.setAdapter(arrayAdapter_country_region);
        spinner_country_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null && position != 0) {
                    tv.setTextColor(Color.BLACK);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs on every resume and takes over the activity's shared toolbar view. It sets the title,
     * shows the view as CANCEL and replaces its click listener. The list screen sets the same view
     * to ADD with its own listener, so this rebinding is needed each time the form becomes
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(DrawerActivity.txt_title!=null){
            DrawerActivity.txt_title.setText("Attendee Info");
        }

        if(DrawerActivity.tv_add_cancel_attendee!=null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.VISIBLE);
        }

        DrawerActivity.tv_add_cancel_attendee.setText("CANCEL");

        // CANCEL pops without setting model, so the list screen adds no attendee. The title is set
        // back to the list's title, as the back key does.
        DrawerActivity.tv_add_cancel_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().popBackStack();
                if(DrawerActivity.txt_title!=null){
                    DrawerActivity.txt_title.setText("Attendees");
                }

            }
        });
    }
}
