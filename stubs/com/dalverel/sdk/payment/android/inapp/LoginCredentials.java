// Stand-in for the card-payment provider's SDK model of a signed-up user's login credentials.
package com.dalverel.sdk.payment.android.inapp;

import java.io.Serializable;

public class LoginCredentials implements Serializable {

    private final String username;

    public LoginCredentials(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
