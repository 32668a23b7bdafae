/*
 * Plain holder for an event open for registration, set field by field. The dates stay strings, and
 * the priced options are kept as the unparsed JSONArray. A reader has to turn that array into
 * option objects, such as Model_componentDetails, itself.
 */
package com.galnovio.adapter.model;

import org.json.JSONArray;

/**
 * One event open for registration. ComponentDetails is the raw JSON array of its priced options.
 */
public class Model_Events {
    /**
     * The registration dates have setters but no getters, so only code in this package can read
     * them back.
     */
    String EventID, EventName, EventStartDate, EventEndDate, RegistrationStartDate, RegistrationEndDate, Venue, FilePath;
    /**
     * The getter returns this same array object, so changing it changes the data held here.
     */
    JSONArray ComponentDetails;

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String EventID) {
        this.EventID = EventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    public String getEventStartDate() {
        return EventStartDate;
    }

    public void setEventStartDate(String EventStartDate) {
        this.EventStartDate = EventStartDate;
    }

    public String getEventEndDate() {
        return EventEndDate;
    }

    public void setEventEndDate(String EventEndDate) {
        this.EventEndDate = EventEndDate;
    }

    /**
     * Stored only; no accessor in this class returns it.
     */
    public void setRegistrationStartDate(String RegistrationStartDate) {
        this.RegistrationStartDate = RegistrationStartDate;
    }

    public void setRegistrationEndDate(String RegistrationEndDate) {
        this.RegistrationEndDate = RegistrationEndDate;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String Venue) {
        this.Venue = Venue;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public JSONArray getComponentDetails() {
        return ComponentDetails;
    }

    public void setComponentDetails(JSONArray ComponentDetails) {
        this.ComponentDetails = ComponentDetails;
    }
}
