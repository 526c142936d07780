/*
 * A public singleton entry point that passes each call to the ShareInstallCore singleton, except
 * dotActivity, which reports through ShareEventSender. Every instance method is synchronized
 * except the one-argument init, which hands off to the synchronized three-argument form. Both init
 * overloads without an app key pass an empty string.
 */
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.core.ShareInstallCore;
import com.sh.sdk.shareinstall.event.ShareEventSender;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;

public class ShareInstall {
    private static ShareInstall mInstance;

    private ShareInstall() {
    }

    /**
     * The lock is taken only while no instance exists; the inner check stops two threads that both
     * passed the outer one from each creating an instance.
     */
    public static ShareInstall getInstance() {
        if (mInstance == null) {
            synchronized (ShareInstall.class) {
                if (mInstance == null) {
                    mInstance = new ShareInstall();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        init(context, "", null);
    }

    public synchronized void init(Context cxt, SDKInitListener sdkInitListener) {
        init(cxt, "", sdkInitListener);
    }

    public synchronized void init(Context context, String appKey, SDKInitListener sdkInitListener) {
        ShareInstallCore.getInstance().init(context, appKey, sdkInitListener);
    }

    public synchronized void reportRegister(OnReportRegisterListener onReportRegisterListener) {
        ShareInstallCore.getInstance().reportRegister(onReportRegisterListener);
    }

    public synchronized boolean isFirstInstall() {
        return ShareInstallCore.getInstance().isFirstInstall();
    }

    public synchronized void getInstallParams(AppGetInstallListener appGetInstallListener) {
        ShareInstallCore.getInstance().getInstallParams(appGetInstallListener);
    }

    public synchronized void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        ShareInstallCore.getInstance().getWakeUpParams(intent, listener);
    }

    public synchronized boolean dotActivity(String channelCode, String channelId, String objectType, String objectValue, String eventInfo, String behavior, String sharePort) {
        // The return value is unused; the call only makes sure ShareInstallCore.getInstance has
        // run before the event is reported.
        ShareInstallCore.getInstance();
        // Returns whatever reportActivity returns, with all seven strings passed through
        // unchanged.
        return ShareEventSender.getInstance().reportActivity(channelCode, channelId, objectType, objectValue, eventInfo, behavior, sharePort);
    }

    public synchronized void setMacEnable(boolean enable) {
        ShareInstallCore.getInstance().setMacEnable(enable);
    }
}
