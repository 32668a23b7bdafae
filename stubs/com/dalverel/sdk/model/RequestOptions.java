// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.model.RequestOptions (the
// merchant's client credentials; the stand-in services do not check them).
package com.dalverel.sdk.model;

import java.io.Serializable;

public class RequestOptions implements Serializable {

    private final String clientId;
    private final String clientSecret;

    public RequestOptions(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
