/*
 * Stand-in for the kSOAP2 client (not served by Maven Central): the HTTP connection that
 * HttpTransportSE sends a request through.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Declares fewer methods than kSOAP2's ServiceConnection, which also offers getResponseProperties.
 */
public interface ServiceConnection {

    void connect() throws IOException;

    void disconnect() throws IOException;

    void setRequestProperty(String name, String value) throws IOException;

    void setRequestMethod(String requestMethod) throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();
}
