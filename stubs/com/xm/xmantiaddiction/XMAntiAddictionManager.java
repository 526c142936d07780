// Stand-in for the XM anti-addiction SDK. There is no identity service to confirm a person here,
// so a well-formed request (name given, 18-character id with a valid check digit) is answered
// "2" (submitted, being verified) and a malformed one "1" (failed); it never answers a confirmed
// identity, so the play-time limits stay in force. Answers arrive on the main thread.
package com.xm.xmantiaddiction;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

public class XMAntiAddictionManager {
    private static final XMAntiAddictionManager INSTANCE = new XMAntiAddictionManager();
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static XMAntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void realNameAuthentication(String name, String idCard, final IRealNameAuthenticationCallback callback) {
        if (callback == null) {
            return;
        }
        if (name == null || idCard == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
            return;
        }
        final String status = !TextUtils.isEmpty(name.trim()) && isWellFormed(idCard.trim()) ? "2" : "1";
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new AntiAddictionMsg(status));
            }
        });
    }

    private static boolean isWellFormed(String id) {
        if (id.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char ch = id.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
            sum += (ch - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
