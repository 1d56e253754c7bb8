/*
 * Lists the identity providers; LINE is the only constant.
 */
package com.naver.login.idp;

public enum IDPType {
    LINE
}
