// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served): only what SOAP_API uses.
package org.ksoap2;

/**
 * A SOAP 1.1 envelope: bodyOut is the request that is sent, bodyIn the answer that is read back.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
