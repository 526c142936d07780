/*
 * Row model built in code rather than parsed: the constructor takes all seven values, and only the
 * right icon and right text have setters, so a row can be updated in place without rebuilding the
 * list. It shares its simple name with SettingInfo.SettingBean in the same package, so check which
 * one an import refers to.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 设置/反馈列表项. type (1, 2 or 3) picks the row layout; tag identifies the row.
 */
public class SettingBean {
    private int leftRes;
    private String leftMsg;
    private int rightRes;
    private String rightMsg;
    private int msgColor;
    private String tag;
    private int type;

    public SettingBean(int leftRes, String leftMsg, int rightRes, String rightMsg, int msgColor, String tag, int type) {
        this.leftRes = leftRes;
        this.leftMsg = leftMsg;
        this.rightRes = rightRes;
        this.rightMsg = rightMsg;
        this.msgColor = msgColor;
        this.tag = tag;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getLeftRes() {
        return leftRes;
    }

    public String getLeftMsg() {
        return leftMsg;
    }

    public int getRightRes() {
        return rightRes;
    }

    public void setRightRes(int rightRes) {
        this.rightRes = rightRes;
    }

    public String getRightMsg() {
        return rightMsg;
    }

    public void setRightMsg(String rightMsg) {
        this.rightMsg = rightMsg;
    }

    public String getTag() {
        return tag;
    }
}
