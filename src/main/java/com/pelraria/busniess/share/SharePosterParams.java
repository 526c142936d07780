/*
 * Carries the inputs for one poster render. posterType 0 uses rank and reward text; other values
 * ignore them.
 */
package com.pelraria.busniess.share;

import android.graphics.Bitmap;

public class SharePosterParams {
    public String fileName;
    public Bitmap avatar;
    public Bitmap qrCode;
    public int posterType; // 0:邀请  1：分享
    public String rewardText;
    public String rankText;
}
