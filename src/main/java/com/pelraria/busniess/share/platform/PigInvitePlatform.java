/*
 * Invite variant of SharePlatform. It builds a query string from the account's invite code and the
 * given from and qid, falling back to fixed defaults when from is empty. It renders the invite
 * poster layout, which also shows the rank and reward text passed in.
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

public class PigInvitePlatform extends SharePlatform {

    private String from;
    private String qid;
    private String rankText;
    private String rewardText;

    public PigInvitePlatform() {
    }

    public PigInvitePlatform(String from, String qid, String rankText, String rewardText) {
        this.from = from;
        this.qid = qid;
        this.rankText = rankText;
        this.rewardText = rewardText;
    }

    /**
     * Factory that returns the base type, so callers can hold any platform the same way.
     */
    public static SharePlatform create(String from, String qid, String rankText, String rewardText) {
        return new PigInvitePlatform(from, qid, rankText, rewardText);
    }

    @Override
    public String getShareUrl() {
        // When from is empty, qid is ignored as well and both defaults are used together.
        if (TextUtils.isEmpty(from)) {
            return "from=" + 101 + "&inviteCode=" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode()
                    + "&qid=" + "yq_qmxtg" + "&type=xtg";
        } else {
            return "from=" + from + "&inviteCode=" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode()
                    + "&qid=" + qid + "&type=xtg";
        }
    }

    @Override
    public void buildPoster(Bitmap qrCode, final ShareListCallback callback) {
        Activity activity = ActivityHelper.getTopActivity();
        final SharePosterParams params = new SharePosterParams();
        params.qrCode = qrCode;
        // The same asset name is used for the background and, in SharePoster, for the saved output
        // file, so each render overwrites the previous file.
        params.fileName = "bg_pig_share_1.jpg";
        // Type 0 selects the invite layout, which measures rankText and rewardText. Both must be
        // non-null, which the no-argument constructor does not ensure.
        params.posterType = 0;
        params.rewardText = rewardText;
        params.rankText = rankText;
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
