/*
 * Mutable holder for one share: a bitmap, a file and an int type, each with a plain getter and
 * setter and no checks; an unset type reads as 0.
 */
package com.pelraria.business.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 一项分享内容：海报位图、保存的文件和类型（2 为图片）。
 */
public class ShareItem {

    private Bitmap bitmap;

    private File file;

    private int type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
