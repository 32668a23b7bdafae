/*
 * Callback that delivers event names, dates, times, locations and URLs as five separate string
 * lists.
 */
package com.galnovio.Listener;

import java.util.ArrayList;

public interface ListenerCalender {
    public void getXMLDataList(ArrayList<String> name_al, ArrayList<String> date_al, ArrayList<String> time_al, ArrayList<String> location_al, ArrayList<String> urlArrayList);
}
