/*
 * Builds system toasts with custom layouts and wraps their display path. Three static factories
 * inflate a layout, keep its message TextView for setText, and set the duration and vertical
 * centring. Before handing off to Toast.show, show swaps the view's context on API 25 and wraps
 * the toast's internal handler in SafeHandler, whose dispatch and handle steps catch exceptions
 * instead of letting them propagate. The reflected Field objects are looked up once in a static
 * block and shared by every instance.
 */
package com.pelraria.business.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraria.business.R;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.lang.reflect.Field;

public class PrimaryToast extends Toast {
    /**
     * Holds Toast's private mTN field, and handlerField holds the mHandler field declared on mTN's
     * type; either stays null if its lookup fails.
     */
    private static Field tnField;
    private static Field handlerField;

    static {
        // Any failure is swallowed and leaves the fields null; replaceHandler then throws inside
        // its own try, and the toast shows with its original handler.
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public PrimaryToast(Context context) {
        super(context);
    }

    /**
     * Reads the toast's mTN object, takes its current Handler and stores a SafeHandler wrapping it
     * in the same field, so messages sent through that field pass through SafeHandler.
     */
    private static void replaceHandler(Toast toast) {
        try {
            Object mTN = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(mTN);
            // SafeHandler uses the no-argument Handler constructor, so it binds to the Looper of
            // the thread that calls show.
            handlerField.set(mTN, new SafeHandler(preHandler));
        } catch (Exception e) {
        }
    }

    /**
     * 带背景的Toast
     */
    public static PrimaryToast makeWithBackground(Context context, CharSequence text, int duration) {
        PrimaryToast result = new PrimaryToast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toastwithbg, null);
        // Each factory must set messageView, because setText writes to it directly.
        result.messageView = v.findViewById(R.id.msg);
        result.messageView.setText(text);
        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_toast_day));

        return result;
    }

    /**
     * 新样式布局的Toast，宽度为屏幕宽度
     */
    public static PrimaryToast makeNewLayout(Context context, CharSequence text, int duration) {
        PrimaryToast result = new PrimaryToast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toastwithbg_new, null);
        result.messageView = (TextView) v.findViewById(R.id.msg);
        result.messageView.setText(text);
        // Width is the full screen width in pixels, and height is 55 dp converted to pixels.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth
                (context), DensityUtils.dp2px(55));
        result.messageView.setLayoutParams(linearParam);
        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        return result;
    }

    /**
     * 椭圆形Toast
     */
    public static PrimaryToast makeOval(Context context, CharSequence text, int duration) {
        PrimaryToast result = new PrimaryToast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_oval, null);
        result.messageView = v.findViewById(R.id.tv_msg);
        result.messageView.setText(text);
        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_soild_70000000));

        return result;
    }

    /**
     * Writes to messageView, which only the three factories set; a PrimaryToast built through the
     * constructor alone has none.
     */
    @Override
    public void setText(CharSequence s) {
        messageView.setText(s);
    }

    private TextView messageView;

    @Override
    public void show() {
        View view = getView();
        // On API levels other than 25, setViewContext does nothing and fixContext goes unused.
        Context fixContext = new SafeToastContext(view.getContext());
        setViewContext(view, fixContext);
        // Runs on each show, so a second show of the same toast wraps the existing SafeHandler in
        // another one.
        replaceHandler(this);
        super.show();
    }

    // 在API 25上通过反射替换View的mContext
    private static void setViewContext(View view, Context fixContext) {
        // Only API level 25 takes this path; a reflection failure is printed and the view keeps
        // its own context.
        if (android.os.Build.VERSION.SDK_INT == 25) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(view, fixContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards messages to the handler it replaced: dispatchMessage runs posted Runnables itself
     * and otherwise calls handleMessage, which delegates to target.
     */
    public static class SafeHandler extends Handler {
        private Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        /**
         * 分发消息时捕获异常
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Exceptions from a posted Runnable or from handleMessage are logged with their
                // message and dropped.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e("cxh", "e:" + e.getMessage());

            }

        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Exceptions thrown by the wrapped handler are dropped here silently, before
                // dispatchMessage would log them.
                target.handleMessage(msg);
            } catch (Exception e) {

            }
        }
    }
}
