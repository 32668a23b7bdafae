/*
 * Data holder for one of the user's registrations, filled through setters. Every value, date and
 * amount included, is a string as received.
 */
package com.galnovio.adapter.model;

/**
 * One of the user's event registrations, as view_my_events lists them.
 */
public class Model_Registration_Details {
    /**
     * Package-private fields; Middle_Second and Location are carried like the rest, with no
     * handling here.
     */
    String EventRegistrationID, RegisteredDate, EventID, EventName, Attendees, Amount, TransactionID, Image_path, Middle_Second, Location;

    public String getEventRegistrationID() {
        return EventRegistrationID;
    }

    public void setEventRegistrationID(String EventRegistrationID) {
        this.EventRegistrationID = EventRegistrationID;
    }

    public String getRegisteredDate() {
        return RegisteredDate;
    }

    public void setRegisteredDate(String RegisteredDate) {
        this.RegisteredDate = RegisteredDate;
    }

    /**
     * EventID has a setter but no getter, so it is stored without being readable from other
     * packages.
     */
    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    public String getAttendees() {
        return Attendees;
    }

    public void setAttendees(String Attendees) {
        this.Attendees = Attendees;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    /**
     * TransactionID is write-only in the same way as EventID.
     */
    public void setTransactionID(String TransactionID) {
        this.TransactionID = TransactionID;
    }

    public String getImage_path() {
        return Image_path;
    }

    public void setImage_path(String Image_path) {
        this.Image_path = Image_path;
    }

    public String getMiddle_Second() {
        return Middle_Second;
    }

    public void setMiddle_Second(String Middle_Second) {
        this.Middle_Second = Middle_Second;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }
}
