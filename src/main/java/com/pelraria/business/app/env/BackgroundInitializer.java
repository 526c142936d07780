/*
 * Fills two caches off the main thread: ChannelHelper keeps the channel in a static field, and
 * getMuid creates and persists the device identifier if it is absent.
 */
package com.pelraria.business.app.env;

import com.pelraria.business.AppHolder;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.params.ChannelHelper;

/**
 * 低优先级后台线程里的初始化：预先读出渠道号、生成设备标识。
 */
public class BackgroundInitializer {

    public static void init() {
        ChannelHelper.getChannel(AppHolder.getContext());
        AppCommonParams.getMuid();
    }
}
