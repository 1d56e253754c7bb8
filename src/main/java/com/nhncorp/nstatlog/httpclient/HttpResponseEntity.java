/*
 * Gives one response's status, headers and body stream; closeConnection releases the connection
 * behind it.
 */
package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.io.InputStream;

public interface HttpResponseEntity {

	void closeConnection();

	InputStream getBody() throws IOException;

	String getHeader(String key);

	int getStatusCode() throws IOException;
}
