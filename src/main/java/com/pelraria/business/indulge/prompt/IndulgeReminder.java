/*
 * Shows anti-addiction dialogs over whichever activity is on top: a real-name prompt that can open
 * the full notice text or an identity entry dialog, and a time-limit dialog whose confirm button
 * logs the account out. Each dialog's builder is kept in a field, and the show methods read these
 * fields so a prompt is not stacked on a related one that is still showing. Listeners set each
 * field back to null when its dialog goes away. Each show method first returns early when there is
 * no live top activity.
 */
package com.pelraria.business.indulge.prompt;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.pelraria.business.AppHolder;
import com.pelraria.business.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.indulge.dialog.IndulgeIdentityDialog;
import com.pelraria.business.indulge.dialog.TipsDialog;

public class IndulgeReminder {

    /**
     * Holds the open notice dialog; while it is showing, showRealNameDialog returns without
     * building a new prompt.
     */
    TipsDialog.Builder noticeDialog;
    /**
     * Holds the open time-limit dialog; while it is showing, neither a real-name prompt nor a
     * second time-limit dialog is shown.
     */
    TipsDialog.Builder timeLimitDialog;
    IndulgeIdentityDialog.Builder identityDialog;

    /**
     * Cleared by the dismiss and negative listeners, and read by the identity dialog's dismiss
     * callback to close the prompt after binding.
     */
    TipsDialog.Builder realNameDialog;

