/*
 * Declares four no-argument callbacks and INTERFACE_NAME; @Keep shields them from shrinking. It
 * extends no interface.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

@Keep
public interface OnNidTwoStepJSListener {
    String INTERFACE_NAME = "TwoFactorInterface";

    void acceptInCertify();

    void cancelInCertify();

    void twoFactorCancel();

    void twoFactorComplete();
}
