/*
 * A Runnable that performs one GET with headers through an HttpConnector and logs the request and
 * status code through HttpLog under the given tag. Every exception from the request is caught, so
 * run never throws. The finally block closes the connection whenever an entity was obtained.
 */
package com.nhncorp.nstatlog.httpclient;

import java.util.Map;

public class HttpGetRequest implements Runnable {

	private final String url;
	private final Map<String, Object> headers;
	private final HttpConnector connector;
	private final String tag;

	public HttpGetRequest(String url, Map<String, Object> headers, HttpConnector connector, String tag) {
		this.url = url;
		this.headers = headers;
		this.connector = connector;
		this.tag = tag;
	}

	@Override
	public void run() {
		HttpResponseEntity entity = null;

		try {
			HttpLog.logRequest(tag, url, headers);

			entity = connector.getWithHeaders(url, headers);

			// With the HttpURLConnection-based entity, reading the status code is what sends the
			// request and waits for the response.
			int statusCode = entity.getStatusCode();
			HttpLog.logResponse(tag, url, statusCode);

		} catch (Exception e) {
			String logMsg = "Fail to send request : " + e.getMessage();

		} finally {

			if (entity != null) {
				entity.closeConnection();
			}

		}

	}
}
