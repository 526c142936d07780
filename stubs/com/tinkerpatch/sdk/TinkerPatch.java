// Stand-in for the TinkerPatch client (com.tinkerpatch.sdk.TinkerPatch), called by the shrunk
// member names of its builder chain. There is no patch server here: the settings have nothing to
// act on, no patch is ever found (so no patch result or rollback is reported), and a dynamic-config
// request fails.
package com.tinkerpatch.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerPatch {
    private static TinkerPatch instance;

    public static synchronized TinkerPatch init(ApplicationLike applicationLike) {
        if (instance == null) {
            instance = new TinkerPatch();
        }
        return instance;
    }

    /** reflectPatchLibrary */
    public TinkerPatch b() {
        return this;
    }

    /** setPatchCondition */
    public TinkerPatch a(String key, String value) {
        return this;
    }

    /** fetchPatchUpdate */
    public TinkerPatch a(boolean immediately) {
        return this;
    }

    /** setFetchPatchIntervalByHours */
    public TinkerPatch b(int hours) {
        return this;
    }

    /** fetchDynamicConfig: the request cannot reach a server and fails. */
    public TinkerPatch a(final com.tinkerpatch.sdk.server.c.a_2 callback, boolean immediately) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.a(new Exception("no patch server"));
                }
            });
        }
        return this;
    }

    /** setFetchDynamicConfigIntervalByHours */
    public TinkerPatch a(int hours) {
        return this;
    }

    /** setAppChannel */
    public TinkerPatch a(String channel) {
        return this;
    }

    /** addIgnoreAppChannel */
    public TinkerPatch b(String channel) {
        return this;
    }

    /** setPatchRestartOnSrceenOff */
    public TinkerPatch b(boolean restart) {
        return this;
    }

    /** setPatchResultCallback */
    public TinkerPatch a(com.tinkerpatch.sdk.tinker.d.a_2 callback) {
        return this;
    }

    /** setPatchRollbackOnScreenOff */
    public TinkerPatch c(boolean rollback) {
        return this;
    }

    /** setPatchRollBackCallback */
    public TinkerPatch a(com.tinkerpatch.sdk.server.c.c callback) {
        return this;
    }
}
