/*
 * Three HTTP verbs, each holding the exact string passed to HttpURLConnection.setRequestMethod.
 */
package com.naver.login.network.http;

/**
 * HttpMethod Enum
 *
 */
public enum HttpMethod {

  GET("GET"), POST("POST"), DELETE("DELETE");
  
  final String methodName;
  HttpMethod(String methodName){
    this.methodName = methodName;
  }
  
}
