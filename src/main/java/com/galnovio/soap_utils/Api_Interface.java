/*
 * Declares the single callback that SOAP_API invokes once its call ends, whether or not it
 * succeeded.
 */
package com.galnovio.soap_utils;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives a SOAP call's answer on the main thread: property 0 holds the JSON text, and a failed
 * call gives null.
 */
public interface Api_Interface {
    void getData(SoapObject result);
}
