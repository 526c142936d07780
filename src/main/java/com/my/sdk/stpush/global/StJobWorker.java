package com.my.sdk.stpush.global;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.my.sdk.stpush.business.STPushReceiver;
import com.my.sdk.stpush.support.utils.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Worker that reschedules itself. Each run broadcasts a socket reconnect, then queues the next
 * run. Runs are therefore spaced by the 15 min initial delay plus 10 s.
 */
public class StJobWorker extends Worker {
    private static String TAG = "STLOG_StJobWorker";
    /**
     * In minutes, used with an extra 10 s as the initial delay of every request.
     */
    private static final long DURATION = 15;

    private static OneTimeWorkRequest request;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public StJobWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        startJobWork();
        startTimerWork();
        // Reports success even if the broadcast failed, because startJobWork swallows its own
        // exceptions.
        return Result.success();
    }

    public static void startTimerWork() {
        try {
            // request stays null until the first call has built it, so the first call has
            // nothing to cancel.
            if (!Utils.isEmpty(request)) {
                WorkManager.getInstance().cancelUniqueWork("StJobWorker");
            }
            request = getRequest();
            // getRequest returns null if the builder throws. Nothing is then enqueued and
            // the chain stops until startTimerWork is called again.
            if (Utils.isEmpty(request)) return;
            Log.e(TAG, " enqueue");
            // The unique name with REPLACE keeps at most one pending run in the chain.
            WorkManager.getInstance().beginUniqueWork("StJobWorker", ExistingWorkPolicy.REPLACE, request).enqueue();
        } catch (Exception e) {
            Log.e("STLOG", "startTimerWork e>>>" + e);
        }
    }

    private static Handler getHandler() {
        return Utils.isEmpty(handler) ? new Handler(Looper.getMainLooper()) : handler;
    }

    private static OneTimeWorkRequest getRequest() {
        try {
            return new OneTimeWorkRequest.Builder(StJobWorker.class).setInitialDelay(TimeUnit.MINUTES.toSeconds(DURATION) + 10, TimeUnit.SECONDS).build();
        } catch (Exception e) {
            return null;
        }
    }

    private void startJobWork() {
        try {
            Intent intent = new Intent(getApplicationContext(), STPushReceiver.class);
            intent.setAction("com.my.sdk.stpush.action.broadcast.socket.reconnect");
            getApplicationContext().sendBroadcast(intent);
            Log.e("STLOG", "Socket ReConnect");
        } catch (Exception e) {
        }
    }

    public static void pruneWork() {
        WorkManager.getInstance().pruneWork();
    }
}
