// Stand-in for the carrier one-tap login manager (ShareInstall SDK), by the shrunk names the app
// uses: a() = getInstance, a(Context, page, ctConfig, dialog, listener) = init, c() = init done,
// a(b.c) = prefetch the number, a(Activity, b.b) = open the auth page, b() = close it.
// The auth page is a dialog on the caller's activity with the masked number of this phone's SIM
// (from the phone itself), a login button and an other-way button. Without a SIM number the
// login fails with code "1002". Answers arrive on the main thread.
package com.sh.sdk.shareinstall.autologin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import org.json.JSONObject;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private com.sh.sdk.shareinstall.autologin.a.d dialogConfig;
    private volatile boolean initSuccess;
    private Dialog authDialog;

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * pageConfig and ctConfig are ignored in this stub, so the full-screen settings reach no
     * screen, unlike the SDK, which builds its auth page from them.
     */
    public void a(Context context, com.sh.sdk.shareinstall.autologin.a.b pageConfig, AuthViewConfig ctConfig,
                  com.sh.sdk.shareinstall.autologin.a.d dialogConfig,
                  final com.sh.sdk.shareinstall.autologin.b.a_2 listener) {
        this.context = context.getApplicationContext();
        this.dialogConfig = dialogConfig;
        main.post(new Runnable() {
            @Override
            public void run() {
                // Init always succeeds here and the failure callback a(String) is never called,
                // unlike the SDK, which can report a failed init.
                initSuccess = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public boolean c() {
        return initSuccess;
    }

    public void a(final com.sh.sdk.shareinstall.autologin.b.c listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!initSuccess) {
                    listener.b("not initialized");
                    return;
                }
                Carrier carrier = Carrier.of(context);
                if (carrier.number == null) {
                    listener.b("no mobile number");
                    return;
                }
                try {
                    listener.a(new JSONObject().put("operatorType", carrier.operatorType)
                            .put("securityPhone", carrier.maskedNumber()).toString());
                } catch (Exception e) {
                    listener.b(e.toString());
                }
            }
        });
    }

    public void a(final Activity activity, final com.sh.sdk.shareinstall.autologin.b.b listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Carrier carrier = Carrier.of(activity);
                if (!initSuccess || carrier.number == null) {
                    listener.b(carrier.operatorType, "1002", initSuccess ? "no mobile number" : "not initialized");
                    return;
                }
                showAuthDialog(activity, carrier, listener);
            }
        });
    }

    public void b() {
        if (authDialog != null) {
            Dialog dialog = authDialog;
            authDialog = null;
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
    }

    private String text(String key, String fallback) {
        Object value = dialogConfig == null ? null : dialogConfig.get(key);
        if (value instanceof Object[]) {
            value = ((Object[]) value)[0];
        }
        return value instanceof String ? (String) value : fallback;
    }

    private void showAuthDialog(Activity activity, final Carrier carrier,
                                final com.sh.sdk.shareinstall.autologin.b.b listener) {
        b();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(text("a(String)", ""));
        TextView number = new TextView(activity);
        number.setText(carrier.maskedNumber());
        Button login = new Button(activity);
        login.setText(text("b(String)", "本机号码一键登录"));
        Button other = new Button(activity);
        other.setText(text("c(String)", "其他方式登录"));
        TextView privacy = new TextView(activity);
        privacy.setText(text("a(String,int,int,int)", ""));
        page.addView(title);
        page.addView(number);
        page.addView(login);
        page.addView(other);
        page.addView(privacy);

        authDialog = new Dialog(activity);
        authDialog.setContentView(page);
        authDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                authDialog = null;
                listener.a();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(carrier.operatorType, carrier.token(), carrier.maskedNumber());
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a();
            }
        });
        authDialog.show();
    }
}
