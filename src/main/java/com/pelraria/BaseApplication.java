/*
 * Only hands TinkerApplication the enable-all flag and the delegate class name as a string, so
 * renaming that class means updating the string here.
 */
package com.pelraria;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 清单里的 Application（Tinker 的写法）：实际的启动逻辑在 BaseApplicationLike 里。
 */
public class BaseApplication extends TinkerApplication {

    /** Tinker 全部开启（dex、so、资源）的标志。 */
    private static final int TINKER_ENABLE_ALL = 0x7;

    public BaseApplication() {
        super(TINKER_ENABLE_ALL, "com.pelraria.BaseApplicationLike");
    }
}
