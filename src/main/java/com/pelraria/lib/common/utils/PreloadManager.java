/*
 * Loads a network class by name and prints and ignores any failure.
 */
package com.pelraria.lib.common.utils;

/**
 * 在后台线程预先加载网络层（建 OkHttp / Retrofit 客户端），让首个请求不在主线程等待。
 */
public class PreloadManager {

    public static void preload() {
        try {
            // Class.forName also runs the class's static initializers.
            Class.forName("com.pelraria.business.network.RetrofitClients");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
