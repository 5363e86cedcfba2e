/*
 * Stand-in for the kSOAP2 client (not served by Maven Central): a SOAP fault returned by the
 * service, raised as an IOException.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * Only faultstring is kept; kSOAP2's SoapFault also has faultcode, faultactor and detail.
 */
public class SoapFault extends IOException {

    public final String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
