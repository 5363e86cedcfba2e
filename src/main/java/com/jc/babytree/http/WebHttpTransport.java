/*
 * Extends the ksoap2 HTTP transport so each call's connection gets the timeout given to the
 * constructor. url is the field inherited from HttpTransportSE.
 */
package com.jc.babytree.http;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

import java.io.IOException;

/**
 * HttpTransportSE whose connection is a ServiceConnectionSE with the given connect timeout.
 */
public class WebHttpTransport extends HttpTransportSE {
	private int timeout;

	public WebHttpTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		// A new connection is created on every call, and the timeout is set before it is returned
		// to the transport.
		ServiceConnectionSE serviceConnection = new ServiceConnectionSE(url);
		serviceConnection.setConnectionTimeOut(timeout);
		return serviceConnection;
	}
}
