/*
 * Single-value config holder; polling_interval is 0 until it is set or filled from a response.
 */
package com.pelraria.busniess.polling.bean;

/**
 * 轮询配置，目前只带轮询间隔（秒）。
 */
public class PollingConfigInfo {
    private int polling_interval;

    public int getPolling_interval() {
        return polling_interval;
    }

    public void setPolling_interval(int polling_interval) {
        this.polling_interval = polling_interval;
    }
}
