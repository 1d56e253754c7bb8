/*
 * Performs one blocking HTTP(S) exchange described by a Request and turns the response body into a
 * ResponseBase subclass. execute opens the connection, applies shared settings from
 * CommonConnection plus the request's headers and timeouts, writes the body for POST and DELETE,
 * then branches on the status. Bodies of 200 and 400 responses are parsed into responseClass;
 * other codes fill errorCode and errorMessage instead. Callers set responseClass before execute
 * and read statusCode, errorCode and errorMessage afterwards, as HttpsRequestTask does; a null
 * return means an error or an unset responseClass.
 */
package com.naver.login.network.http;

import android.text.TextUtils;

import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.util.SafetyStackTracer;
import com.naver.login.network.parser.ParsingFactory;
import com.naver.login.network.request.Request;
import com.naver.login.network.vo.ResponseBase;
import com.nhn.android.login.connection.CommonConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Https(or Http) Request Execute
 * 
 */
public class HttpsRequest<T extends ResponseBase> {

	/**
	 * Stays -1 unless execute records a failure: -102 for a status other than 200 or 400, -101 for
	 * an IOException, -100 for any other exception.
	 */
	@Deprecated
	int errorCode = -1;
	/**
	 * Stays -1 when the exchange fails before a response code is read.
	 */
	int statusCode = -1;
	String errorMessage = null;
	/**
	 * Must be set before execute; when null no result object is built, so execute returns null
	 * even for a 200.
	 */
	Class<T> responseClass;

	/**
	 * Filled only on a 200 response, from that response's header fields.
	 */
	List<String> cookies = null;

	public final T execute(final Request request) {
		InputStreamReader is = null;
		BufferedReader br = null;
		HttpURLConnection connection = null;
		T result = null;
		try
		{
			URL url = new URL(request.url);
			connection = (HttpURLConnection) url.openConnection();
			CommonConnection.setConnection(connection);
			new StringBuilder("getHost():").append(url.getHost());
			new StringBuilder("getAuthority():").append(url.getAuthority());

			// http method
			HttpMethod httpMethod = request.method;

			connection.setRequestMethod(httpMethod.methodName);

			connection.setUseCaches(false);
			connection.setDefaultUseCaches(false);

			// connection header
			request.setRequestHeaders(connection);

			connection.setReadTimeout(request.readTimeout);
			connection.setConnectTimeout(request.connectTimeout);

			connection.setDoInput(true);
			// GET sends no body, so output is enabled only for the other methods.
			if (httpMethod == HttpMethod.GET) {
				connection.setDoOutput(false);
			} else {
				connection.setDoOutput(true);
			}

			if (HttpMethod.POST == request.method || HttpMethod.DELETE == request.method) {
				OutputStream output = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(output, request.charset));
				// Every backslash is stripped from the body before it is written in the request's
				// charset.
				writer.write(request.getBody().replace("\\", ""));
				writer.flush();
				writer.close();
				output.close();
			}

			statusCode = connection.getResponseCode();
			new StringBuilder("statusCode : ").append(statusCode);
			if (HttpURLConnection.HTTP_OK == statusCode) {
				cookies = NidCookieManager.getInstance().getCookieFromHeader(
						connection.getHeaderFields());

				String encoding = CommonConnection.getEncoding(connection
						.getHeaderFields());
				is = new InputStreamReader(connection.getInputStream(),
						encoding);
				br = new BufferedReader(is);

				// response read
				StringBuilder respBuffer = new StringBuilder();
				char readBuffer[] = new char[1024];
				int readCnt = 0;
				// Reads 1024-char chunks until read returns -1 at end of stream; a zero count
				// would also end the loop.
				while (0 < (readCnt = br.read(readBuffer, 0, 1024))) {
					respBuffer.append(readBuffer, 0, readCnt);
				}

				String respString = respBuffer.toString();
				new StringBuilder("resp : ").append(respString);

				if (null != responseClass) {
					if (!TextUtils.isEmpty(respString)) {
						result = ParsingFactory.parse(responseClass, respBuffer.toString());
					} else {
						// An empty body still yields an instance from the no-arg constructor, so
						// an empty 200 is not turned into an error.
						result = responseClass.newInstance();
					}
				}
			} else if (HttpURLConnection.HTTP_BAD_REQUEST == statusCode) {
				is = new InputStreamReader(connection.getErrorStream());
				// A 400 body is parsed like a 200 one, so a result object comes back and
				// HttpsRequestTask routes it to onFailure.
				br = new BufferedReader(is);

				// response read
				StringBuilder respBuffer = new StringBuilder();
				String readLine = "";
				while (null != (readLine = br.readLine())) {
					respBuffer.append(readLine);
				}

				String respString = respBuffer.toString();
				new StringBuilder("resp : ").append(respString);

				if (null != responseClass) {
					if (!TextUtils.isEmpty(respString)) {
						result = ParsingFactory.parse(responseClass, respBuffer.toString());
					} else {
						result = responseClass.newInstance();
					}
				}
			} else {
				// For example a 500 leaves result null and sets errorMessage to "http(s)
				// response:500\n" followed by the error stream lines.
				errorCode = -102;
				errorMessage = "http(s) response:" + statusCode + "\n";

				is = new InputStreamReader(connection.getErrorStream());
				br = new BufferedReader(is);

				StringBuilder respBuffer = new StringBuilder(errorMessage);
				String readLine = "";
				while (null != (readLine = br.readLine())) {
					respBuffer.append(readLine);
				}
				errorMessage = respBuffer.toString();
			}
		} catch (IOException ex) {
			SafetyStackTracer.printStackTrace("HttpsRequest", ex);
			// The -1 check keeps a -102 recorded before a later exception from being overwritten.
			if (errorCode == -1) {
				errorCode = -101;
				errorMessage = ex.getLocalizedMessage();
			}
		} catch (Exception ex) {
			SafetyStackTracer.printStackTrace("HttpsRequest", ex);
			if (errorCode == -1) {
				errorCode = -100;
				errorMessage = ex.getLocalizedMessage();
			}
		} finally {
			// Close failures are logged and swallowed so the already-built result is still
			// returned.
			if (null != connection) {
				connection.disconnect();
			}
			if (null != br) {
				try {
					br.close();
				} catch (Exception e) {
					SafetyStackTracer.printStackTrace("HttpsRequest", e);
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					SafetyStackTracer.printStackTrace("HttpsRequest", e);
				}
			}
		}
		return result;
	}
}
