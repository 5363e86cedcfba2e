/*
 * Stand-in for the kSOAP2 client (not served by Maven Central): POSTs the envelope to the service
 * with its SOAPAction and hands the reply to the envelope. An HTTP error without a SOAP fault in
 * its body stays an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpTransportSE {

    protected String url;
    /**
     * Never read in this stub, unlike kSOAP2, where true keeps the request and reply text in
     * requestDump and responseDump.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes("UTF-8");
        ServiceConnection connection = getServiceConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("Content-Length", String.valueOf(request.length));
        connection.connect();
        OutputStream out = connection.openOutputStream();
        out.write(request);
        out.close();
        byte[] reply;
        try {
            reply = readAll(connection.openInputStream());
        } catch (IOException e) {
            InputStream error = connection.getErrorStream();
            if (error == null) {
                throw e;
            }
            try {
                envelope.parseResponse(new ByteArrayInputStream(readAll(error)));
            } catch (XmlPullParserException notSoap) {
                throw e;
            }
            envelope.getResponse();
            throw e;
        } finally {
            connection.disconnect();
        }
        envelope.parseResponse(new ByteArrayInputStream(reply));
    }

    /** Subclasses supply the connection (WebHttpTransport: ServiceConnectionSE with its timeout). */
    protected ServiceConnection getServiceConnection() throws IOException {
        // Always throws in this stub, unlike kSOAP2, which opens a ServiceConnectionSE to url, so
        // call works only through an overriding subclass.
        throw new IOException("no connection for " + url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
