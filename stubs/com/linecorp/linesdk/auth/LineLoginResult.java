// Stand-in for LINE's login SDK (not served; no LINE app here): a login's outcome.
package com.linecorp.linesdk.auth;

public class LineLoginResult {
    private final Status status;
    private final String accessToken;
    private final String idToken;
    private final String errorMessage;

    LineLoginResult(Status status, String accessToken, String idToken, String errorMessage) {
        this.status = status;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.errorMessage = errorMessage;
    }

    public Status d() {
        return status;
    }

    // The credential and the ID token are null unless SUCCESS.
    public Credential b() {
        return status == Status.SUCCESS ? new Credential() : null;
    }

    public IdToken c() {
        return status == Status.SUCCESS ? new IdToken() : null;
    }

    public String a() {
        return errorMessage;
    }

    public enum Status {
        SUCCESS, CANCEL, INTERNAL_ERROR
    }

    public class Credential {
        public AccessToken a() {
            return new AccessToken();
        }
    }

    public class AccessToken {
        public String a() {
            return accessToken;
        }
    }

    public class IdToken {
        public String f() {
            return idToken;
        }
    }
}
