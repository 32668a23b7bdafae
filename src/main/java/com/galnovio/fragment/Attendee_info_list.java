/*
 * Parses the "componentDetails" argument into a component list and shows the attendees held in the
 * app-wide Application_GalnoVio.list, which outlives this fragment. Control returns here from
 * Attendee_Info: onResume moves Attendee_Info.model into the shared list, clears it and rebuilds
 * the adapter, so each return shows the updated list. The activity's shared toolbar view is set to
 * ADD here and to CANCEL by Attendee_Info, each in its own onResume. Next runs three passes over
 * components and attendees to get one entry per component with its attendee count, then opens the
 * payment screen.
 */
package com.galnovio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnovio.Application_GalnoVio;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.adapter.Adapter_Attendee_info_list;
import com.galnovio.adapter.model.Model_componentDetails;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists attendees kept in Application_GalnoVio.list. ADD opens Attendee_Info for another
 * attendee. Next counts attendees per component and passes them to Make_Payment_Attendees.
 */
public class Attendee_info_list extends Fragment {

    private Context context;

    private RecyclerView recyclerview;
    private Adapter_Attendee_info_list adapter;
    /**
     * Kept as received so that ADD can pass the same component string on to Attendee_Info.
     */
    String  componentDetails="";

    /**
     * Null when the argument does not parse; Next then does nothing and shows no Snackbar.
     */
    List<Model_componentDetails> list=null;
    private String EventId="";
    List<Model_componentDetails> list_componentDetails=null;
    /**
     * Running count per title for the first pass of Next; it is rebuilt on each click.
     */
    Map<String, Integer> map;

