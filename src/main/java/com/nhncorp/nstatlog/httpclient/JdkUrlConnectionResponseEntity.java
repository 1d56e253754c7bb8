/*
 * Adapts one HttpURLConnection to HttpResponseEntity by passing each call straight to the
 * connection. Reading the status, body or a header makes the request happen if it has not been
 * sent yet. closeConnection disconnects the connection.
 */
package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class JdkUrlConnectionResponseEntity implements HttpResponseEntity {

	private HttpURLConnection connection;

	public JdkUrlConnectionResponseEntity(HttpURLConnection connection) {
		this.connection = connection;
	}

	@Override
	public void closeConnection() {
		connection.disconnect();
	}

	@Override
	public InputStream getBody() throws IOException {
		// For error statuses such as 404 or 500, HttpURLConnection throws here instead of
		// returning a stream.
		return connection.getInputStream();
	}

	@Override
	public String getHeader(String key) {
		return connection.getHeaderField(key);
	}

	@Override
	public int getStatusCode() throws IOException {
		return connection.getResponseCode();
	}

}
