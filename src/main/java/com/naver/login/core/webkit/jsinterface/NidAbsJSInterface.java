/*
 * Declares a marker annotation with no elements and default class-file retention.
 */
package com.naver.login.core.webkit.jsinterface;

public @interface NidAbsJSInterface {
}
