// Stand-in for androidx.work's WorkManager, in-process only (nothing survives the process):
// unique work is scheduled on the main looper after its initial delay and the worker runs on a
// background thread; REPLACE cancels the pending work of the same name.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Runnable> pending = new HashMap<>();

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        return new WorkContinuation(this, uniqueWorkName, policy, work);
    }

    /**
     * Unlike the library, this cancels only work still waiting out its delay, and a worker that is
     * already running goes on.
     */
    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        Runnable run = pending.remove(uniqueWorkName);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    /** Finished work leaves no record here, so there is nothing to prune. */
    public synchronized void pruneWork() {
    }

    synchronized void enqueueUnique(final String name, ExistingWorkPolicy policy, final OneTimeWorkRequest request) {
        if (pending.containsKey(name)) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            cancelUniqueWork(name);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (WorkManager.this) {
                    if (pending.get(name) != this) {
                        return;
                    }
                    pending.remove(name);
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runWorker(request);
                    }
                });
            }
        };
        pending.put(name, run);
        handler.postDelayed(run, request.initialDelayMillis);
    }

    private static void runWorker(OneTimeWorkRequest request) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.id));
            // The Result of doWork is dropped, so retry or failure changes nothing, and other
            // ListenableWorkers are never started, while the library calls startWork and acts on
            // its result.
            if (worker instanceof Worker) {
                ((Worker) worker).doWork();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot run " + request.workerClass, e);
        }
    }
}
