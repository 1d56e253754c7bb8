/*
 * Static helpers that run only when the given tag is loggable at DEBUG. They format either a
 * request line (URL and headers) or a response line (URL and status code).
 */
package com.nhncorp.nstatlog.httpclient;

import android.util.Log;

import java.util.Map;

public class HttpLog {
	
	public static void logResponse(String tag, String url, int statusCode) {
		if (Log.isLoggable(tag, Log.DEBUG)) {
			String.format("Response : url='%s', statusCode=%d", url, statusCode);
		}
	}

	
	public static void logRequest(String tag, String url, Map<String, Object> headers) {
		if (Log.isLoggable(tag, Log.DEBUG)) {
			String.format("Request : url='%s', headers=%s ", url, headers);
		}
	}
}
