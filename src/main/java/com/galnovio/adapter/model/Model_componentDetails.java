/*
 * Data holder for one priced option of an event: id, title, price and total count, all as strings.
 */
package com.galnovio.adapter.model;

import java.io.Serializable;

/**
 * One priced option of an event. Serializable, since a list of them travels in a Bundle.
 */
public class Model_componentDetails implements Serializable {
    /**
     * Strings are Serializable, so the whole object serializes. With no serialVersionUID declared,
     * the runtime derives one from the class's shape, and changing the fields changes that id.
     */
    String ComponentDetailID, Title, Price, TotalCount;

    public String getComponentDetailID() {
        return ComponentDetailID;
    }

    public void setComponentDetailID(String ComponentDetailID) {
        this.ComponentDetailID = ComponentDetailID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }
}
