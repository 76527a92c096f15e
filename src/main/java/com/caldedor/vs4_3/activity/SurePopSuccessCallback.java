/*
 * Declares a one-method callback, doOnSuccess, taking no arguments and returning nothing.
 */
package com.caldedor.vs4_3.activity;

public interface SurePopSuccessCallback {
	public abstract void doOnSuccess();
}
