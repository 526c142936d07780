/*
 * Serializable update-check reply that pairs a numeric code with an OtaInfo payload; the code is
 * stored as given and never checked here.
 */
package com.pelraria.busniess.update.bean;

import java.io.Serializable;

public class CheckInfo implements Serializable{

    private static final long serialVersionUID = 5200634576303340401L;
    private int code;
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setData(OtaInfo data) {
        this.data = data;
    }

}
