/*
 * Shows a form the user cannot cancel that collects a real name and an identity number and submits
 * them to XMAntiAddictionManager for real-name authentication. The create call picks the
 * explanation text by whether the check guards login or payment, wires the close, input and submit
 * handlers, and sizes the window. Show then displays it. On submit, local checks run first. The
 * remote result is then stored in IndulgeStatusManager, and its status decides whether the form
 * closes. The close icon and an accepted status invoke the caller's dismiss listener directly and
 * then clear it. The dialog's own dismiss handler only cancels the timer.
 */
package com.pelraria.busniess.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.LoadingDialogHost;
import com.pelraria.business.indulge.IdentityCodeValidator;
import com.pelraria.busniess.indulge.IndulgeStatusManager;
import com.pelraria.business.indulge.view.NameInputWatcher;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

public class IndulgeIdentityDialog extends BaseDialog {
    private IndulgeIdentityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The keyboard is hidden first, using the focused view's window token while the window still
     * exists. EditText is a TextView, so a focused input field matches the check.
     */
    @Override
    public void dismiss() {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Holds the dialog, its input views and the caller's listener between create, show and
     * dismissDialog.
     */
    public static class Builder {

        EditText idNumberInput;
        EditText nameInput;
        TextView submitButton;
        private Context context;
        private ImageView closeButton;
        private DialogInterface.OnDismissListener dismissListener;
        TextView messageText;
        private IndulgeIdentityDialog dialog;
        private CountDownTimer timer;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity, since the ImageLoader calls cast it. With
         * setCancelable(false), the back key does not close the form.
         */
        public Builder create(boolean forLogin) {
            dialog = new IndulgeIdentityDialog(context, R.style.dr);
            LayoutInflater inflater = LayoutInflater.from(context);
            dialog.setCancelable(false);
            View dialogView = inflater.inflate(R.layout.bw, null);

            idNumberInput = dialogView.findViewById(R.id.ed);
            nameInput = dialogView.findViewById(R.id.ee);

            submitButton = dialogView.findViewById(R.id.bw);
            closeButton = dialogView.findViewById(R.id.gv);
            messageText = dialogView.findViewById(R.id.qw);
            ImageView imageView =dialogView.findViewById(R.id.gr);

            // forLogin selects the login-blocking explanation. Otherwise the text explains that
            // payment requires verification.
            if(forLogin){
                messageText.setText("《全民消糖果》接入未成年人防沉迷系统，在您认证通过前，您将无法登录游戏，请尽快完善信息。");
            }else{
                messageText.setText("根据国家要求，需要您提交姓名和身份证号码验证，验证通过后才能支付购买");
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called and then cleared, so it fires at most once unless it
                    // is set again. A later dismissal does not call it again.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    ActivityLogger.report("1000354", "page", "qmxtg", "","","close");
                    dismissDialog();
                }
            });
            closeButton.setVisibility(View.VISIBLE);



            // The width is the screen width minus 20 dp, and the height is a fixed 420 dp.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(20), DensityUtils.dp2px(420));

            dialog.setContentView(dialogView, lp);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            ImageLoader.load((Context) (Activity) context, (View) imageView, R.drawable.jh);
            ImageLoader.load((Activity) context, closeButton, R.drawable.ic_back);
            ImageLoader.load((Context) (Activity) context, (View) submitButton, R.drawable.l4);


            // Dismissal from any path only cancels the timer here. It does not notify
            // dismissListener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelTimer();
                }
            });

            // 身份证号只允许输入数字和 X
            idNumberInput.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // Lowercase x is accepted as well as X. Letter case is left for
                    // IdentityCodeValidator to judge.
                    char[] cs = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
                    return cs;
                }

                @Override
                public int getInputType() {
                    // TYPE_CLASS_PHONE asks for a numeric-style keyboard, while the key listener
                    // above filters which characters are actually accepted.
                    return InputType.TYPE_CLASS_PHONE;
                }
            });


            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is only checked for emptiness, so a name of spaces alone passes on
                    // to the identity check.
                    final String name = nameInput.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showLong("请输入真实姓名");
                        return;
                    }
                    final String identityCard = idNumberInput.getText().toString();
                    // The identity number is rejected locally before any loading indicator or
                    // network call, and the form stays open for correction.
                    if (!IdentityCodeValidator.isValid(identityCard)) {
                        ToastUtils.showLong("验证失败，请输入有效身份证信息");
                        return;
                    }
                    // The loading indicator is used only when the context implements
                    // LoadingDialogHost. Both callbacks hide it again.
                    if (context != null && context instanceof LoadingDialogHost) {
                        ((LoadingDialogHost) context).showLoadingDialog(true);
                    }
                    // Results arrive through the callback. The form stays open while the request
                    // is pending.
                    XMAntiAddictionManager.getInstance().realNameAuthentication(name, identityCard, new IRealNameAuthenticationCallback() {
                        @Override
                        public void onSuccess(AntiAddictionMsg msg) {
                            if (context != null && context instanceof LoadingDialogHost) {
                                ((LoadingDialogHost) context).dismissLoadingDialog();
                            }

                            // The status is stored for every reply, failures included, before the
                            // branches below decide what the user sees.
                            IndulgeStatusManager.getInstance().update(msg);

                            // Status "2" shows the in-progress toast, while "3" or "4" shows the
                            // success toast. All three then notify and clear the listener, dismiss
                            // the form and report the click event.
                            if ("2".equals(msg.getStatus()) || "3".equals(msg.getStatus()) || "4".equals(msg.getStatus())) {

                                String message = "2".equals(msg.getStatus()) ? "身份认证中" : "身份认证成功";
                                ToastUtils.showLong(message);
                                if (dismissListener != null) {
                                    dismissListener.onDismiss(dialog);
                                    dismissListener = null;
                                }
                                dismissDialog();
                                ActivityLogger.report("1000354", "page", "qmxtg", "","","click");


                            } else if ("1".equals(msg.getStatus()) || "5".equals(msg.getStatus())) {

                                // Statuses "1" and "5" keep the form open with a failure toast.
                                // Any other status shows no toast and also leaves the form open.
                                ToastUtils.showLong("认证失败");
                            }

                        }

                        // Request errors keep the form open so the user can retry, after hiding
                        // any loading indicator shown on submit.
                        @Override
                        public void onError() {

                            if (context != null && context instanceof LoadingDialogHost) {
                                ((LoadingDialogHost) context).dismissLoadingDialog();
                            }
                            ToastUtils.showLong("认证失败");
                        }
                    });

                }
            });

            nameInput.addTextChangedListener(new NameInputWatcher(nameInput));
            return this;


        }


        /**
         * Repeated calls do nothing after the first, because the field is set to null after
         * cancelling.
         */
        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }


        /**
         * Goes through the overridden dismiss, so the keyboard is hidden too. It then nulls the
         * dialog, so show and isShowing become no-ops. Exceptions are swallowed.
         */
        public void dismissDialog() {

            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }



        /**
         * Chainable. The listener is read at close or success time, so it can be set before or
         * after create.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns false before create, after dismissDialog, or if isShowing throws.
         */
        public boolean isShowing() {
            try {
                if (dialog != null) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }

    }
}
