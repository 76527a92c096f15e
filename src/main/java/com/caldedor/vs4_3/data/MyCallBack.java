/*
 * Single-method callback reporting MYCALLBACK_SUCCESS (0) or MYCALLBACK_FAIL (1) through done.
 */
package com.caldedor.vs4_3.data;

public interface MyCallBack {

    public static final int MYCALLBACK_SUCCESS=0;
    public static final int MYCALLBACK_FAIL=1;

    void done(int retCode);
}
