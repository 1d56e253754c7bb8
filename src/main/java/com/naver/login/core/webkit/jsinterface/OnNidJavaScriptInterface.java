/*
 * Marker interface with no methods; it only tags the types that implement it.
 */
package com.naver.login.core.webkit.jsinterface;

public interface OnNidJavaScriptInterface {
}
