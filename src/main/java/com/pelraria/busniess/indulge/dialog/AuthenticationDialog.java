/*
 * Builds a centered, dimmed popup that asks the user to complete real-name authentication and,
 * when given a positive deadline, counts down to it on a label. A caller creates a Builder, calls
 * createDialog with the remaining milliseconds, attaches listeners, then calls show. The Builder
 * holds the dialog, its views and the countdown timer as shared state between these calls. The
 * close icon and the end of the countdown both go through close. The dialog's own dismiss handler
 * then notifies the caller's listener, stops the timer and unbinds.
 */
package com.pelraria.busniess.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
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

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;

public class AuthenticationDialog extends BaseDialog {

    /**
     * Private, so instances come only from Builder.createDialog.
     */
    private AuthenticationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps one dialog per createDialog call. After close sets mDialog to null, show does nothing
     * and isShowing returns false until createDialog runs again.
     */
    public static class Builder {

        /**
         * These public view fields are null until createDialog assigns them from the inflated
         * layout.
         */
        public ImageView mIvIcTop;
        public ImageView mIvIcClose;
        public ImageView mIvIcMiddle;
        public ImageView mIvIcBottom;
        public TextView mTvCountDown;
        public TextView mTvDes;
        public RelativeLayout mRvButton;

        private Context mContext;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnClickListener mClickListener;
        private AuthCallback authCallback;
        private CountDownTimer countDownTimer;
        /**
         * Holds the value given to createDialog. The countdown itself is started from the
         * argument, not from this field.
         */
        public long deadlineValue;

        /**
         * Milliseconds in one day (24 × 3600 × 1000), used in onTick to drop whole days from the
         * remaining time.
         */
        private int dayMils = 86400000;

        private AuthenticationDialog mDialog;


        public Builder(Context context) {
            this.mContext = context;

        }

