/*
 * Runs one HttpsRequest off the main thread and reports the outcome to the listener on the main
 * thread. doInBackground executes the first Request with the given responseClass and copies the
 * request's status and error fields. onPostExecute calls onError for a null result, onSuccess when
 * the status equals StatusCode.successCode (200), and onFailure otherwise.
 */
package com.naver.login.network.http;

import android.os.AsyncTask;

import com.naver.login.network.request.Request;
import com.naver.login.network.response.OnResponseListener;
import com.naver.login.network.vo.ResponseBase;

public class HttpsRequestTask<T extends ResponseBase> extends AsyncTask<Request, Void, T> {
    private int errorCode = -1;
    private int statusCode = -1;
    private String errorMessage = null;
    private OnResponseListener<T> listener;
    private Class<T> responseClass;

    public HttpsRequestTask(OnResponseListener<T> listener, Class<T> responseClass) {
        this.listener = listener;
        this.responseClass = responseClass;
    }

    @Override
    protected T doInBackground(Request... params) {
        Request request = params[0];
        HttpsRequest<T> req = new HttpsRequest<T>();
        req.responseClass = responseClass;
        T result = req.execute(request);
        // Error fields are copied only for a null result, the only case in which onPostExecute
        // reads them.
        if (result == null) {
            errorCode = req.errorCode;
            errorMessage = req.errorMessage;
        }
        statusCode = req.statusCode;
        return result;
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (null != listener) {
            if (null == result) {
                listener.onError(errorCode, errorMessage);
            } else if (statusCode == StatusCode.successCode) {
                listener.onSuccess(result);

            } else {
                // A non-null result here can only come from a parsed 400 body.
                listener.onFailure(result);
            }
        }
    }
}
