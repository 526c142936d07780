/*
 * Singleton driving the anti-addiction flow. start reads the server state into ConfigPreferences
 * and onlineMinutes, then apply shows a reminder and, for binding_status 1, schedules tick on the
 * main looper. check and refresh call start again without dialogs. setLoggedIn(false) cancels a
 * pending tick, and the tick stops itself once the user is logged out or the status is no longer
 * 1.
 */
package com.pelraria.business.indulge;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.indulge.prompt.IndulgeReminder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷：登录用户的实名状态和在线时长来自 antiIndulgenceIndexUrl
 * （binding_status：2 未实名，1 已实名未成年，0 已实名成年；duration_limit 每日分钟数；city_status 1 为个人中心显示实名一栏；online_time 今日已在线分钟数）。
 * 未实名时提示实名认证；未成年用户每分钟上报一次在线时长，达到限制后每分钟都会再弹出时长限制框（确认即退出登录），
 * 关掉它也不能继续游戏。
 */
public class IndulgeManager {

    private static final IndulgeManager instance = new IndulgeManager();

    private static final long MINUTE = 60 * 1000;

    private final IndulgeReminder reminder = new IndulgeReminder();

    /**
     * Set by start and by setLoggedIn; isLimitReached is false while it is false, so no limit
     * dialog appears after logout.
     */
    private boolean loggedIn;

    /**
     * Replaced by online_time after a successful read, kept otherwise, and raised by one on each
     * tick.
     */
    private int onlineMinutes;

    /** 只有计时的 tick 发到这个 Handler 上，有消息即在计时。 */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // 退出登录或换成不受限的账号时停止计时
            if (!AppCommonParams.isLoggedIn() || ConfigPreferences.getInt("binding_status", 2) != 1) return;
            onlineMinutes++;
            recordTime();
            // Example: with duration_limit 90 and online_time 89 from the server, the first tick
            // makes 90, reports it and shows the dialog, and every later tick shows it again.
            if (isLimitReached()) {
                reminder.showTimeLimitDialog(null);
            }
            handler.postDelayed(this, MINUTE);
        }
    };

    public static IndulgeManager getInstance() {
        return instance;
    }

    public void start() {
        start(true);
    }

    /** 读取防沉迷状态并为未成年用户计时；showDialog 为 true 时（进入游戏）未实名提示实名认证、已达时长限制提示限制。 */
    public void start(final boolean showDialog) {
        // Without a login nothing is read and loggedIn keeps its previous value.
        if (!AppCommonParams.isLoggedIn()) return;
        loggedIn = true;
        Map<String, String> params = new HashMap<>();
        RequestSender.postRequest(ApiUrls.antiIndulgenceIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // An error code, no data or a body that does not parse keeps the stored state,
                    // as a failed request does.
                    if (object.optInt("code", -1) == 0 && data != null) {
                        // Missing fields fall back to 2 (not verified), a 90-minute limit and
                        // city_status 1.
                        ConfigPreferences.putInt("binding_status", data.optInt("binding_status", 2));
                        ConfigPreferences.putInt("duration_limit", data.optInt("duration_limit", 90));
                        ConfigPreferences.putInt("city_status", data.optInt("city_status", 1));
                        onlineMinutes = data.optInt("online_time", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // apply runs after either branch, so reminders and timing use whatever state is
                // stored now, new or old.
                apply(showDialog);
            }

            @Override
            public void onFailure(String msg) {
                // 读不到时按上次存下的状态继续限制
                apply(showDialog);
            }
        });
    }

    /** 回到前台或再次进入时检查：已达时长限制就提示，否则重新读取状态。 */
    public void check() {
        if (!AppCommonParams.isLoggedIn()) return;
        // Once the limit is reached, the dialog is shown from local state without asking the
        // server again.
        if (isLimitReached()) {
            reminder.showTimeLimitDialog(null);
        } else {
            start(false);
        }
    }

    /** 实名认证成功后重新读取状态。 */
    public void refresh() {
        start(false);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (!loggedIn) {
            handler.removeCallbacks(tick);
        }
    }

    /** 未实名时打开实名认证框并返回 true，已实名返回 false。 */
    public boolean showIndulgeDialog(DialogInterface.OnDismissListener dismissListener) {
        // Status 0 or 1 returns false; when nothing is stored yet the default 2 applies and the
        // dialog opens.
        if (ConfigPreferences.getInt("binding_status", 2) != 2) {
            return false;
        }
        reminder.showIdentityDialog(dismissListener);
        return true;
    }

    private boolean isLimitReached() {
        // Only binding_status 1 is limited; the limit falls back to 90 minutes when none has been
        // stored.
        return loggedIn && ConfigPreferences.getInt("binding_status", 2) == 1
                && onlineMinutes >= ConfigPreferences.getInt("duration_limit", 90);
    }

    /** city_status 只决定个人中心是否显示实名认证一栏，提示和时长限制始终有效。 */
    private void apply(boolean showDialog) {
        int status = ConfigPreferences.getInt("binding_status", 2);
        // Status 0, or any value other than 1 and 2, shows nothing and starts no timing.
        if (status == 2) {
            if (showDialog) reminder.showRealNameDialog(null);
        } else if (status == 1) {
            if (showDialog && isLimitReached()) {
                reminder.showTimeLimitDialog(null);
            }
            // A runnable posted with postDelayed carries what 0, so this check sees a pending tick
            // and keeps repeated start calls from running two ticks at once.
            if (!handler.hasMessages(0)) {
                handler.postDelayed(tick, MINUTE);
            }
        }
    }

    private void recordTime() {
        Map<String, String> params = new HashMap<>();
        // Sends the running total in minutes; the reply and any failure are ignored.
        params.put("online_time", String.valueOf(onlineMinutes));
        RequestSender.postRequest(ApiUrls.antiIndulgenceRecordTimeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
