/*
 * Builds every server address and host from one base, read from the "app.server" system property
 * with DEFAULT_SERVER as the fallback. The static initializer runs init when the class loads, so
 * the fields are filled before any reader sees them. Calling init again after changing the
 * property overwrites all of them in place. Page URLs are the base plus a fixed path, and every
 * host field is the bare base.
 */
package com.pelraria.business.app.config;

import android.content.Context;

/**
 * 服务器地址配置。所有地址都来自一个设置：系统属性 "app.server"（默认本机的服务端替身
 * http://127.0.0.1:18080），各 host 都指向它。微信开放接口（wxApiHost）也一样。ApiUrls 在首次使用时复制这些字段，所以 init 要在那之前运行。
 */
public class AppInitHelper {

    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /**
     * Public, mutable and unsynchronized; readers get whatever the latest init wrote.
     */
    public static String URL_PREFIX, baseUrl, homeUrl, fullscreenHomeUrl, webBaseUrl, webUrlE, webUrlF, webUrlG, webUrlH, webUrlI, webUrlJ, webUrlK, webUrlL, defaultPageUrl, loginHost, configHost, stepHost, pubToolHost, rewardHost, walletHost, inviteHost, updateHost, bigPicAdvHost, pollingHost, activityLogHost, gameLogHost, gamesConfigHost, rankingHost, buttonLogHost, spamUserLogHost, onTimeLogHost, appListLogHost, installLogHost, openLogHost, videoHost, flowVideoHost, enterScreenHost, newsLogHost, advFixHost, advCloudHost, styleHost, taskTipHost, pushLogHost, webPageHost, gameHost, matchHost, userActivityHost, userDataHost, areaCodeHost, wxApiHost;

    static {
        // Neither argument is read, so null and false are enough to fill the fields at class load.
        init(null, false);
    }

    private static String server() {
        // An empty property value is kept, not replaced by the default, and gives relative URLs
        // such as "/index.html".
        String server = System.getProperty("app.server", DEFAULT_SERVER);
        // 路径都以 '/' 开头，host 不能以 '/' 结尾
        while (server.endsWith("/")) {
            // Strips every trailing slash, so a base ending in "//" loses both before
            // "/index.html" is appended.
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /** 按当前的 "app.server" 设置所有地址；isDebug 不改变地址。 */
    public static void init(Context context, boolean isDebug) {
        // The property is read once here, so all fields set by one call share the same base.
        String server = server();
        URL_PREFIX = server;
        baseUrl = server;
        homeUrl = server + "/index.html";
        fullscreenHomeUrl = server + "/index.html";
        webBaseUrl = server;
        webUrlE = server + "/e.html";
        webUrlF = server + "/f.html";
        webUrlG = server + "/g.html";
        webUrlH = server + "/h.html";
        webUrlI = server + "/i.html";
        webUrlJ = server + "/j.html";
        webUrlK = server + "/k.html";
        webUrlL = server + "/l.html";
        defaultPageUrl = server + "/default.html";
        loginHost = server;
        configHost = server;
        stepHost = server;
        pubToolHost = server;
        rewardHost = server;
        walletHost = server;
        inviteHost = server;
        updateHost = server;
        bigPicAdvHost = server;
        pollingHost = server;
        activityLogHost = server;
        gameLogHost = server;
        gamesConfigHost = server;
        rankingHost = server;
        buttonLogHost = server;
        spamUserLogHost = server;
        onTimeLogHost = server;
        appListLogHost = server;
        installLogHost = server;
        openLogHost = server;
        videoHost = server;
        flowVideoHost = server;
        enterScreenHost = server;
        newsLogHost = server;
        advFixHost = server;
        advCloudHost = server;
        styleHost = server;
        taskTipHost = server;
        pushLogHost = server;
        webPageHost = server;
        gameHost = server;
        matchHost = server;
        userActivityHost = server;
        userDataHost = server;
        areaCodeHost = server;
        wxApiHost = server;
    }
}
