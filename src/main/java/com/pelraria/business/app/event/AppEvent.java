package com.pelraria.business.app.event;

/**
 * 应用内事件，经 AppEventBus 分发给观察者，按 type 区分
 * （2 短信登录，3 一键登录，6 退出登录，15 资料更新，18 token 登录，24 轮询配置更新 ...）。
 */
public class AppEvent {

    private int type;

    public AppEvent() {
    }

    public AppEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
