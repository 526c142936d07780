/*
 * Listens for connectivity broadcasts and refreshes the ad location cache whenever a change leaves
 * the network available.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelraria.business.common.promotion.AdvLocationCache;
import com.pelraria.lib.common.utils.NetworkUtil;

/**
 * 网络变化：恢复联网时刷新定位缓存（其本身每小时最多请求一次）。
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call registers another receiver instance, so two calls make each change refresh
        // twice.
        context.registerReceiver(new NetChangeReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null intent are ignored, and a change that ends offline does
        // nothing.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        if (NetworkUtil.isNetworkAvailable(context)) {
            AdvLocationCache.getInstance().refresh();
        }
    }
}
