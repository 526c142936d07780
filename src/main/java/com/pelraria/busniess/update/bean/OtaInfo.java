/*
 * Serializable update description whose accessors map to fields with other names: the version name
 * is kept in update2v, the description in des and the download URL in url.
 */
package com.pelraria.busniess.update.bean;

import java.io.Serializable;

public class OtaInfo implements Serializable {
    private static final long serialVersionUID = -215204111208292232L;
    private String url;
    private String des;
    private String update2v;
    private String update_type;

    /**
     * update_type has a getter but no setter in this class.
     */
    public String getUpdate_type() {
        return update_type;
    }

    public String getVersionName() {
        return update2v;
    }

    public void setVersionName(String value) {
        this.update2v = value;
    }

    public String getDescription() {
        return des;
    }

    public void setDescription(String description) {
        this.des = description;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.url = downloadUrl;
    }

    /**
     * Always returns an empty string, and so does getTitle; no field backs either one.
     */
    public String getImgUrl() {
        return "";
    }

    public String getTitle() {
        return  "";
    }
}
