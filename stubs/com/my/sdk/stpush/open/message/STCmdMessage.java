// Stand-in for the STPush SDK's command result (base of the per-command results).
package com.my.sdk.stpush.open.message;

import java.io.Serializable;

public class STCmdMessage implements Serializable {
    private final int code;
    private final String value;

    public STCmdMessage(int code, String value) {
        this.code = code;
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", value=" + value + "}";
    }
}
