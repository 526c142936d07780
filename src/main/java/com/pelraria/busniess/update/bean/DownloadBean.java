/*
 * Serializable holder of a download URL, a title and an image URL as public mutable fields.
 */
package com.pelraria.busniess.update.bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {
    private static final long serialVersionUID = 5297457610746942080L;
    public String downloadUrl;
    public String title;
    public String imageUrl;
}
