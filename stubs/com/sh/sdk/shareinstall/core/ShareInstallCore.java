// Stand-in for the ShareInstall SDK's core. There is no attribution server here, so:
// install parameters are those a sharing page left on the clipboard as a JSON object (else "");
// wake-up parameters are the query parameters of the link that opened the app, as a JSON object
// (else ""). The first init on a device marks the first install. Answers arrive on the main thread.
package com.sh.sdk.shareinstall.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;

import org.json.JSONObject;

public class ShareInstallCore {
    private static final ShareInstallCore INSTANCE = new ShareInstallCore();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean firstInstall;
    private boolean macEnable = true;

    public static ShareInstallCore getInstance() {
        return INSTANCE;
    }

    /**
     * appKey is ignored in this stub, unlike the SDK, which identifies the app by it.
     */
    public synchronized void init(Context cxt, String appKey, final SDKInitListener listener) {
        if (cxt != null && context != cxt.getApplicationContext()) {
            context = cxt.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("share_install_sdk", Context.MODE_PRIVATE);
            firstInstall = !prefs.getBoolean("installed", false);
            prefs.edit().putBoolean("installed", true).apply();
        }
        if (listener != null) {
            final boolean success = context != null;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitFinish(success);
                }
            });
        }
    }

    public synchronized boolean isFirstInstall() {
        return firstInstall;
    }

    /**
     * Nothing is sent; success only tells whether init has set a context, unlike the SDK, which
     * reports the registration to its server.
     */
    public void reportRegister(final OnReportRegisterListener listener) {
        final boolean success = context != null;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReportFinish(success);
                }
            });
        }
    }

    public void getInstallParams(final AppGetInstallListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInstallFinish(clipboardParams());
            }
        });
    }

    public void getWakeUpParams(Intent intent, final AppGetWakeUpListener listener) {
        final String params = linkParams(intent == null ? null : intent.getData());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWakeUpFinish(params);
            }
        });
    }

    public void setMacEnable(boolean enable) {
        macEnable = enable;
    }

    private String clipboardParams() {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return "";
            }
            return new JSONObject(clip.getItemAt(0).getText().toString().trim()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String linkParams(Uri uri) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return "";
        }
        try {
            JSONObject params = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            return params.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
