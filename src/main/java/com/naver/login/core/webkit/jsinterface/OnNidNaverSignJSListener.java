/*
 * Declares the bridge callbacks, no-argument or single-string, and the INTERFACE_NAME constant,
 * extending OnNidJavaScriptInterface. @Keep stops code shrinking from removing or renaming them.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

@Keep
public interface OnNidNaverSignJSListener extends OnNidJavaScriptInterface {
    String INTERFACE_NAME = "NaverSign";

    void auth();

    void cancel();

    void getCertTypeList(String str);

    void initAuth(String str);

    void initReg();

    void onFailure(String str);

    void onSuccess(String str);

    void reg();

    void regAndAuth(String str);

    void showManagement();

    void singleSignAuth();

    void startNaverCert(String str);
}
