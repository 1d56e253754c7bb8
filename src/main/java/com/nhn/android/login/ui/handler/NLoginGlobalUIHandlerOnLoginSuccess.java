/*
 * Marker interface with no methods; it serves only as a type to implement.
 */
package com.nhn.android.login.ui.handler;

public interface NLoginGlobalUIHandlerOnLoginSuccess {
}
