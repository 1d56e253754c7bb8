/*
 * URL-encodes text as UTF-8.
 */
package com.nhncorp.nstatlog.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

	/**
	 * Form-style UTF-8 encoding: a space becomes '+'.
	 */
	public static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this wrap is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
