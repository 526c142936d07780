/*
 * Share variant of SharePlatform. It builds a query string from the invite code, the from and qid
 * values (or fixed defaults when from is empty), and the app's package name. It renders the QR
 * poster layout, which needs no rank or reward text.
 */
package com.pelraria.busniess.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelraria.business.AppHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.share.ShareItem;
import com.pelraria.busniess.share.SharePoster;
import com.pelraria.busniess.share.SharePosterParams;
import com.pelraria.busniess.share.callback.ShareListCallback;

import java.util.List;

public class PigSharePlatform extends SharePlatform {

    private String from;
    private String qid;

    public PigSharePlatform() {
    }

    public PigSharePlatform(String from, String qid) {
        this.from = from;
        this.qid = qid;
    }

    public static SharePlatform create(String from, String qid) {
        return new PigSharePlatform(from, qid);
    }

    @Override
    public String getShareUrl() {
        // When from is empty, both f and q take their defaults; the qid field is used only
        // alongside a non-empty from.
        if (TextUtils.isEmpty(from)) {
            return "u=" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode()
                    + "&f=" + 116 + "&q=" + "lbyqhy_yz" + "&type=pig"
                    + "&package=" + AppHolder.getContext().getPackageName();
        } else {
            return "u=" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode()
                    + "&f=" + from + "&q=" + qid + "&type=pig"
                    + "&package=" + AppHolder.getContext().getPackageName();
        }
    }

    @Override
    public void buildPoster(Bitmap qrCode, final ShareListCallback callback) {
        Activity activity = ActivityHelper.getTopActivity();
        final SharePosterParams params = new SharePosterParams();
        params.qrCode = qrCode;
        // The same asset name as the invite platform, so both variants start from one background
        // and write to the same output file.
        params.fileName = "bg_pig_share_1.jpg";
        // Any non-zero type selects the QR layout, which draws only the invite code, QR code,
        // avatar and nickname.
        params.posterType = 1;
        SharePoster.share(activity, params, new SharePoster.PosterCallback() {
            @Override
            public void onPosterReady(List<ShareItem> shareItems) {
                if (callback != null) {
                    callback.onResult(shareItems);
                }
            }
        });
    }
}
