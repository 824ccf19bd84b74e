// Stand-in for the ad network's SDK type (not served by any registry here): only what the handlers call.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, OVERDUE, SHOWED, NONE_CACHE
}
