/*
 * Holds the width, height and source address of one ad image; values are set only by the
 * constructor or by deserialization, since there are no setters.
 */
package com.pelraria.busniess.news.newsstream.bean;

import java.io.Serializable;

/**
 * 广告图片
 */
public class Image implements Serializable {
    private int imgwidth;
    private int imgheight;
    private String src;

    /**
     * Leaves sizes at 0 and src null; deserialization can fill them in afterwards.
     */
    public Image() {
    }

    public Image(int imgwidth, int imgheight, String src) {
        this.imgwidth = imgwidth;
        this.imgheight = imgheight;
        this.src = src;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public String getSrc() {
        return src;
    }
}
