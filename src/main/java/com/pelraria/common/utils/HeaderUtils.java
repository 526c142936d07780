/*
 * Builds avatar frame image URLs on the web page host and formats remaining seconds as Chinese
 * text.
 */
package com.pelraria.common.utils;

import com.pelraria.business.app.config.AppInitHelper;

/**
 * 头像框图片地址和剩余时间文字。
 */
public class HeaderUtils {

    public static String getHeaderUrl(int id) {
        return AppInitHelper.webPageHost + "/header/" + id + ".png";
    }

    public static String getFrameImage(int id) {
        return AppInitHelper.webPageHost + "/header/frame_" + id + ".png";
    }

    /** 列表里的剩余时间：不足一天显示小时，否则显示天数，如 "3天"、"5小时"。 */
    public static String formatSurplusTime(long seconds) {
        long days = seconds / 86400;
        if (days > 0) return days + "天";
        // Under a day, whole hours round down but never go below 1: 1800 seconds shows "1小时".
        long hours = Math.max(1, seconds / 3600);
        return hours + "小时";
    }

    /** 详情里的剩余时间，如 "2天3小时"、"5小时20分"。 */
    public static String formatTime(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        // Example: 93784 seconds is 1 day, 2 hours and 3 minutes, giving "1天2小时"; minutes show
        // only when under a day.
        if (days > 0) return days + "天" + hours + "小时";
        if (hours > 0) return hours + "小时" + minutes + "分";
        return Math.max(1, minutes) + "分";
    }
}
