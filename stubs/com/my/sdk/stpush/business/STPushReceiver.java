// Stand-in for the STPush SDK's receiver (the target of its keep-alive broadcasts, such as the
// socket reconnect). There is no push socket here, so a broadcast is only logged.
package com.my.sdk.stpush.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class STPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("STPushReceiver", "no push socket to act on for " + (intent == null ? null : intent.getAction()));
    }
}
