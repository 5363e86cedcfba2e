/*
 * Adapts a plain HttpURLConnection to ksoap2's ServiceConnection interface, passing each call
 * straight through, so a transport can use it and also set a connect timeout.
 */
package com.jc.babytree.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

/**
 * 实现SE里面Service Connection接口，可以设置连接属性，如超时设置
 * 
 */
public class ServiceConnectionSE implements ServiceConnection {

	private HttpURLConnection connection;

	public ServiceConnectionSE(String url) throws IOException {
		// Only creates the connection object; no network traffic happens until connect is called
		// or a stream is opened.
		connection = (HttpURLConnection) (new URL(url).openConnection());
		connection.setUseCaches(false);
		// Output is enabled so the SOAP body can be written through openOutputStream, and caching
		// is off so every call reaches the server.
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	@Override
	public void connect() throws IOException {
		connection.connect();
	}

	@Override
	public void disconnect() throws IOException {
		connection.disconnect();
	}

	@Override
	public InputStream getErrorStream() {
		return (connection.getErrorStream());
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return (connection.getInputStream());
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return (connection.getOutputStream());
	}

	@Override
	public void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	@Override
	public void setRequestProperty(String string, String soapAction)
			throws IOException {
		connection.setRequestProperty(string, soapAction);
	}

	/**
	 * Sets only the connect timeout; reads are not limited by it.
	 */
	public void setConnectionTimeOut(int timeout) {
		connection.setConnectTimeout(timeout);
	}

}
