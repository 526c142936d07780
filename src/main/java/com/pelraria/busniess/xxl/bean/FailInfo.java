package com.pelraria.busniess.xxl.bean;

/**
 * A Lua answer held back while the game is paused, replayed on resume.
 */
public class FailInfo {
    private String value;
    private boolean isRemove;

    public FailInfo(String value, boolean isRemove) {
        this.value = value;
        this.isRemove = isRemove;
    }

    public String getValue() {
        return value;
    }

    public boolean isRemove() {
        return isRemove;
    }
}