    private Button btn_next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_attendee_info_list, container, false);
        context=getActivity();

        recyclerview=(RecyclerView) view.findViewById(R.id.recyclerview);
        btn_next=(Button) view.findViewById(R.id.btn_next);

        if(getArguments()!=null){
            componentDetails =getArguments().getString("componentDetails");
            EventId =getArguments().getString("EventId");
        }
        // A parse failure is only logged and leaves jsonArray null, so list is never created.
        JSONArray jsonArray=null;
        try {
            jsonArray= new JSONArray(componentDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonArray!=null){

            list= new ArrayList<>();
            // Same parsing as Attendee_Info.setList: each object becomes one component, and
            // missing keys stay "".
            for (int i=0; i<jsonArray.length(); i++){

                String ComponentDetailID="", Title="", Price="", TotalCount="";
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

                Model_componentDetails model_componentDetails = new Model_componentDetails();
                model_componentDetails.setComponentDetailID(ComponentDetailID);
                model_componentDetails.setTitle(Title);
                model_componentDetails.setPrice(Price);
                model_componentDetails.setTotalCount(TotalCount);
                list.add(model_componentDetails);
            }
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Fresh on every click, so pressing Next twice does not add to the earlier
                    // counts.
                    map= new HashMap();
                    list_componentDetails= new ArrayList<>();
                    if(list!=null && Application_GalnoVio.list!=null){

                        // First pass: for each component, every attendee whose title matches
                        // (ignoring case) gets an entry with a running count. For example,
                        // components A,B and attendees A,B,A give A(1), A(2), B(1).
                        for(int i=0; i< list.size(); i++){
                            for (int j=0; j<Application_GalnoVio.list.size(); j++) {

                                    if (list.get(i).getTitle().equalsIgnoreCase(Application_GalnoVio.list.get(j).getTitle())) {
                                        String Title = Application_GalnoVio.list.get(j).getTitle();

                                        Model_componentDetails model_componentDetails = new Model_componentDetails();
                                        int count = 0;
                                        if (!map.containsKey(Title)) {
                                            map.put(Title, 1);
                                            count = map.get(Title);
                                        } else {
                                            map.put(Title, map.get(Title) + 1);
                                            count = map.get(Title);
                                        }


                                            model_componentDetails.setTitle(Application_GalnoVio.list.get(j).getTitle());
                                            model_componentDetails.setPrice(Application_GalnoVio.list.get(j).getPrice());
                                            model_componentDetails.setComponentDetailID(Application_GalnoVio.list.get(j).getComponentDetailID());
                                            model_componentDetails.setTotalCount(count + "");
                                            list_componentDetails.add(model_componentDetails);

                                    }
                            }
                        }

                        // Second pass: for each title, find the highest count, scanning forward
                        // from start. Tracing A(1),A(2),B(1): at i=0 the scan sets temp to 1 and
                        // then 2, so A gets 2; at i=2 the scan sets temp to 1, so B gets 1. Only
                        // the first sighting of a title is stored, and temp is reset after it.
                        int temp=0, start=0;
                        Map<String,Integer> map_model_id= new HashMap<>();
                        for (int i=0; i<list_componentDetails.size(); i++){
                            for (int j=start; j<list_componentDetails.size(); j++ ){
                                if(temp<Integer.parseInt(list_componentDetails.get(j).getTotalCount()) && list_componentDetails.get(j).getTitle().equalsIgnoreCase(list_componentDetails.get(i).getTitle())){
                                    temp=Integer.parseInt(list_componentDetails.get(j).getTotalCount());
                                    start=j+1;
                                }
                            }
                            if (!map_model_id.containsKey(list_componentDetails.get(i).getTitle())) {
                                map_model_id.put(list_componentDetails.get(i).getTitle(),temp);
                                temp=0;
                            }
                        }

                        // Third pass: copies every entry with its title's total, which shadows the
                        // field list. The example becomes A(2), A(2), B(1).
                        List<Model_componentDetails> list = new ArrayList<Model_componentDetails>();
                        for(int j=0; j<list_componentDetails.size(); j++){
                            for (Map.Entry<String,Integer> entry : map_model_id.entrySet()){
                                if(list_componentDetails.get(j).getTitle().equalsIgnoreCase(entry.getKey())){
                                    Model_componentDetails model_componentDetails = new Model_componentDetails();
                                    model_componentDetails.setComponentDetailID(list_componentDetails.get(j).getComponentDetailID());
                                    model_componentDetails.setPrice(list_componentDetails.get(j).getPrice());
                                    model_componentDetails.setTitle(list_componentDetails.get(j).getTitle());
                                    model_componentDetails.setTotalCount(entry.getValue()+"");
                                    list.add(model_componentDetails);
                                }
                            }
                        }

                        // Drops entries that share a ComponentDetailID
                        Set<Model_componentDetails> uniqueComponents = new TreeSet<Model_componentDetails>(
                                new Comparator<Model_componentDetails>() {
                                    @Override
                                    public int compare(Model_componentDetails o1, Model_componentDetails o2) {
                                        // Only ComponentDetailID is compared: equal IDs give 0, so
                                        // the later entry is dropped, and any other pair gives 1.
                                        // In the example, if both A entries share an ID, the
                                        // result is A(2), B(1).
                                        return o1.getComponentDetailID().equalsIgnoreCase(o2.getComponentDetailID()) ? 0 : 1;
                                    }
                                });

                        uniqueComponents.addAll(list);

                        ArrayList<Model_componentDetails> newList = new ArrayList<Model_componentDetails>(uniqueComponents);

                        // The result is empty when no attendee's title matches any component.
                        if (newList.size()<=0){
                            Snackbar.make(btn_next, "Please add at least one attendee.", Snackbar.LENGTH_LONG).show();
                        } else{
                            // The host activity is used as a DrawerActivity to push the payment
                            // fragment, with the event id and the component list as arguments.
                            DrawerActivity dw=(DrawerActivity)context;
                            Fragment fragment= new Make_Payment_Attendees();
                            Bundle bundle=new Bundle();
                            bundle.putString("EventId",EventId);
                            bundle.putSerializable("list", newList);
                            fragment.setArguments(bundle);
                            dw.addFragment(fragment, "Make Payment");
                        }
                    }
            }
        });

        onBackPress(view);
        return view;
    }
    /**
     * The back key pops this screen and sets the title for the screen below. It needs the same
     * focus setup as in Attendee_Info to receive the key.
     */
    private void onBackPress(View view) {

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    getActivity().getSupportFragmentManager().popBackStack();
                    if(DrawerActivity.txt_title!=null){
                        DrawerActivity.txt_title.setText("Register for an event");
                    }
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Runs on first display and on every return from Attendee_Info.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(DrawerActivity.txt_title!=null){
            DrawerActivity.txt_title.setText("Attendees");
        }

        // Setting model to null after adding it means a later resume, such as after a cancelled
        // form, does not add the same attendee again. Application_GalnoVio.list must be non-null
        // here.
        if(Attendee_Info.model!=null){
            Application_GalnoVio.list.add(Attendee_Info.model);
            Attendee_Info.model=null;
        }
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter over the shared list is built on each resume, so it shows any attendee
        // just added.
        adapter=new Adapter_Attendee_info_list(context, Application_GalnoVio.list);
        recyclerview.setAdapter(adapter);

        if(DrawerActivity.tv_add_cancel_attendee!=null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.VISIBLE);
            DrawerActivity.tv_add_cancel_attendee.setText("ADD");
            // Attendee_Info points the same view at its CANCEL handler, so ADD and this listener
            // are restored on every resume.
            DrawerActivity.tv_add_cancel_attendee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    DrawerActivity dw=(DrawerActivity)context;
                    Fragment fragment= new Attendee_Info();
                    Bundle bundle=new Bundle();
                    // The same component string is passed on, so the form offers the same options
                    // that this screen counts against.
                    bundle.putString("componentDetails", componentDetails);
                    fragment.setArguments(bundle);
                    dw.addFragment(fragment, "Attendee Info");

                }
            });
        }

    }
}
