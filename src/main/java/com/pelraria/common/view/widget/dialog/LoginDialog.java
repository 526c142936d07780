/*
 * Shows a phone-number login or phone-binding dialog and passes validated input to a
 * LoginListener. Callers create a Builder, set the listener, call build and then showDialog. build
 * inflates and binds the views, and clicks reach onViewClicked, which validates the input and
 * calls onRequestCode or onLogin. The caller drives startCountdown and clearIdentifyCode in
 * response, and dismissal cancels the timer and unbinds the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.AppHolder;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.NumberUtil;
import com.pelraria.lib.common.utils.ScreenUtils;

public class LoginDialog extends BaseDialog {
    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the soft keyboard first, while the focused view still has a window token; the EditText
     * fields qualify because they extend TextView.
     */
    @Override
    public void dismiss() {
        View focus = getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public static class Builder {
        @Bind(R.id.dn)
        EditText editPhone;
        @Bind(R.id.dl)
        EditText editIdentifyCode;
        @Bind(R.id.p7)
        TextView tvGetIdentifyCode;
        @Bind(R.id.h7)
        FontedTextView iv_title;
        @Bind(R.id.bf)
        FrameLayout btn_sure;
        private Context context;
        private LoginDialog dialog;
        private LoginListener listener;
        private CountDownTimer countDownTimer;
        private String countdownSuffix = "s";
        /**
         * Changes only the title text in build; the submit and code flows are the same in both
         * modes.
         */
        private boolean bindPhoneMode;

        public Builder(Context context, boolean bindPhoneMode) {
            this.context = context;
            this.bindPhoneMode = bindPhoneMode;
        }

        public Builder setListener(LoginListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The content is the screen width minus 20dp wide by a fixed 278dp high; e.g. a
         * 1080px-wide screen at density 3 gives 1020 x 834 px. ButterKnife.bind must run before
         * the title and phone fields are touched, since they stay null until then. The context
         * must be an Activity, because the keyboard task casts it.
         */
        public Builder build() {
            dialog = new LoginDialog(this.context, R.style.dp);
            View rootView = LayoutInflater.from(context).inflate(R.layout.bh, null);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int dialogWidth = screenWidth - DensityUtils.dp2px(20);
            int dialogHeigth = DensityUtils.dp2px(context, 278);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeigth);
            dialog.setContentView(rootView, layoutParams);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            ButterKnife.bind(this, rootView);
            // Clears the timer and view bindings and drops the dialog, so showDialog does nothing
            // afterwards until build runs again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    releaseResources();
                    Builder.this.dialog = null;
                }
            });

            if (bindPhoneMode) {
                iv_title.setText("绑定手机号");
            } else {
                iv_title.setText("登录");
            }

            // Posting defers focus and the keyboard until the view is attached; the null check
            // covers a dismissal that has already unbound the view.
            editPhone.post(new Runnable() {
                @Override
                public void run() {
                    if (editPhone != null) {
                        editPhone.requestFocus();
                        ScreenUtils.showSoftInput(editPhone, (Activity) context);
                    }
                }
            });

            // Prefills any number the account manager holds and leaves the field empty otherwise.
            String phoneNumber = AccountManager.getInstance(context).getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                editPhone.setText(phoneNumber);
            }
            return this;
        }

        @OnClick({R.id.p7, R.id.bf, R.id.fv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.fv:
                    dismissDialog();
                    break;
                // The report runs after submitLogin whether or not validation passed.
                case R.id.bf:
                    submitLogin();
                    ActivityLogger.report("1000003", "page", "qmxtg", "", "", "click");
                    break;
                case R.id.p7:
                    requestCode();
                    break;
                default:
                    break;
            }
        }

        /**
         * Checks run in order and stop at the first failure with a toast: the phone must pass
         * NumberUtil.isPhoneNumber, then the code must be non-empty. Only then does the listener,
         * if set, receive both strings.
         */
        private void submitLogin() {
            String phone = editPhone.getText().toString();
            String identfyCode = editIdentifyCode.getText().toString();
            if (!NumberUtil.isPhoneNumber(phone)) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(identfyCode)) {
                ToastUtils.showLong("请输入验证码");
                return;
            }

            if (listener != null) {
                listener.onLogin(phone, identfyCode);
            }
        }

        /**
         * An invalid number stops with a toast and no request. Otherwise focus moves to the code
         * field before the listener is notified.
         */
        private void requestCode() {
            String phone = editPhone.getText().toString();
            if (!NumberUtil.isPhoneNumber(phone)) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            editIdentifyCode.requestFocus();
            if (listener != null) {
                listener.onRequestCode(editPhone.getText().toString());
            }
        }

        /**
         * Cancels any running timer first, so a second call restarts from 60 seconds instead of
         * running two timers. Each one-second tick shows the whole seconds left, e.g. 42300 ms
         * becomes "42s", and keeps the label disabled. onFinish restores the label text and
         * enables it again.
         */
        public void startCountdown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    long mills = millisUntilFinished / 1000;
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(mills + countdownSuffix);
                        tvGetIdentifyCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(AppHolder.getContext().getString(R.string.dq));
                        tvGetIdentifyCode.setEnabled(true);
                    }

                }
            };
            countDownTimer.start();
        }

        private void releaseResources() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Also clears the listener, so no login callback arrives after closing. Exceptions from
         * dismiss are caught and dropped.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    listener = null;
                }
            } catch (Exception exception) {
            }
        }

        /**
         * Does nothing before build or after dismissal, since both leave dialog null.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception exception) {
            }
        }

        /**
         * The null check matters after dismissal, once unbind has cleared the field.
         */
        public void clearIdentifyCode() {
            if (editIdentifyCode != null) {
                editIdentifyCode.setText("");
            }
        }
    }


    /**
     * onRequestCode receives only a number that passed NumberUtil.isPhoneNumber; onLogin receives
     * that number plus a non-empty code.
     */
    public interface LoginListener {
        void onRequestCode(String phone);

        void onLogin(String phone, String identifyCode);
    }
}
