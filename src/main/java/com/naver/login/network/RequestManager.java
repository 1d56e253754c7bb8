/*
 * Generic holder bound to ResponseBase whose constructor only reads the shared AsyncTask thread
 * pool executor on Honeycomb or newer.
 */
package com.naver.login.network;

import android.os.AsyncTask;
import android.os.Build;

import com.naver.login.network.vo.ResponseBase;

import java.util.concurrent.Executor;

public class RequestManager<T extends ResponseBase>
{

    public RequestManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        }
    }
}
