// Stand-in for LINE's login SDK (not served; no LINE app here): a permission scope.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope c = new Scope("profile");
    public static final Scope d = new Scope("openid");
    public static final Scope e = new Scope("email");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
