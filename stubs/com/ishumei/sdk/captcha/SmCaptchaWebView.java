// Stand-in for the ishumei slider captcha view, by the shrunk names the app uses:
// a(b, a_2) = initWithOption, a() = reloadCaptcha, nested b = its options (a deviceId,
// b organization, c appId), nested a_2 = its result listener (a() ready, a(int) error,
// a(rid, pass) result). There is no captcha service here: the view shows one "verify" button;
// a tap answers a pass with a fresh request id.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.UUID;

public class SmCaptchaWebView extends FrameLayout {

    public interface a_2 {
        void a();

        void a(int code);

        void a(CharSequence rid, boolean pass);
    }

    public static class b {
        String deviceId;
        String organization;
        String appId;

        public void a(String value) {
            deviceId = value;
        }

        public void b(String value) {
            organization = value;
        }

        public void c(String value) {
            appId = value;
        }
    }

    private final Button verifyButton;
    private a_2 listener;

    public SmCaptchaWebView(Context context) {
        super(context);
        verifyButton = new Button(context);
        verifyButton.setText("向右滑动完成验证");
        verifyButton.setEnabled(false);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyButton.setEnabled(false);
                if (listener != null) {
                    listener.a(UUID.randomUUID().toString().replace("-", ""), true);
                }
            }
        });
        addView(verifyButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int a(b smOption, a_2 resultListener) {
        listener = resultListener;
        a();
        return 0;
    }

    public void a() {
        post(new Runnable() {
            @Override
            public void run() {
                verifyButton.setEnabled(true);
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
