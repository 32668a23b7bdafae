/*
 * Mutable name and email of one recipient. Adapter_Inflate rewrites both as the user types, while
 * deletable is fixed at construction and has no setter.
 */
package com.galnovio.adapter.model;

/**
 * One e-card recipient. deletable is false for the row that must stay.
 */
public class Model_Name_Email {
    String name, email;
    /**
     * Read by Adapter_Inflate to show or hide the row's remove button.
     */
    boolean deletable;

    public Model_Name_Email(String name, String email, boolean deletable) {
        this.name = name;
        this.email = email;
        this.deletable = deletable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isDeletable() {
        return deletable;
    }
}