        /**
         * The context must be an Activity, because every ImageLoader call below casts it, so any
         * other Context fails with a ClassCastException.
         */
        public Builder createDialog(long deadline) {

            this.deadlineValue = deadline;

            mDialog = new AuthenticationDialog(mContext, R.style.dq);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View dialogView = layoutInflater.inflate(R.layout.bl, null);
            mIvIcTop = dialogView.findViewById(R.id.hy);
            mIvIcClose = dialogView.findViewById(R.id.gv);
            mIvIcMiddle = dialogView.findViewById(R.id.gw);
            mIvIcBottom = dialogView.findViewById(R.id.h5);
            mTvCountDown = dialogView.findViewById(R.id.qu);
            mTvDes = dialogView.findViewById(R.id.qx);
            mRvButton = dialogView.findViewById(R.id.mi);

            // Sets the prompt text from an HTML string with two font colors.
            mTvDes.setText(Html.fromHtml("<font color='#8D4C58'>完成实名认证，</font><font color='#FF2C4E'>领取认证大礼包</font>"));
            mIvIcClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            // INVISIBLE rather than GONE keeps the label's space in the layout, so the rest of the
            // dialog does not shift when no deadline is given.
            if (deadline <= 0) {
                mTvCountDown.setVisibility(View.INVISIBLE);
            } else {
                mTvCountDown.setVisibility(View.VISIBLE);
            }

            // The button only forwards to mClickListener with which = 0 and does not dismiss by
            // itself. The listener field is read at click time, so setOnClickListener may be
            // called before or after createDialog.
            mRvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClickListener!=null){
                        mClickListener.onClick(mDialog,0);
                    }
                }
            });

            // The content spans the full screen width, and its height comes from a dimension
            // resource converted to pixels.
            int width = ScreenUtils.getScreenWidth(mContext);
            int height =  mContext.getResources().getDimensionPixelSize(R.dimen.di);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(dialogView, layoutParams);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // Setting dimAmount alone has no visible effect unless FLAG_DIM_BEHIND is also added,
            // as the next lines do.
            lp.dimAmount = 0.8f;
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);
            // Touches outside the window do not close the dialog. Setting cancelable is left
            // unchanged here.
            mDialog.setCanceledOnTouchOutside(false);
            ImageLoader.load((Activity)mContext, mIvIcTop, R.drawable.ju);
            ImageLoader.load((Activity)mContext, mIvIcClose, R.drawable.ic_back);
            ImageLoader.load((Activity)mContext, mIvIcMiddle, R.drawable.jv);
            ImageLoader.load((Activity)mContext, mIvIcBottom, R.drawable.lt);
            ImageLoader.load((Context) (Activity)mContext, (View) mRvButton, R.drawable.j0);


            // The timer starts only for a positive deadline. For zero or negative values no timer
            // exists and the label stays hidden.
            if (deadline > 0 && mTvCountDown.getVisibility() == View.VISIBLE) {
                showCountDown(deadline);
            }

            // The caller's listener is read when the dialog is dismissed, so setOnDismissListener
            // may come after createDialog. Cancelling the timer here stops later ticks from
            // writing to the label and stops onFinish from calling close again.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        // 当 Dialog 消失时回调退出接口
                        dismissListener.onDismiss(dialog);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    unbindViews();
                }
            });


            return this;
        }


        /**
         * Ticks every 1000 ms from millis down to zero, then calls close through onFinish.
         */
        private void showCountDown(long millis) {
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: with 90061000 ms left, removing one whole day leaves 3661000. That
                    // gives 1 hour, then 61000 gives 1 minute, then 1000 gives 1 second, so the
                    // label reads "01:01:01". Whole days are never shown.
                    long time = millisUntilFinished;

                    //去掉天数
                    time = (long) time - millisUntilFinished / dayMils * dayMils;
                    //小时数
                    long hours = (long) time / DateUtils.HOUR_IN_MILLIS;
                    //分钟
                    time = (long) time - hours * DateUtils.HOUR_IN_MILLIS;
                    long minute = (long) time / DateUtils.MINUTE_IN_MILLIS;
                    //秒
                    time = (long) time - minute * DateUtils.MINUTE_IN_MILLIS;
                    long second = (long) time / DateUtils.SECOND_IN_MILLIS;
                    // Guards against the label field being null when a tick arrives.
                    if (mTvCountDown != null) {
                        String hStr;
                        // Each part is zero-padded to two digits. Hours are always below 24 once
                        // days are removed, so two digits always suffice.
                        if (hours < 10) {
                            hStr = "0" + hours;
                        } else {
                            hStr = "" + hours;
                        }
                        String mStr;
                        if (minute < 10) {
                            mStr = "0" + minute;
                        } else {
                            mStr = "" + minute;
                        }
                        String sStr;
                        if (second < 10) {
                            sStr = "0" + second;
                        } else {
                            sStr = "" + second;
                        }
                        mTvCountDown.setText(hStr + ":" + mStr + ":" + sStr + "内认证有奖励");
                    }

                }

                @Override
                public void onFinish() {
                    // Closing at zero also reports the close event, the same as tapping the close
                    // icon.
                    close();
                }
            };

            countDownTimer.start();

        }

        /**
         * Chainable. The listener is invoked from the dialog's dismiss handler, before the timer
         * is cancelled.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCallback(AuthCallback callback) {
            this.authCallback = callback;
            return this;
        }

        /**
         * 按钮点击监听
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.mClickListener = listener;
            return this;
        }

        /**
         * Returns false before createDialog and after close.
         */
        public boolean isShowing() {

            return mDialog != null && mDialog.isShowing();
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * The report call runs on every call, even when the dialog is already gone. If dismiss
         * throws, the exception is swallowed and mDialog stays set.
         */
        public void close() {
            ActivityLogger.report("1000353", "page", "qmxtg","","","close");
            try {
                if (mDialog != null ) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            } catch (Exception e) {
            }
        }


        /**
         * Does nothing before createDialog or after close. Exceptions from show are swallowed.
         */
        public void show() {
            try {
                if (mDialog != null) {
                    mDialog.show();
                }
            } catch (Exception e) {
            }
        }

        public interface AuthCallback {
        }
    }
}
