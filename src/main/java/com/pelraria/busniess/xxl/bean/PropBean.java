/*
 * Read-only prop entry; id and num are 0 when their keys are absent.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 道具: {"id":7,"num":1}
 */
public class PropBean {
    private int id;
    private int num;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
