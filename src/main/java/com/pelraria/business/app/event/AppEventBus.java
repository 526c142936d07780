/*
 * Wraps java.util.Observable as a lazily created singleton; each post marks it changed and
 * notifies observers synchronously on the calling thread.
 */
package com.pelraria.business.app.event;

import java.util.Observable;

/**
 * 应用内事件总线：观察者通过 addObserver 注册，post/sendEvent 通知全部观察者。
 */
public class AppEventBus extends Observable {

    private static volatile AppEventBus instance;

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        if (instance == null) {
            synchronized (AppEventBus.class) {
                if (instance == null) {
                    instance = new AppEventBus();
                }
            }
        }
        return instance;
    }

    /** 通知全部观察者，参数原样交给 update(Observable, Object)。 */
    public void post(Object event) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards, so each post needs this call.
        setChanged();
        notifyObservers(event);
    }

    /** 以事件类型发送一个 AppEvent。 */
    public void post(int type) {
        post(new AppEvent(type));
    }

    /**
     * Identical to post(int).
     */
    public void sendEvent(int type) {
        post(new AppEvent(type));
    }
}
