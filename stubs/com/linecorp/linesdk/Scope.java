// Stand-in for LINE's login SDK (not served; no LINE app here): a permission scope.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
