/*
 * Builds and runs a full-width, dimmed popup that shows a reward amount, a login action and an
 * optional hh:mm:ss countdown. The caller makes a Builder, sets listeners, then calls
 * create(countdownMillis) and show(). create inflates the layout, wires the clicks and window
 * attributes, and starts the timer only when the countdown text is visible. The Builder holds the
 * dialog and the timer. close(), the close button or the end of the timer dismisses the dialog,
 * and the dismiss handler forwards to the caller's listener, cancels the timer and unbinds.
 */
package com.pelraria.business.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelraria.business.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.view.StrokeTextView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

public class AuthenticationDialog extends BaseDialog{

    private AuthenticationDialog(Context mContext, int mThemeResId) {
        super(mContext, mThemeResId);
    }

    /**
     * Holds every view and listener for one dialog. create() must run first: until it does the
     * dialog field is null, so show() and close() do nothing to a dialog and isShowing() returns
     * false.
     */
    public static class Builder {
        public ImageView rootView;
        public ImageView closeButton;
        public ImageView coinView;
        public ImageView goButton;
        public StrokeTextView goldView;
        public TextView contentView;
        public TextView signText;
        public RelativeLayout loginLayout;
        private Context context;
        private AuthenticationDialog dialog;

        /**
         * One day in milliseconds: 60*60*24*1000 = 86,400,000, which fits in an int.
         */
        private int dayMillis = 60 * 60 * 24 * 1000;

        private DialogInterface.OnClickListener clickListener;

        private DialogInterface.OnDismissListener dismissListener;

        private CountDownTimer countDownTimer;

        /**
         * Keeps the value last passed to create(), which also decides whether the countdown runs.
         */
        public long countdownMillis;

        private Callback callback;

        public interface Callback {

        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(long countdownMillis) {
            this.countdownMillis = countdownMillis;
            dialog = new AuthenticationDialog(context, R.style.FullScreenDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_authentication_layout, null);
            rootView = layout.findViewById(R.id.iv_rootview);
            closeButton = layout.findViewById(R.id.iv_close);
            coinView = layout.findViewById(R.id.iv_coin);
            goButton = layout.findViewById(R.id.iv_go);
            goldView = layout.findViewById(R.id.tv_gold);
            contentView = layout.findViewById(R.id.tv_content);
            signText = layout.findViewById(R.id.tv_content_sign);
            loginLayout = layout.findViewById(R.id.rl_login);
            signText.setText(Html.fromHtml("<" + "font color='#8D4C58'>完成实名认证，</font>" + "<font color='#FF2C4E'>领取认证大礼包" + "</font>"));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            // The countdown text is visible only when countdownMillis is positive and the
            // "city_status" preference is 1 (1 is also the default when it is unset); otherwise it
            // stays INVISIBLE and still takes its layout space.
            if (countdownMillis > 0) {
                if (ConfigPreferences.getInt("city_status", 1) == 1) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.INVISIBLE);
                }
            } else {
                contentView.setVisibility(View.INVISIBLE);
            }

            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Passes the dialog and which = 0 to the caller; the click does not
                        // dismiss the dialog itself.
                        clickListener.onClick(dialog, 0);
                    }
                }
            });

            // Width follows the screen and height comes from a fixed dimension, so the content
            // fills the screen width.
            int width = ScreenUtils.getScreenWidth(context);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_390);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // A dim factor of 0.8 darkens the screen behind the dialog, and FLAG_DIM_BEHIND turns
            // that dimming on.
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setGravity(Gravity.CENTER);
            // Touches outside the dialog do not dismiss it; only close(), the close button or the
            // timer ends it here.
            dialog.setCanceledOnTouchOutside(false);

            // The context must be an Activity, or these casts throw ClassCastException.
            ImageLoader.load((Activity) context, rootView, R.drawable.dialog_authentication_bg);
            ImageLoader.load((Activity) context, closeButton, R.drawable.ic_back);
            ImageLoader.load((Activity) context, coinView, R.drawable.dialog_authentication_gold);
            ImageLoader.load((Activity) context, goButton, R.drawable.ic_lijirenzheng);
            ImageLoader.loadBackground((Activity) context, loginLayout, R.drawable.adv_settle_btback_red_long);

            // The timer starts only when its text is shown, so a hidden countdown never
            // auto-closes the dialog.
            if (countdownMillis > 0) {
                if (contentView.getVisibility() == View.VISIBLE) {
                    startCountdown(countdownMillis);
                }
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                    }
                    // Cancelling here stops ticks into a dismissed view and stops a later onFinish
                    // from calling close() and reporting again.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    unbind();
                }
            });

            // The reward reads "auth_reward_gold" (default 100) and is padded with a space on each
            // side.
            goldView.setText(" " + ConfigPreferences.getInt("auth_reward_gold", 100) + " ");
            return this;
        }

        private void startCountdown(long countdownMillis) {
            // Ticks every 1000 ms, and onFinish fires once countdownMillis has run out.
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only the part below one day is shown, as hh:mm:ss
                    long day = millisUntilFinished / dayMillis;
                    // Example: 90,061,000 ms gives day = 1, a remainder of 3,661,000 ms, hour = 1,
                    // min = 1 and second = 1, so the text starts "01:01:01".
                    long hour = (millisUntilFinished - day * dayMillis) / (1000 * 60 * 60);
                    long min = ((millisUntilFinished - day * dayMillis) - hour * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (((millisUntilFinished - day * dayMillis) - hour * (1000 * 60 * 60)) - min * (1000 * 60)) / 1000;
                    if (contentView != null) {
                        String h = hour < 10 ? "0" + hour : "" + hour;
                        String m = min < 10 ? "0" + min : "" + min;
                        String s = second < 10 ? "0" + second : "" + second;
                        contentView.setText(h + ":" + m + ":" + s + "内认证有奖励");
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out, the dialog closes through the same path as the close
                    // button.
                    close();
                }

            };
            countDownTimer.start();
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        private void unbind() {
            ButterKnife.unbind(this);
        }

        /**
         * Reports the close event on every call, then dismisses only while a dialog is held. The
         * reference is cleared so later calls only report. Exceptions from dismiss are swallowed.
         */
        public void close() {
            ActivityLogger.report("1000353", "page", "qmxtg", "", "", "close");
            try {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing before create() or after close(), since the dialog field is null then.
         */
        public void show() {
            try {
                if (null != dialog) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }
}
