// Stand-in for the STPush SDK's STIntentService: the app's push service. The SDK starts it with
// one event per intent (EXTRA_EVENT names the kind, EXTRA_DATA holds the value) and it hands the
// event to the matching callback.
package com.my.sdk.stpush.open;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

public abstract class STIntentService extends Service {
    public static final String EXTRA_EVENT = "st_push_event";
    public static final String EXTRA_DATA = "st_push_data";
    public static final String EVENT_CLIENT_ID = "client_id";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, STPenetrateMessage message);

    public abstract void onReceiveCommandResult(Context context, STCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, STNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, STNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String event = intent.getStringExtra(EXTRA_EVENT);
            Object data = intent.getSerializableExtra(EXTRA_DATA);
            Context context = getApplicationContext();
            if (EVENT_CLIENT_ID.equals(event)) {
                onReceiveClientId(context, (String) data);
            } else if (EVENT_MESSAGE.equals(event)) {
                onReceiveMessageData(context, (STPenetrateMessage) data);
            } else if (EVENT_COMMAND.equals(event)) {
                onReceiveCommandResult(context, (STCmdMessage) data);
            } else if (EVENT_NOTIFICATION_ARRIVED.equals(event)) {
                onNotificationMessageArrived(context, (STNotificationMessage) data);
            } else if (EVENT_NOTIFICATION_CLICKED.equals(event)) {
                onNotificationMessageClicked(context, (STNotificationMessage) data);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
