/*
 * Plain data object for one avatar frame. Only newAdd and select have setters, so they are the
 * flags the app changes locally; the other values are read-only here.
 */
package com.pelraria.common.bean;

/**
 * 头像框：id、名称、说明、剩余有效时间（秒，0 为永久）、状态（0 未解锁）、是否新获得、是否选中。
 */
public class Header {

    private int id;
    private String name;
    private String desc;
    private long surplus_time;
    private int status;
    /**
     * Both local flags stay false until their setters are called.
     */
    private boolean newAdd;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public long getSurplus_time() {
        return surplus_time;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
