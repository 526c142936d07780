// Stand-in for the STPush SDK's pass-through (data) message.
package com.my.sdk.stpush.open.message;

import java.io.Serializable;

public class STPenetrateMessage implements Serializable {
    private final byte[] penetrate;

    public STPenetrateMessage(byte[] penetrate) {
        this.penetrate = penetrate;
    }

    public byte[] getPenetrate() {
        return penetrate;
    }

    @Override
    public String toString() {
        return "STPenetrateMessage{" + (penetrate == null ? 0 : penetrate.length) + " bytes}";
    }
}
