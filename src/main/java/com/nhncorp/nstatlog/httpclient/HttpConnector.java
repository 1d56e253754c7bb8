package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.util.Map;

/**
 * Opens one HTTP request; the returned entity owns the connection and must be closed.
 */
public interface HttpConnector {

	HttpResponseEntity post(String url, Map<String, Object> params) throws IOException;

	HttpResponseEntity get(String url) throws IOException;

	HttpResponseEntity getWithHeaders(String url, Map<String, Object> headers) throws IOException;
}
