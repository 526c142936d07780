/*
 * Read-only install parameters with getters only; every field is a String, and any key absent from
 * the payload leaves its getter returning null.
 */
package com.pelraria.busniess.welcome.bean;

/**
 * ShareInstall 安装参数，Gson 按字段名解析。
 */
public class InstallInfo {
    private String invite_code;
    private String from;
    private String installbatchid;
    private String only_mark;
    private String qid;

    public String getInvite_code() {
        return invite_code;
    }

    public String getFrom() {
        return from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }

    public String getOnly_mark() {
        return only_mark;
    }

    public String getQid() {
        return qid;
    }
}
