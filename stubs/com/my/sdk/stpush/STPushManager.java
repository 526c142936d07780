// Stand-in for the STPush SDK's manager. There is no push server here: init gives this install a
// client id (kept across starts), and each command (tags, alias) is answered to the app's
// registered push service with its result, as the SDK does, by starting that service. init also
// starts the SDK's keep-alive (StJobWorker), as the SDK does.
package com.my.sdk.stpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.my.sdk.stpush.global.StJobWorker;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;

import java.io.Serializable;
import java.util.UUID;

public class STPushManager {
    private static final STPushManager INSTANCE = new STPushManager();
    private Context context;
    private String clientId;
    private Class<? extends STIntentService> serviceClass;
    private String alias;

    public static STPushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context cxt) {
        context = cxt.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("st_push_sdk", Context.MODE_PRIVATE);
        clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", clientId).apply();
        }
        deliver(STIntentService.EVENT_CLIENT_ID, clientId);
        StJobWorker.startTimerWork();
    }

    public synchronized void registerPushIntentService(Context cxt, Class<? extends STIntentService> service) {
        serviceClass = service;
        deliver(STIntentService.EVENT_CLIENT_ID, clientId);
    }

    public synchronized void setTag(Context cxt, Tag... tagList) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tagList) {
            names.append(names.length() == 0 ? "" : ",").append(tag.getName());
        }
        deliver(STIntentService.EVENT_COMMAND, new SetTagsCmdMessage(clientId == null ? 1 : 0, names.toString()));
    }

    public synchronized void bindAlias(Context cxt, String value) {
        alias = value;
        deliver(STIntentService.EVENT_COMMAND, new BindAliasCmdMessage(clientId == null ? 1 : 0, value));
    }

    public synchronized void unBindAlias(Context cxt) {
        String old = alias;
        alias = null;
        deliver(STIntentService.EVENT_COMMAND, new UnBindAliasCmdMessage(clientId == null ? 1 : 0, old));
    }

    private void deliver(String event, Serializable data) {
        if (StPushConfig.logEnabled) {
            Log.i("STPush", event + " " + data);
        }
        if (context == null || serviceClass == null || data == null) {
            return;
        }
        context.startService(new Intent(context, serviceClass)
                .putExtra(STIntentService.EXTRA_EVENT, event)
                .putExtra(STIntentService.EXTRA_DATA, data));
    }
}