    /**
     * Builds and shows the real-name prompt; dismissListener is called only when the prompt is
     * cancelled, not when the user goes on to identity entry.
     */
    public void showRealNameDialog(final DialogInterface.OnDismissListener dismissListener) {
        Activity lastActivity = ActivityHelper.getTopActivity();
        // Activity.isDestroyed exists only from API 17, so the version check runs before it and
        // short-circuits on older devices.
        if (lastActivity == null || lastActivity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && lastActivity.isDestroyed()) {
            return;
        }
        // A reward video ad on top is closed so the dialog shows over the activity below it
        String localActivityName = lastActivity.getLocalClassName();
        if (localActivityName != null && localActivityName.contains("RewardVideoAdActivity")) {
            ActivityHelper.finishActivity(lastActivity);
            // After the ad activity is finished, the next activity on the stack becomes the
            // dialog's host.
            lastActivity = ActivityHelper.getTopActivity();
        }

        // The prompt is skipped while the time-limit dialog, the notice or an earlier real-name
        // prompt is showing.
        if (timeLimitDialog != null && timeLimitDialog.isShowing()) {
            return;
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }
        if (realNameDialog != null && realNameDialog.isShowing()) {
            return;
        }

        // Analytics events for this prompt share one id and differ only in the last argument:
        // show, close or click.
        ActivityLogger.log("1000069", "page", "qmxtg", "", "", "show");

        // A new builder replaces the field on each call, so the isShowing checks always look at
        // the newest prompt.
        realNameDialog = new TipsDialog.Builder(lastActivity);
        realNameDialog.setLayout(R.layout.dialog_tips1).setCancelable(true)
                .setTitle("实名认证")
                .setContent("<font color='#8D1C22'><strong>" +
                        "<size>国家新闻出版署要求游戏用户实名认证</size>" +
                        "</strong></font>" +
                        "<br><font color='#A66F4E'><strong>" +
                        "<size>国家新闻出版署颁布《关于未成年人沉迷网络游戏工作的通知》要求通知实施之日起2个月内游戏用户完成实名认证，对未完成实名认证的用户停止提供游戏服务。</size>" +
                        "</strong></font>" +
                        "<br><font color='#8D1C22'><strong>" +
                        "<size>点击查看通知详情></size>" +
                        "</strong></font>", 17)
                .setWidth(R.dimen.dp_370)
                .setLayout(R.layout.dialog_tips1);
        // Tapping the body text opens the full notice on top of the prompt, which stays open
        // underneath.
        realNameDialog.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeDialog();
            }
        });
        // Both dismiss and negative paths clear the field so a later call does not test a stale
        // builder.
        realNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                realNameDialog = null;
            }
        });
        realNameDialog.setOnNegativeClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                realNameDialog = null;
            }
        });
        // Cancelling hands the dialog to the caller's listener and logs a close event.
        realNameDialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                ActivityLogger.log("1000069", "page", "qmxtg", "", "", "close");
            }
        });
        realNameDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityLogger.log("1000069", "page", "qmxtg", "", "", "click");
                // Confirm opens identity entry; when that dialog is dismissed, a stored
                // binding_status other than 2 closes this prompt. With no stored value the default
                // 2 applies, so the prompt stays open for another try.
                showIdentityDialog(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (ConfigPreferences.getInt("binding_status", 2) != 2
                                && realNameDialog != null) {
                            realNameDialog.dismiss();
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * Shows the full notice text as a scrolling, left-aligned, non-cancelable dialog with no close
     * button, so only its buttons close it.
     */
    private void showNoticeDialog() {
        Activity lastActivity = ActivityHelper.getTopActivity();
        if (lastActivity == null || lastActivity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && lastActivity.isDestroyed()) {
            return;
        }

        noticeDialog = new TipsDialog.Builder(lastActivity);
        noticeDialog.setLayout(R.layout.dialog_tips3).setCancelable(false)
                .hideTitle()
                .setContent("<font color='#8D1C22'>关于防止未成年人沉迷网络游戏的通知</font>" +
                        "<br><font color='#A66F4E'><strong>" +
                        "<size>" +
                        "一、实行网络游戏用户账号实名注册制度。所有网络游戏用户均须使用有效身份信息方可进行游戏账号注册。自本通知施行之日起，网络游戏企业应建立并实施用户实名注册系统，不得以任何形式为未实名注册的新增用户提供游戏服务。自本通知施行之日起2个月内，网络游戏企业须要求已有用户全部完成实名注册，对未完成实名注册的用户停止提供游戏服务。对用户提供的实名注册信息，网络游戏企业必须严格按照有关法律法规妥善保存、保护，不得用作其他用途。网络游戏企业可以对其游戏服务设置不超过1小时的游客体验模式。在游客体验模式下，用户无须实名注册，不能充值和付费消费。对使用同一硬件设备的用户，网络游戏企业在15天内不得重复提供游客体验模式。<br>" +
                        "二、严格控制未成年人使用网络游戏时段、时长。每日22时至次日8时，网络游戏企业不得以任何形式为未成年人提供游戏服务。网络游戏企业向未成年人提供游戏服务的时长，法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。<br>" +
                        "三、本通知所称未成年人是指未满18周岁的公民，所称网络游戏企业含提供网络游戏服务的平台。<br>" +
                        "本通知自2019年11月1日起施行。<br>" +
                        "<br>" +
                        "国家新闻出版署" +
                        "<br>  2019年10月25日" +
                        "</size>" +
                        "</strong></font>", 16)
                .enableScroll()
                .alignContentLeft()
                .hideCloseButton()
                .setWidth(R.dimen.dp_514)
                .setLayout(R.layout.dialog_tips3);
        // Confirm both dismisses and clears the field; the null check covers a field already
        // cleared by the negative listener.
        noticeDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                }
            }
        }).setOnNegativeClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noticeDialog = null;
            }
        }).show();
    }

    /**
     * Shows the identity entry dialog with no duplicate check, so each call opens a new one; the
     * caller's listener is attached to it as its dismiss listener.
     */
    public void showIdentityDialog(final DialogInterface.OnDismissListener dismissListener) {
        Activity lastActivity = ActivityHelper.getTopActivity();
        if (lastActivity == null || lastActivity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && lastActivity.isDestroyed()) {
            return;
        }

        ActivityLogger.log("1000070", "page", "qmxtg", "", "", "show");

        identityDialog = new IndulgeIdentityDialog.Builder(lastActivity);
        identityDialog.setOnDismissListener(dismissListener);
        identityDialog.create().show();
    }

    /**
     * Shows the notice that the online time limit has been reached; confirming logs the user out.
     */
    public void showTimeLimitDialog(final DialogInterface.OnDismissListener dismissListener) {
        Activity lastActivity = ActivityHelper.getTopActivity();
        if (lastActivity == null || lastActivity.isFinishing() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && lastActivity.isDestroyed()) {
            return;
        }

        // Only an earlier time-limit dialog blocks this one, so it can appear over an open
        // real-name prompt or notice.
        if (timeLimitDialog != null && timeLimitDialog.isShowing()) {
            return;
        }

        // Unlike the real-name prompt, the reward video ad is closed only after the duplicate
        // check has passed.
        String localActivityName = lastActivity.getLocalClassName();
        
        if (localActivityName != null && localActivityName.contains("RewardVideoAdActivity")) {
            ActivityHelper.finishActivity(lastActivity);
            lastActivity = ActivityHelper.getTopActivity();
        }

        ActivityLogger.log("1000071", "page", "qmxtg", "", "", "show");

        // The limit is read from preferences with a default of 90; dividing by 60 and formatting
        // to one decimal gives, for example, 90 → "1.5" and 100 → "1.7". String.format uses the
        // default locale, so the decimal separator follows the device settings.
        timeLimitDialog = new TipsDialog.Builder(lastActivity);
        // The limit is stored in minutes and shown in hours
        String duration = String.format("%.1f", (float) ConfigPreferences.getInt("duration_limit",
                90) / 60f);
        // A single button is shown, labelled with the confirm text.
        timeLimitDialog.setLayout(R.layout.dialog_tips2).setCancelable(true)
                .setTitle("防沉迷提示")
                .setContent("<size><strong>" +
                        "<font color='#8D1C22'>您的在线时长已经达到</font><font color='#DD445A'>" + duration + "小时</font>" +
                        "<br><font color='#8D1C22'>无法继续游戏</font>" +
                        "</strong></size>", 21)
                .setWidth(R.dimen.dp_284)
                .setLayout(R.layout.dialog_tips2)
                .showSingleButton()
                .setConfirmText("确 定");
        // The negative listener only clears the field; it does not log out.
        timeLimitDialog.setOnNegativeClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeLimitDialog = null;
            }
        });
        // Cancelling passes the dialog to the caller's listener and logs the same click event that
        // confirm logs.
        timeLimitDialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                ActivityLogger.log("1000071", "page", "qmxtg", "", "", "click");
            }
        });
        // Confirm closes the dialog, clears the field, logs the click and logs out through
        // AccountManager using the application context.
        timeLimitDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (timeLimitDialog != null) {
                    timeLimitDialog.dismiss();
                    timeLimitDialog = null;
                }
                ActivityLogger.log("1000071", "page", "qmxtg", "", "", "click");
                AccountManager.getInstance(AppHolder.getContext()).logout();
            }
        }).show();
    }
}
