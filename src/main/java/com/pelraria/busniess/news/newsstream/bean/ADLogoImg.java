/*
 * Holds the width, height and source address of an ad's logo mark through plain getters and
 * setters; the int sizes stay 0 if never set.
 */
package com.pelraria.busniess.news.newsstream.bean;

/**
 * 广告角标图
 */
public class ADLogoImg {
    private int imgwidth;
    private int imgheight;
    private String src;

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
