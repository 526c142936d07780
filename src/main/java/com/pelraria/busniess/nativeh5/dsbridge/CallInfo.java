/*
 * Holds two callback names as plain strings, one for success and one for failure.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

public class CallInfo {
    private String callback;
    private String failCallback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }

}
