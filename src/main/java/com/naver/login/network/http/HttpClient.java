/*
 * Deprecated builder whose constructor only reads the GET name and creates two string maps.
 */
package com.naver.login.network.http;

import java.util.HashMap;

@Deprecated
public class HttpClient {

  public static class Builder {

    public Builder() {
      HttpMethod.GET.name();
      new HashMap<String, String>();
      new HashMap<String, String>();
    }
  }
}
