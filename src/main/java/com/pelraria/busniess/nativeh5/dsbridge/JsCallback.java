/*
 * Lets a JS-called native method report its result, an error message and completion.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

public interface JsCallback<T> {
    void onSuccess(T result);

    void onError(String errorMessage);

    void onComplete();
}
