/*
 * Mutable holder of a feed item's title, text and date-time, all strings shown as given.
 */
package com.galnovio.calender;

/**
 * One feed item shown under a tapped calendar day.
 */
public class Model_Calender {
    String dateTime, des, title;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
