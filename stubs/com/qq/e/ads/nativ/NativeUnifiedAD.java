// Stand-in for the GDT ad SDK's NativeUnifiedAD: loads native ads for a placement and answers on
// the main thread. appAds says whether the ads built here are app (download) ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    public static volatile boolean appAds = false;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int sequence;

    private final String posId;
    private final NativeADUnifiedListener listener;
    private BrowserType browserType = BrowserType.Default;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
    }

    public void loadData(final int count) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!GDTADManager.getInstance().isInitialized() || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(-1, TextUtils.isEmpty(posId) ? "placement id is empty" : "sdk not initialized"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int n = 0; n < Math.max(1, count); n++) {
                    ads.add(new NativeUnifiedADDataImpl(posId + " #" + nextSequence(), appAds));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    private static synchronized int nextSequence() {
        return ++sequence;
    }
}
