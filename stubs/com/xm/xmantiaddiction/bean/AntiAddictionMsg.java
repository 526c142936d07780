// Stand-in for the XM anti-addiction SDK's AntiAddictionMsg: the answer to a real-name request.
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {
    private final String status;

    public AntiAddictionMsg(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "AntiAddictionMsg{status=" + status + "}";
    }
}
