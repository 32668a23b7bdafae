// Stand-in switches for the card-payment provider's SDK and servers (not served here). Only tests
// set these; by default the stand-ins answer unpaid: no wallet, payments declined, OTP refused.
package com.dalverel.sdk;

import com.dalverel.sdk.payment.model.PaymentMethod;

public final class StandIn {

    /** Wallet returned by WalletSDK.getPaymentMethods; null means no payment method. */
    public static PaymentMethod[] wallet;
    /** Approves WalletSDK.purchase, PayWithCard, PaymentSDK.authorizeCard and the AuthorizeWebView page. */
    public static boolean paymentsApproved;
    /** Approved purchases ask for an OTP (they carry an otpTransactionIdentifier). */
    public static boolean otpRequired;
    /** The OTP that OtpFragment and PassportSDK.verifyMobileOtp accept; null accepts none. */
    public static String acceptedOtp;
    /** Response code of PaymentSDK.validateCard ("" success, "T0" OTP, "S0" web page, other: refused by code); null refuses with onError. */
    public static String validateCardResponseCode;

    private StandIn() {
    }

    public static void reset() {
        wallet = null;
        paymentsApproved = false;
        otpRequired = false;
        acceptedOtp = null;
        validateCardResponseCode = null;
    }
}
