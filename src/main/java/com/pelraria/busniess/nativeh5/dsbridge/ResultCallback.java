/*
 * Lets a CocosApi method report an async result or an error message back to CocosBridge.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorMsg);
}
