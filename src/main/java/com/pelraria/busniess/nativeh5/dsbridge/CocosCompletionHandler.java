/*
 * Passed by postMessage to asynchronous CocosApi methods so they can report a value or a failure
 * message.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

public interface CocosCompletionHandler<T> {

    void success(T value);

    void fail(String msg);
}
