/*
 * Holds an attendee name and what they registered for as two package-private strings, read and
 * written through plain getters and setters.
 */
package com.galnovio.adapter.model;

public class Model_ViewDetails {
    String attendee_name,registered_for;

    public String getAttendee_name() {
        return attendee_name;
    }

    public void setAttendee_name(String attendee_name) {
        this.attendee_name = attendee_name;
    }

    public String getRegistered_for() {
        return registered_for;
    }

    public void setRegistered_for(String registered_for) {
        this.registered_for = registered_for;
    }
}
