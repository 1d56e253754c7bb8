/*
 * Implements HttpConnector on HttpURLConnection. post sends a form-encoded body built from a
 * parameter map. get and getWithHeaders both go through buildGetEntity, which sets the GET method,
 * the timeouts, redirect following and optional chunking. Each call opens a new connection and
 * wraps it in JdkUrlConnectionResponseEntity; the caller then reads the status or body and calls
 * closeConnection. Timeouts and the chunking flag are fixed for the instance at construction.
 */
package com.nhncorp.nstatlog.httpclient;

import com.nhncorp.nstatlog.util.EncodeUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;

public class JdkHttpUrlConnector implements HttpConnector {

	private int connectTimeout;
	private int readTimeout;
	private boolean chunked;
	/**
	 * Passed to setChunkedStreamingMode; a value of zero or less makes the platform use its
	 * default chunk length.
	 */
	private int chunkSize = 0; // Recommended value zero

	/**
	 * @param chunked
	 *            request 시에만 chunk로 체크. response 도 chunk 들어오면 자동으로 읽어들인다.
	 */
	public JdkHttpUrlConnector(int connectTimeout, int readTimeout, boolean keepAlive, boolean chunked) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.chunked = chunked;

		// This sets a JVM-wide system property, so it affects every HttpURLConnection in the
		// process, not only this connector. Passing true leaves any existing setting as it is.
		if (!keepAlive) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	@Override
	public HttpResponseEntity post(String url, Map<String, Object> params) throws IOException {

		URL postUrl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) postUrl.openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); // POST방식으로 호출시 필수
		con.setConnectTimeout(connectTimeout);
		con.setReadTimeout(readTimeout);
		con.setInstanceFollowRedirects(false); // request 에 대한 응답이 3xx 이면 자동으로 redirect 여부 설정.
		applyChunking(con);

		// A null map sends no body at all.
		if (params != null) {
			// The key and value text has already been URL-encoded, so the bytes do not depend on
			// the default charset used by getBytes().
			byte[] encodedBody = buildQuery(params).getBytes();
			writeBody(encodedBody, con.getOutputStream());
		}

		return new JdkUrlConnectionResponseEntity(con);
	}

	@Override
	public HttpResponseEntity get(String url) throws IOException {
		URL getUrl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) getUrl.openConnection();

		return buildGetEntity(con);
	}

	@Override
	public HttpResponseEntity getWithHeaders(String url, Map<String, Object> headers) throws IOException {
		URL getUrl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) getUrl.openConnection();

		// headers must not be null. Entries with null values are skipped and are not sent as empty
		// headers.
		for (Entry<String, Object> entry : headers.entrySet()) {

			Object value = entry.getValue();
			if (value != null) {
				con.setRequestProperty(entry.getKey(), value.toString());
			}
		}

		return buildGetEntity(con);
	}

	private HttpResponseEntity buildGetEntity(HttpURLConnection con) throws ProtocolException {
		con.setRequestMethod("GET");
		con.setConnectTimeout(connectTimeout);
		con.setReadTimeout(readTimeout);
		con.setInstanceFollowRedirects(true);
		applyChunking(con);

		return new JdkUrlConnectionResponseEntity(con);
	}

	/**
	 * Joins the non-null entries in the map's iteration order, adding '&' after every pair. For
	 * example, {a=1, b=null, c=2} becomes "a=1&c=2&". An empty map gives an empty string.
	 */
	private String buildQuery(Map<String, Object> params) {
		StringBuilder query = new StringBuilder(256);

		for (Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();

			if (value != null) {
				String encodedKey = EncodeUtils.urlEncode(entry.getKey());
				String encodedVal = EncodeUtils.urlEncode(value.toString());

				query.append(encodedKey).append("=").append(encodedVal).append("&");
			}
		}

		return query.toString();
	}

	/**
	 * The stream is closed even if the write fails. An IOException from close is swallowed, so
	 * only a failure from write propagates.
	 */
	public static void writeBody(byte[] encodedBody, OutputStream os) throws IOException {
		try {
			os.write(encodedBody);
		} finally {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * setChunkedStreamingMode must be called before the connection is made, which is why both
	 * request paths apply it while configuring the connection.
	 */
	private void applyChunking(HttpURLConnection con) {
		if (chunked) {
			con.setChunkedStreamingMode(chunkSize);
		}
	}
}
