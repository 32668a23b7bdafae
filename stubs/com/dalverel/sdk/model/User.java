// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.model.User.
package com.dalverel.sdk.model;

import java.io.Serializable;

public class User implements Serializable {

    private final String username;
    private final String mobileNo;

    public User(String username, String mobileNo) {
        this.username = username;
        this.mobileNo = mobileNo;
    }

    public String getUsername() {
        return username;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
