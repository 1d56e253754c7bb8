/*
 * Receives the outcome of a login, with its id, and the end of a logout.
 */
package com.naver.login.broadcast;

public interface NidStateCallback {

    void onLoginFinished(boolean success, String id);

    void onLogoutFinished();
}
