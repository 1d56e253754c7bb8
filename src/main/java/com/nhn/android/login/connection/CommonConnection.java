/*
 * Shared HTTP helpers: reading the charset from Content-Type headers, and holding the one
 * in-flight HttpURLConnection so another thread can cancel it. setConnection and cancelRequest
 * both lock the class, and cancelRequest empties the slot, so only one caller disconnects a given
 * connection.
 */
package com.nhn.android.login.connection;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonConnection {
    /**
     * Matches an optionally quoted value. 'text/html; charset="EUC-KR"' yields EUC-KR, and
     * 'charset=utf-8;' yields utf-8.
     */
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);
    private static HttpURLConnection connection;

    // The charset named by the Content-Type header, else UTF-8.
    public static String getEncoding(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    for (String value : entry.getValue()) {
                        // String.valueOf guards a null list entry, which becomes the text "null"
                        // and does not match.
                        Matcher matcher = CHARSET.matcher(String.valueOf(value));
                        if (matcher.find()) {
                            return matcher.group(1);
                        }
                    }
                }
            }
        }
        return "UTF-8";
    }

    public static synchronized void setConnection(HttpURLConnection conn) {
        connection = conn;
    }

    // Disconnects the request in flight, if any.
    public static void cancelRequest() {
        HttpURLConnection conn;
        synchronized (CommonConnection.class) {
            conn = connection;
            connection = null;
        }
        if (conn != null) {
            // disconnect runs outside the lock, so a slow disconnect cannot block setConnection.
            conn.disconnect();
        }
    }
}
