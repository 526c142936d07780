/*
 * Drives a share from start to dialog. share shows a loading dialog on the top activity and asks
 * InvitationLinkFetcher to turn getShareUrl into a link. generateQrAndShare encodes the link as a
 * 500x500 QR code on a worker thread. Back on the main thread, the subclass's buildPoster renders
 * the poster, and the result opens a ShareDialog whose choices send the item and report events to
 * the listener. Every exit path dismisses the loading dialog; linkFetcher is kept until a result
 * arrives, so repeated taps hit its pending-request check.
 */
package com.pelraria.busniess.share.platform;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.app.base.BaseActivity2;
import com.pelraria.business.share.ShareItem;
import com.pelraria.business.share.ShareSender;
import com.pelraria.busniess.share.callback.ShareEventListener;
import com.pelraria.busniess.share.callback.ShareListCallback;
import com.pelraria.busniess.xxl.util.QrCodeUtil;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ThreadUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public abstract class SharePlatform {

    /**
     * Returns the query string that the fetcher encodes and sends for conversion into an
     * invitation link.
     */
    public abstract String getShareUrl();

    /**
     * Renders the poster for the given QR bitmap and reports the items through callback.
     */
    public abstract void buildPoster(Bitmap qrCode, ShareListCallback callback);

    private InvitationLinkFetcher linkFetcher;

    public void share(ShareEventListener listener) {
        Activity topActivity = ActivityHelper.getTopActivity();
        final BaseActivity2 activity = topActivity instanceof BaseActivity2 ? (BaseActivity2) topActivity : null;
        // Without a live BaseActivity2 there is nowhere to show the loading dialog or share sheet,
        // so nothing happens and the listener is not called.
        if (activity == null || activity.isDestroy()) {
            return;
        }
        activity.showLoadingDialog(true);
        // The fetcher is created lazily and reused, so a second share while a request is pending
        // is ignored by its requesting flag.
        if (linkFetcher == null) {
            linkFetcher = new InvitationLinkFetcher();
        }
        linkFetcher.fetch(getShareUrl(), new InvitationLinkFetcher.LinkListener() {
            @Override
            public void onLink(String link) {
                generateQrAndShare(link, activity, listener);
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
                // activity was already checked non-null in share, so this guard never fails here.
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

    // 子线程生成二维码，回到主线程拼海报并弹出分享框
    private void generateQrAndShare(String content, final BaseActivity2 activity, final ShareEventListener listener) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap qrCode;
                try {
                    // A failure to encode is sent to the crash reporter and turned into a null
                    // bitmap, which is reported below as a QR generation error.
                    qrCode = QrCodeUtil.createQrCode(content, 500, 500);
                } catch (Throwable e) {
                    CrashReport.postCatchedException(e);
                    qrCode = null;
                }
                final Bitmap finalQrCode = qrCode;
                // buildPoster and the dialog need the main thread, so the result is handed back
                // there.
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalQrCode != null) {
                                SharePlatform.this.buildPoster(finalQrCode, new ShareListCallback() {
                                    @Override
                                    public void onResult(final List<ShareItem> shareItems) {
                                        // Dropping the fetcher means the next share starts with a
                                        // fresh one and a cleared pending flag.
                                        linkFetcher = null;
                                        // The dialog opens only if the activity is still alive and
                                        // the poster produced at least one item. Otherwise the
                                        // flow ends as a cancel.
                                        if (activity != null && !activity.isDestroy() && shareItems != null && shareItems.size() != 0) {
                                            activity.dismissLoadingDialog();
                                            new ShareDialog.Builder(activity.getActivity())
                                                    .setItems(shareItems)
                                                    .setQsClickListener((di, i) -> ThreadUtil.execute(() -> {
                                                        if (i >= 0 && i < shareItems.size()) {
                                                            ShareSender sender = new ShareSender();
                                                            sender.send(activity.getActivity(), shareItems.get(i), "weChatZone");
                                                            if (listener != null) {
                                                                listener.onShareEvent(1);
                                                            }
                                                        }
                                                    }))
                                                    .setQrClickListener((di, i) -> ThreadUtil.execute(() -> {
                                                        if (i >= 0 && i < shareItems.size()) {
                                                            ShareSender sender = new ShareSender();
                                                            sender.send(activity.getActivity(), shareItems.get(i), "weChat");
                                                            if (listener != null) {
                                                                listener.onShareEvent(2);
                                                            }
                                                        }
                                                    }))
                                                    .setDismissCallback(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            if (listener != null) {
                                                                listener.onShareEvent(3);
                                                            }
                                                        }
                                                    })
                                                    .setOnDismissListener(di -> {
                                                        if (listener != null) {
                                                            listener.onCancel();
                                                        }
                                                    })
                                                    .showDialog();
                                        } else {
                                            if (activity != null) {
                                                activity.dismissLoadingDialog();
                                            }
                                            if (listener != null) {
                                                listener.onCancel();
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (activity != null) {
                                    activity.dismissLoadingDialog();
                                }
                                if (listener != null) {
                                    listener.onError("二维码生成失败");
                                }
                                // The fetcher is reset here too, so a failed QR encode does not
                                // block the next share.
                                linkFetcher = null;
                            }
                        } catch (Throwable t) {
                            // activity cannot be null here because share returns early otherwise,
                            // so no guard is needed. This path does not reset linkFetcher.
                            activity.dismissLoadingDialog();
                            if (listener != null) {
                                listener.onError("二维码生成失败");
                            }
                        }
                    }
                });
            }
        });
    }
}
