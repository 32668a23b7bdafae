/*
 * Plain data holder for an event that invitations can be sent for, filled through setters. Every
 * value, dates included, is kept as the string it was given.
 */
package com.galnovio.adapter.model;

/**
 * One event that invitations can be sent for, as the e-invite events call returns it.
 */
public class Model_EInvite {
    /**
     * Package-private fields, so classes in this package can reach them without the accessors;
     * nothing here parses or checks the dates or the URL.
     */
    String InviteEventID, EventName, StartDate, EndDate, ThumbnailURL;

    public String getInviteEventID() {
        return InviteEventID;
    }

    public void setInviteEventID(String InviteEventID) {
        this.InviteEventID = InviteEventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String ThumbnailURL) {
        this.ThumbnailURL = ThumbnailURL;
    }
}
