/*
 * Base class for repeating server polls. It runs a java.util.Timer at an interval in seconds,
 * persists that interval under a key from the subclass, and delivers response bodies to subclass
 * hooks. Subclasses supply the key, the Rx request and the body handler; start must be called once
 * to schedule the timer. Failed requests are retried on a Handler after 30 s, and onTick lets a
 * response change the interval, which restarts the timer. State such as failCount, lastFinishTime
 * and requesting is shared between the timer thread, the Rx io thread and the Handler thread.
 */
package com.pelraria.busniess.polling;

import android.os.Handler;
import android.text.TextUtils;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.polling.listener.PollingTickListener;
import com.pelraria.lib.common.utils.ThreadUtil;
import retrofit2.Response;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Functional description:
 * 定时任务基类
 */
public abstract class BasePollingTask implements PollingTickListener {

    protected int failCount;
    /**
     * Both this and delay are in seconds; they are multiplied by 1000 when scheduling.
     */
    protected long pollingInterval = 300;
    protected long delay = 1;
    protected long lastFinishTime;
    protected long requestStartTime;
    protected Timer timer;
    protected TimerTask task;
    protected boolean started = false;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so subclasses must be
     * created on a Looper thread, and retries run there.
     */
    protected Handler handler = new Handler();
    public boolean requesting = false;

    protected BasePollingTask() {
        lastFinishTime = System.currentTimeMillis();
        // Runs inside the base constructor, before subclass fields are set, so getIntervalKey
        // overrides must not rely on subclass state.
        initInterval();
    }

    private void initInterval() {
        pollingInterval = ConfigPreferences.getLong(getIntervalKey(), pollingInterval);
        onInit();
    }

    protected void onInit() {
    }

    protected abstract String getIntervalKey();


    public synchronized void start() {
        if (started)
            return;
        started = true;
        scheduleTimer();
    }

    public void pollIfDue() {
        // With the default of 300 s, a request fires only if at least 300000 ms have passed since
        // the last finish or the last forced poll. Updating lastFinishTime at once stops repeated
        // foreground events from firing twice.
        if (System.currentTimeMillis() - lastFinishTime >= pollingInterval * 1000L) {
            lastFinishTime = System.currentTimeMillis();
            failCount = 0;
            requestConfig();
        }
    }

    @Override
    public void onTick(long interval) {
        // Values below 300 s, including the 0 from a missing or bad field, are ignored. For
        // example, 600 sets the interval to 600 s, saves it, and reschedules with both the first
        // delay and the period at 600 s.
        if (interval >= 300L) {
            if (interval != pollingInterval) {
                delay = pollingInterval = interval;
                ConfigPreferences.putLong(getIntervalKey(), interval);
                restartTimer();
            }
        }
    }

    private void scheduleTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        // Each timer cycle resets failCount, so every scheduled poll gets a fresh set of up to
        // three retries.
        task = new TimerTask() {
            @Override
            public void run() {
                failCount = 0;
                requestConfig();
            }
        };
        timer.schedule(task, delay * 1000L, pollingInterval * 1000L);
    }

    private void cancelTimer() {
        // Only the task is cancelled; the Timer is kept and reused by scheduleTimer.
        if (task != null) {
            task.cancel();
        }
    }

    private void requestConfig() {
        requestStartTime = System.currentTimeMillis();
        requesting = true;
        // The request is subscribed on the shared executor and results arrive on an Rx io thread,
        // so the hooks never run on the Handler's thread.
        createRequest()
                .subscribeOn(rx.schedulers.Schedulers.from(ThreadUtil.executor))
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<String> response) {
                        String data = response.body();
                        if (!TextUtils.isEmpty(data)) {
                            onConfigReceived(data);
                            failCount = 0;
                        }
                        // Called even when the body is null or empty, after onConfigReceived has
                        // run for non-empty data.
                        onConfigApplied(data);
                        lastFinishTime = System.currentTimeMillis();
                        requesting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The check runs before the increment, so failures with counts 0, 1 and 2
                        // each post a retry and the fourth failure stops. Setting delay to 1 only
                        // affects the next scheduleTimer call.
                        if (failCount < 3) {
                            delay = 1;
                            retryLater();
                        }
                        failCount++;
                        lastFinishTime = System.currentTimeMillis();
                        requesting = false;
                    }
                });
    }

    protected void onConfigApplied(String d) {

    }

    protected abstract rx.Observable<Response<String>> createRequest();

    protected abstract void onConfigReceived(String d);

    private void retryLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestConfig();
            }
        }, 30000);
    }

    private synchronized void restartTimer() {
        cancelTimer();
        scheduleTimer();
    }
}
