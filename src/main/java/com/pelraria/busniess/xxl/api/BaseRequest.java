/*
 * Holds a nullable callback reference that clear() sets back to null.
 */
package com.pelraria.busniess.xxl.api;

public class BaseRequest {

    BaseCallback listener;

    public interface BaseCallback {

    }

    private boolean loading = false;

    public void clear() {
        listener = null;
    }

}
