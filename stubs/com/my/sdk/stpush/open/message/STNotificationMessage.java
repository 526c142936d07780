// Stand-in for the STPush SDK's notification message.
package com.my.sdk.stpush.open.message;

import java.io.Serializable;

public class STNotificationMessage implements Serializable {
    private final String title;
    private final String content;
    private final int openType;

    public STNotificationMessage(String title, String content, int openType) {
        this.title = title;
        this.content = content;
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }

    @Override
    public String toString() {
        return "STNotificationMessage{title=" + title + ", content=" + content + ", openType=" + openType + "}";
    }
}
