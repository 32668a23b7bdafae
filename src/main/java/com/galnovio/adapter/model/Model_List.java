/*
 * Mutable record of one attendee's details plus the id and price of the component chosen for them,
 * filled and read through accessors. Every value, price and count included, is a string, so any
 * arithmetic needs parsing by the caller.
 */
package com.galnovio.adapter.model;

/**
 * One attendee of an event registration, with the component (title, price) chosen for them.
 */
public class Model_List {
    /**
     * ComponentDetailID, Price and TotalCount share their names with Model_componentDetails, the
     * option type an event lists.
     */
    String title, first_name, last_name, address, city, country, state, postal, phone_number, email, ComponentDetailID, Price, TotalCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getComponentDetailID() {
        return ComponentDetailID;
    }

    public void setComponentDetailID(String ComponentDetailID) {
        this.ComponentDetailID = ComponentDetailID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    /**
     * TotalCount can be set but has no getter, so outside this package it cannot be read back.
     */
    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }
}
