/*
 * Callback offering completion with or without a value, progress data, a script URL to load and a
 * failure signal.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

/**
 * 接口回调
 */
public interface CompletionHandler<T> {

    void complete(T return_value);

    void complete();

    void setProgressData(T value);

    void loadJS(String url);

    void faile();

}
