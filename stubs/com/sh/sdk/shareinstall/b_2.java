// Stand-in for the ShareInstall SDK's entry, by the shrunk name the app uses: a() = getInstance,
// a(Context) = init, a(d.a_2) = getInstallParams, a(Intent, d.c) = getWakeUpParams. It forwards to
// ShareInstallCore.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.core.ShareInstallCore;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Context context) {
        ShareInstallCore.getInstance().init(context, "", null);
    }

    public void a(final com.sh.sdk.shareinstall.d.a_2 listener) {
        ShareInstallCore.getInstance().getInstallParams(new AppGetInstallListener() {
            @Override
            public void onGetInstallFinish(String info) {
                listener.a(info);
            }
        });
    }

    public void a(Intent intent, final com.sh.sdk.shareinstall.d.c listener) {
        ShareInstallCore.getInstance().getWakeUpParams(intent, new AppGetWakeUpListener() {
            @Override
            public void onGetWakeUpFinish(String info) {
                listener.a(info);
            }
        });
    }
}
