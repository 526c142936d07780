package com.pelraria.business.app.config;

import android.content.Context;

/**
 * 服务器地址配置。所有地址都来自一个设置：系统属性 "app.server"（默认本机的服务端替身
 * http://127.0.0.1:18080），各 host 都指向它。ApiUrls 在首次使用时复制这些字段，所以 init 要在那之前运行。
 */
public class AppInitHelper {

    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    private static final String SERVER = server();

    public static String URL_PREFIX = SERVER;

    public static String baseUrl = SERVER;
    public static String homeUrl = SERVER + "/index.html";
    public static String fullscreenHomeUrl = SERVER + "/index.html";
    public static String webBaseUrl = SERVER;
    public static String webUrlE = SERVER + "/e.html";
    public static String webUrlF = SERVER + "/f.html";
    public static String webUrlG = SERVER + "/g.html";
    public static String webUrlH = SERVER + "/h.html";
    public static String webUrlI = SERVER + "/i.html";
    public static String webUrlJ = SERVER + "/j.html";
    public static String webUrlK = SERVER + "/k.html";
    public static String webUrlL = SERVER + "/l.html";
    public static String defaultPageUrl = SERVER + "/default.html";

    public static String loginHost = SERVER;
    public static String configHost = SERVER;
    public static String stepHost = SERVER;
    public static String pubToolHost = SERVER;
    public static String rewardHost = SERVER;
    public static String walletHost = SERVER;
    public static String inviteHost = SERVER;
    public static String updateHost = SERVER;
    public static String bigPicAdvHost = SERVER;
    public static String pollingHost = SERVER;
    public static String activityLogHost = SERVER;
    public static String gameLogHost = SERVER;
    public static String gamesConfigHost = SERVER;
    public static String rankingHost = SERVER;
    public static String buttonLogHost = SERVER;
    public static String spamUserLogHost = SERVER;
    public static String onTimeLogHost = SERVER;
    public static String appListLogHost = SERVER;
    public static String installLogHost = SERVER;
    public static String openLogHost = SERVER;
    public static String videoHost = SERVER;
    public static String flowVideoHost = SERVER;
    public static String enterScreenHost = SERVER;
    public static String newsLogHost = SERVER;
    public static String advFixHost = SERVER;
    public static String advCloudHost = SERVER;
    public static String styleHost = SERVER;
    public static String taskTipHost = SERVER;
    public static String pushLogHost = SERVER;
    public static String webPageHost = SERVER;
    public static String gameHost = SERVER;
    public static String matchHost = SERVER;
    public static String userActivityHost = SERVER;
    public static String userDataHost = SERVER;
    public static String areaCodeHost = SERVER;

    private static String server() {
        String server = System.getProperty("app.server", DEFAULT_SERVER);
        // 路径都以 '/' 开头，host 不能以 '/' 结尾
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /** 按当前的 "app.server" 设置所有地址；isDebug 不改变地址。 */
    public static void init(Context context, boolean isDebug) {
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
    }
}
