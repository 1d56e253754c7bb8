/*
 * Receives a request's outcome: a parsed success, a parsed failure, or an error code and message.
 */
package com.naver.login.network.response;

public interface OnResponseListener<T> {

    void onSuccess(T response);

    void onFailure(T response);

    void onError(int code, String message);
}
