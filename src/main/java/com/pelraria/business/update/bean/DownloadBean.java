/*
 * Serializable holder for a title, image URL and download URL as public fields.
 */
package com.pelraria.business.update.bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {
    private static final long serialVersionUID = 5297457610746942080L;
    public String title;
    public String imageUrl;
    public String downloadUrl;
}
