package com.naver.login.network.http;

/**
 * http status code
 *
 */
public class StatusCode {

  /**
   * HttpsRequestTask compares against this static field to choose onSuccess over onFailure.
   */
  public static int successCode = 200;
}
