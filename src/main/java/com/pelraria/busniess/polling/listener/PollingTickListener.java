package com.pelraria.busniess.polling.listener;

/**
 * 轮询 Tick 监听接口。
 */
public interface PollingTickListener {
    /**
     * 每次 Tick 时回调。
     */
    void onTick(long tickCount);
}
