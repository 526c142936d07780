// Stand-in for the STPush SDK's log switch.
package com.my.sdk.stpush;

public class StPushConfig {
    static volatile boolean logEnabled;

    public static void enablePushLog(boolean enable) {
        logEnabled = enable;
    }
}
