/*
 * Describes one HTTP request: URL, method, charset, timeouts taken from LoginDefine.TIMEOUT at
 * construction, headers and an optional body. setRequestHeaders copies the headers onto an
 * HttpURLConnection, which must happen before it connects.
 */
package com.naver.login.network.request;

import com.naver.login.network.http.HttpMethod;
import com.nhn.android.login.LoginDefine;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.TreeMap;

public class Request {
    public String url;
    public HttpMethod method;
    public String charset = "UTF-8";
    public int readTimeout = LoginDefine.TIMEOUT;
    public int connectTimeout = LoginDefine.TIMEOUT;
    // header names are case-insensitive
    public final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    public String body;

    public Request(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    // A request with a body and no Content-Type of its own is sent as a form in charset.
    public void setRequestHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Because the map ignores case, a caller's "content-type" header also counts and
        // suppresses the default.
        if (body != null && !headers.containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        }
    }

    public String getBody() {
        // A missing body reads as empty, never null.
        return body == null ? "" : body;
    }
}
