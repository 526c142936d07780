/*
 * Renders a share poster from a background image in the app assets. share first loads an avatar,
 * either the account avatar URL or a bundled icon. buildAndDeliver then runs buildResult on a
 * worker thread: it copies the background, draws the avatar, the QR code and account text onto it,
 * and writes the result to external storage. The one-item list of results is posted back through
 * MainHandler. The caller fills SharePosterParams; this code only sets its avatar field, then
 * reads the whole object on the worker thread. posterType 0 picks the invite layout and any other
 * value picks the QR layout.
 */
package com.pelraria.busniess.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welvilia.qmxtg.R;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.share.ShareItem;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ThreadUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SharePoster {

    /**
     * Receives the finished poster as a list holding exactly one ShareItem, delivered through a
     * post to MainHandler.
     */
    public interface PosterCallback {
        void onPosterReady(List<ShareItem> shareItems);
    }

    /**
     * Sets params.avatar from the account avatar URL, or from the bundled icon_xtg drawable when
     * the URL is empty or fails to load, then builds the poster. Every other field of params must
     * already be set.
     */
    public static void share(Context context, SharePosterParams params, PosterCallback callback) {
        // 没有头像地址时使用默认图标
        if (TextUtils.isEmpty(AccountManager.getInstance(context).getAvatarUrl())) {
            shareWithIcon(context, params, callback);
        } else {
            // The URL is read from AccountManager a second time here and handed to the image
            // loader with a one-shot target.
            ImageLoader.loadBitmap(context, AccountManager.getInstance(context).getAvatarUrl(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // The avatar has to be set before building, because both layouts measure and
                    // draw params.avatar unconditionally.
                    params.avatar = resource;
                    buildAndDeliver(context, params, callback);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed download falls back to the bundled icon instead of reporting an
                    // error to the callback.
                    shareWithIcon(context, params, callback);
                }
            });
        }
    }

    /** Builds the poster with the bundled icon_xtg drawable as the avatar. */
    private static void shareWithIcon(Context context, SharePosterParams params, PosterCallback callback) {
        ImageLoader.loadResourceBitmap(context, R.drawable.icon_xtg, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                params.avatar = resource;
                buildAndDeliver(context, params, callback);
            }
        });
    }

    private static void buildAndDeliver(Context context, SharePosterParams params, PosterCallback callback) {
        // Decoding, drawing and PNG compression all run off the calling thread; only the callback
        // goes back through MainHandler.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareItem shareItem = buildResult(context, params);
                    if (callback != null) {
                        List<ShareItem> result = new ArrayList<>();
                        result.add(shareItem);
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPosterReady(result);
                            }
                        });
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    private static ShareItem buildResult(Context context, SharePosterParams params) {
        // fileName is used twice: as the asset name of the background and, in saveBitmapToFile, as
        // the output file name.
        Bitmap base = loadAssetBitmap(context, params.fileName);
        Bitmap finalBitmap = drawPoster(base, params);
        File file = saveBitmapToFile(finalBitmap, params.fileName);
        // The item carries both the saved file and the in-memory bitmap, tagged with type 2.
        ShareItem item = new ShareItem();
        item.setFile(file);
        item.setBitmap(finalBitmap);
        item.setType(2);
        return item;
    }

    private static Bitmap drawPoster(Bitmap bkg, SharePosterParams params) {
        return params.posterType == 0 ? drawInviteStyle(bkg, params) : drawQrStyle(bkg, params);
    }

    private static Bitmap drawInviteStyle(Bitmap bkg, SharePosterParams params) {
        Paint paint;
        String mInviteCode;
        // Canvas can only draw into a mutable bitmap, and decoded assets are immutable, so the
        // background is copied as mutable ARGB_8888.
        Bitmap mNewBitmap = bkg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(mNewBitmap);
        paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(21);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        Rect avatarSrcRect = new Rect(0, 0, params.avatar.getWidth(), params.avatar.getHeight());
        // The avatar is scaled into a 130x130 square whose left edge is 73 px in and whose top is
        // 252 px above the bottom edge.
        Rect avatarDestRect = new Rect(73, mNewBitmap.getHeight() - 252, 73 + 130, mNewBitmap.getHeight() - 252 + 130);
        mCanvas.drawBitmap(params.avatar, avatarSrcRect, avatarDestRect, paint);

        Rect qrCodeSrcRect = new Rect(0, 0, params.qrCode.getWidth(), params.qrCode.getHeight());
        // The QR code is scaled to 155x155, with its left edge 196 px from the right and its top
        // 270 px above the bottom. With a 750 px wide background it spans x 554 to 709.
        Rect qrCodeDestRect = new Rect(mNewBitmap.getWidth() - 196, mNewBitmap.getHeight() - 270, mNewBitmap.getWidth() - 196 + 155, mNewBitmap.getHeight() - 270 + 155);
        mCanvas.drawBitmap(params.qrCode, qrCodeSrcRect, qrCodeDestRect, paint);

        // Concatenating with an empty string turns whatever getInviteCode returns into a String
        // before it is measured.
        mInviteCode = "" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode();
        Rect mInviteRect = new Rect();
        paint.setColor(0xFFF55F0D);
        paint.setTextSize(32);
        paint.getTextBounds(mInviteCode, 0, mInviteCode.length(), mInviteRect);
        // The x expression reduces to qr.left minus (textWidth - qrWidth)/2, which centres the
        // code under the QR. For example, a 115 px code gives 554 + 20 = 574. The baseline sits 43
        // px plus the text height above the bottom.
        mCanvas.drawText(mInviteCode, mNewBitmap.getWidth() - (mNewBitmap.getWidth() - qrCodeDestRect.right) - qrCodeDestRect.width() - (mInviteRect.width() - qrCodeDestRect.width()) / 2, mNewBitmap.getHeight() - mInviteRect.height() - 43, paint);

        Rect inviteTextRect = new Rect();
        paint.setColor(0x82434343);
        paint.setTextSize(28);
        paint.getTextBounds("我的邀请码", 0, "我的邀请码".length(), inviteTextRect);
        // The label is centred over the QR the same way, with the sign flipped. Its baseline sits
        // 77 px plus the label height above the bottom, so it lands above the code.
        mCanvas.drawText("我的邀请码", mNewBitmap.getWidth() - (mNewBitmap.getWidth() - qrCodeDestRect.right) - qrCodeDestRect.width() + (qrCodeDestRect.width() - inviteTextRect.width()) / 2, mNewBitmap.getHeight() - inviteTextRect.height() - 77, paint);

        String nick = AccountManager.getInstance(AppHolder.getContext()).getNickname();
        Rect rNickRect = new Rect();
        paint.setColor(0xFF454545);
        paint.setTextSize(30);
        paint.getTextBounds(nick, 0, nick.length(), rNickRect);
        // The nickname is centred under the avatar: x = 73 + (130 - nickWidth)/2. A nickname wider
        // than 130 px starts left of the avatar.
        mCanvas.drawText(nick, 73 + (avatarDestRect.width() - rNickRect.width()) / 2, mNewBitmap.getHeight() - rNickRect.height() - 55, paint);

        // 排名和红包两栏在头像与二维码之间等距排列
        Rect rankTitleRect = new Rect();
        paint.setColor(0xFF454545);
        paint.setTextSize(24);
        paint.getTextBounds("我的排名", 0, "我的排名".length(), rankTitleRect);
        // The gap between the avatar and the QR is split into three equal spaces around the two
        // title columns. For example, with qr.left 554 and avatar.right 203 the gap is 351. A 96
        // px title gives (351 - 192)/3 = 53, so the titles start at x 256 and 405.
        int spaceTitle = (qrCodeDestRect.left - avatarDestRect.right - rankTitleRect.width() * 2) / 3;
        // avatarDestRect.height() is 130, so the title baseline is the bottom minus the title
        // height minus 90.
        mCanvas.drawText("我的排名", avatarDestRect.right + spaceTitle, mNewBitmap.getHeight() - rankTitleRect.height() - avatarDestRect.height() + 40, paint);
        String rankText = params.rankText;
        Rect rankTextRect = new Rect();
        paint.setColor(0xFFE5385D);
        paint.setTextSize(48);
        paint.getTextBounds(rankText, 0, rankText.length(), rankTextRect);
        // The 48 px value is centred within the width of its title, not by its own width.
        mCanvas.drawText(rankText, avatarDestRect.right + spaceTitle + (rankTitleRect.width() - rankTextRect.width()) / 2, mNewBitmap.getHeight() - rankTextRect.height() - rankTitleRect.height() - 105, paint);

        Rect rewardTitleRect = new Rect();
        paint.setColor(0xFF454545);
        paint.setTextSize(24);
        paint.getTextBounds("获得红包", 0, "获得红包".length(), rewardTitleRect);
        mCanvas.drawText("获得红包", avatarDestRect.right + spaceTitle + rewardTitleRect.width() + spaceTitle, mNewBitmap.getHeight() - rankTitleRect.height() - avatarDestRect.height() + 40, paint);
        String rewardText = params.rewardText;
        Rect rewardTextRect = new Rect();
        paint.setColor(0xFFE5385D);
        paint.setTextSize(48);
        paint.getTextBounds(rewardText, 0, rewardText.length(), rewardTextRect);
        // The reward value's y uses rankTextRect and rankTitleRect heights, so both values share
        // one baseline.
        mCanvas.drawText(rewardText, avatarDestRect.right + spaceTitle + rewardTitleRect.width() + spaceTitle + (rewardTitleRect.width() - rewardTextRect.width()) / 2, mNewBitmap.getHeight() - rankTextRect.height() - rankTitleRect.height() - 105, paint);
        return mNewBitmap;
    }

    private static Bitmap drawQrStyle(Bitmap bkg, SharePosterParams params) {
        Paint paint;
        String mInviteCode;
        // The same mutable copy is made as in the invite layout, for the same reason.
        Bitmap mNewBitmap = bkg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(mNewBitmap);
        paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(21);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        mInviteCode = "邀请码:" + AccountManager.getInstance(AppHolder.getContext()).getInviteCode();
        Rect mInviteRect = new Rect();
        paint.setColor(0xFFF55F0D);
        paint.setTextSize(28);
        paint.getTextBounds(mInviteCode, 0, mInviteCode.length(), mInviteRect);
        // The invite code is centred horizontally and then shifted 20 px left.
        mCanvas.drawText(mInviteCode, (mNewBitmap.getWidth() - mInviteRect.width()) / 2 - 20, mNewBitmap.getHeight() - mInviteRect.height() - 80, paint);

        Rect qrCodeSrcRect = new Rect(0, 0, params.qrCode.getWidth(), params.qrCode.getHeight());
        // This QR rectangle sits 5 px higher than in the invite layout. It is drawn after the
        // invite code text, so it covers any text that overlaps it.
        Rect qrCodeDestRect = new Rect(mNewBitmap.getWidth() - 196, mNewBitmap.getHeight() - 275, mNewBitmap.getWidth() - 196 + 155, mNewBitmap.getHeight() - 275 + 155);
        mCanvas.drawBitmap(params.qrCode, qrCodeSrcRect, qrCodeDestRect, paint);

        Rect avatarSrcRect = new Rect(0, 0, params.avatar.getWidth(), params.avatar.getHeight());
        Rect avatarDestRect = new Rect(73, mNewBitmap.getHeight() - 252, 73 + 130, mNewBitmap.getHeight() - 252 + 130);
        mCanvas.drawBitmap(params.avatar, avatarSrcRect, avatarDestRect, paint);

        String nick = AccountManager.getInstance(AppHolder.getContext()).getNickname();
        Rect rNickRect = new Rect();
        paint.setColor(0xFF454545);
        paint.setTextSize(36);
        paint.getTextBounds(nick, 0, nick.length(), rNickRect);
        // The nickname is drawn larger than in the invite layout (36 versus 30) and shifted 10 px
        // left of the avatar's centre.
        mCanvas.drawText(nick, 73 + (avatarDestRect.width() - rNickRect.width()) / 2 - 10, mNewBitmap.getHeight() - rNickRect.height() - 55, paint);
        return mNewBitmap;
    }

    /**
     * Returns null when the asset cannot be opened or decoded. The exception is printed and not
     * thrown.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        Bitmap thumb = null;
        InputStream is = null;
        AssetManager am = context.getResources().getAssets();
        try {
            is = am.open(name);
            thumb = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thumb;
    }

    /**
     * Writes to the root of external storage under the given name, deleting any existing file with
     * that name first. The content is always PNG whatever the name's extension, and PNG ignores
     * the quality value of 100.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String _file) {
        BufferedOutputStream os = null;
        File ret = null;
        try {
            File file = Environment.getExternalStorageDirectory();
            ret = new File(file, _file);
            if (ret.exists()) {
                ret.delete();
            }
            ret.createNewFile();
            os = new BufferedOutputStream(new FileOutputStream(ret));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    // Closing again in finally covers the case where compress or flush throws
                    // before the close in the try block.
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ret is assigned before any writing, so a File is returned even when creating or writing
        // it failed.
        return ret;
    }
}
