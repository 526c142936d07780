/*
 * Receives the one string result of a proxied request: raw response text, or a "javascript:" call
 * wrapping it.
 */
package com.pelraria.busniess.nativeh5.request;

public interface NativeRequestCallback {
    void onResult(String result);
}
