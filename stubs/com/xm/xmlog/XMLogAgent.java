// Stand-in for the XM log SDK's page-time agent: there is no log server here, so each page
// visit (resume to pause) is written to the Android log.
package com.xm.xmlog;

import android.os.SystemClock;
import android.util.Log;

public class XMLogAgent {
    private static final String TAG = "XMLogAgent";
    private static String currentPage;
    private static long resumedAt;

    public static synchronized void onResume(String pageName) {
        currentPage = pageName;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause(String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            Log.i(TAG, "page " + pageName + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            currentPage = null;
        }
    }
}
