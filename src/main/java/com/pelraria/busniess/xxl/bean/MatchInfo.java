/*
 * Read-only match record: all eleven fields, timestamps and scores included, are strings, so the
 * class keeps values exactly as parsed and does no number conversion. A key missing from the
 * game's JSON leaves its getter returning null.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 对战记录, parsed from the game's JSON and posted to the fight-match log.
 */
public class MatchInfo {
    private String localts;
    private String sessionsid;
    private String tsall;
    private String surplusts;
    private String ranknow;
    private String singlescore;
    private String gamescore;
    private String usetool;
    private String toolid;
    private String startts;
    private String endts;

    public String getLocalts() {
        return localts;
    }

    public String getSessionsid() {
        return sessionsid;
    }

    public String getTsall() {
        return tsall;
    }

    public String getSurplusts() {
        return surplusts;
    }

    public String getRanknow() {
        return ranknow;
    }

    public String getSinglescore() {
        return singlescore;
    }

    public String getGamescore() {
        return gamescore;
    }

    public String getUsetool() {
        return usetool;
    }

    public String getToolid() {
        return toolid;
    }

    public String getStartts() {
        return startts;
    }

    public String getEndts() {
        return endts;
    }
}
