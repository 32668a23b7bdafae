/*
 * Supplies a single page titled "Home" that holds a CompactCalendarTab. Each getItem call builds a
 * new tab and copies the five lists from the shared map into its arguments under the same keys the
 * tab reads. The map must therefore be set before the pager asks for pages.
 */
package com.galnovio.calender;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A key absent from the map puts null into the bundle; the tab then reads that list as null,
     * and adds no events when pubDateList is null.
     */
    Map<String,ArrayList<String>> stringArrayListMap = null;

    public ViewPagerAdapter(FragmentManager fm,Map<String,ArrayList<String>> stringArrayListMap) {
        super(fm);
        this.stringArrayListMap=stringArrayListMap;
    }

    @Override
    public Fragment getItem(int position) {

        CompactCalendarTab compactCalendarTab=new CompactCalendarTab();
        Bundle mBundle=new Bundle();
        mBundle.putStringArrayList("titleList",stringArrayListMap.get("titleList"));
        mBundle.putStringArrayList("linkList",stringArrayListMap.get("linkList"));
        mBundle.putStringArrayList("descriptionList",stringArrayListMap.get("descriptionList"));
        mBundle.putStringArrayList("pubDateList",stringArrayListMap.get("pubDateList"));
        mBundle.putStringArrayList("categoryList",stringArrayListMap.get("categoryList"));
        compactCalendarTab.setArguments(mBundle);
        return compactCalendarTab;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Home";
    }

    @Override
    public int getCount() {
        return 1;
    }
}
