// Stand-in for LINE's login SDK (not served; no LINE app here): a login's outcome.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final String accessToken;
    private final String idToken;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, String accessToken, String idToken, LineApiError errorData) {
        this.responseCode = responseCode;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    // The credential and the ID token are null unless SUCCESS.
    public LineCredential getLineCredential() {
        return responseCode == LineApiResponseCode.SUCCESS ? new LineCredential() : null;
    }

    public LineIdToken getLineIdToken() {
        // This is non-null on every SUCCESS even without an ID token, whereas the LINE SDK gives
        // null when no ID token was returned.
        return responseCode == LineApiResponseCode.SUCCESS ? new LineIdToken() : null;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    public class LineCredential {
        public LineAccessToken getAccessToken() {
            return new LineAccessToken();
        }
    }

    public class LineAccessToken {
        public String getTokenString() {
            return accessToken;
        }
    }

    public class LineIdToken {
        public String getRawString() {
            return idToken;
        }
    }
}
