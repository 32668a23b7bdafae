// Stand-in for the card-payment provider's SDK model com.dalverel.sdk.model.VerifyMobileRequest.
package com.dalverel.sdk.model;

public class VerifyMobileRequest {

    private String username;
    private String mobileNo;
    private String otp;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
