package com.naver.login.network.http;

/**
 * Content-Type
 *
 */
@Deprecated
public class ContentType {

  
}
