// Stand-in for LINE's login SDK (not served; no LINE app here): how a login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
