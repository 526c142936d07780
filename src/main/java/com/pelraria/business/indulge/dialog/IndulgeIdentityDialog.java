/*
 * Builds and shows a non-cancelable identity-verification dialog that collects a real name and an
 * identity code, checks both locally, then sends them to IdentityVerifier. Builder.create()
 * inflates the layout and wires the close and confirm buttons, and it must run before show().
 * dismissDialog() closes the dialog and clears the builder's reference, so later show() calls do
 * nothing. The caller's dismiss listener is not registered on the dialog: the close and success
 * paths call it by hand and then clear it. The dialog's own dismiss listener only stops the
 * countdown timer.
 */
package com.pelraria.business.indulge.dialog;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.IdentityCodeValidator;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.business.indulge.LoadingDialogHost;
import com.pelraria.business.indulge.request.IdentityVerifier;
import com.pelraria.business.indulge.view.NameInputWatcher;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

public class IndulgeIdentityDialog extends BaseDialog {
    private IndulgeIdentityDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        // If a text field has focus, the soft keyboard is hidden first, using that field's window
        // token while the window still exists.
        View focus = getCurrentFocus();
        if(focus instanceof TextView){
            InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(),0);
        }
        super.dismiss();
    }

    public static class Builder{

        /**
         * Set in create() and cleared by dismissDialog(), so null means the dialog was not created
         * or is already dismissed.
         */
        private IndulgeIdentityDialog dialog;

        private Context context;

        EditText nameEdit;

        EditText identityCodeEdit;

        TextView sureButton;

        private CountDownTimer countDownTimer;

        private IdentityVerifier verifier;

        private View closeButton;

        /**
         * Held here instead of being registered on the dialog; the close and success paths invoke
         * it and then clear it, so one registration runs once.
         */
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context){
            this.context=context;
        }

        public Builder create(){
            // Each call builds a new dialog and view set, replacing any dialog this builder held
            // before.
            dialog=new IndulgeIdentityDialog(context, R.style.InputDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The back key and outside taps cannot close it; the close button and a successful
            // verification close it through dismissDialog().
            dialog.setCancelable(false);
            View view = inflater.inflate(R.layout.dialog_indulge_identity_layout, null);

            identityCodeEdit = view.findViewById(R.id.edit_identifyCode);
            nameEdit = view.findViewById(R.id.edit_name);
            sureButton = view.findViewById(R.id.btn_sure);
            closeButton = view.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify the caller before the dialog goes away, then clear the listener.
                    if(dismissListener!=null){
                        dismissListener.onDismiss(dialog);
                        dismissListener=null;
                    }
                    ActivityLogger.log("1000070", "page", "qmxtg", "", "", "close");
                    dismissDialog();
                }
            });
            closeButton.setVisibility(View.VISIBLE);

            // Width is the screen width less 20dp, and the height follows the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getWidth(context) - DensityUtils.dip2px(20), ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Registered on the dialog so that any dismissal, including one not made through the
            // builder, stops the countdown timer.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelCountDown();
                }
            });
            // Restricts the identity field to the digits 0-9 and X or x, and reports a phone input
            // type so the keyboard opens on a numeric pad.
            identityCodeEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1','2','3','4','5','6','7','8','9','0','X','x'};
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name stops here with a toast, and the identity code is then checked
                    // by IdentityCodeValidator, so no request is sent unless both checks pass.
                    String userName = nameEdit.getText().toString();
                    if(TextUtils.isEmpty(userName)){
                        ToastUtils.showLong("请输入真实姓名");
                        return;
                    }
                    String identityCode = identityCodeEdit.getText().toString();
                    if(!IdentityCodeValidator.isValid(identityCode)){
                        ToastUtils.showLong("验证失败，请输入有效身份证信息");
                        return;
                    }
                    // One verifier is created lazily and reused for later taps of the confirm
                    // button.
                    if(verifier==null){
                        verifier=new IdentityVerifier();
                    }
                    // A loading indicator is shown only when the context implements
                    // LoadingDialogHost, and each callback below hides it the same way.
                    if(context!=null){
                        if(context instanceof LoadingDialogHost){
                            ((LoadingDialogHost)context).showLoadingDialog(true);
                        }
                    }
                    verifier.verify(userName, identityCode, new IdentityVerifier.VerifyCallback() {
                        @Override
                        public void onSuccess() {
                            if(context!=null){
                                if(context instanceof LoadingDialogHost){
                                    ((LoadingDialogHost)context).dismissLoadingDialog();
                                }
                            }
                            ToastUtils.showLong("身份验证通过");
                            // On success the indulge state is refreshed, the caller is notified,
                            // and the dialog closes; the click event is logged after dismissal.
                            IndulgeManager.getInstance().refresh();
                            if(dismissListener!=null){
                                dismissListener.onDismiss(dialog);
                                dismissListener=null;
                            }
                            dismissDialog();
                            ActivityLogger.log("1000070", "page", "qmxtg", "", "", "click");
                        }

                        @Override
                        public void onError(String msg) {
                            // On failure the dialog stays open with the entered values, so the
                            // user can correct them and tap confirm again; the verifier's message
                            // is shown as a toast.
                            if(context!=null){
                                if(context instanceof LoadingDialogHost){
                                    ((LoadingDialogHost)context).dismissLoadingDialog();
                                }
                            }
                            ToastUtils.showLong(msg);
                        }
                    });

                }
            });
            nameEdit.addTextChangedListener(new NameInputWatcher(nameEdit));
            return this;
        }

        /**
         * Cancels the timer and forgets it; with no timer this does nothing.
         */
        private void cancelCountDown(){
            if(countDownTimer!=null){
                countDownTimer.cancel();
                countDownTimer=null;
            }
        }

        public void dismissDialog(){
            // Exceptions from dismiss are swallowed, and the reference is cleared only when
            // dismiss returns normally.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }catch (Exception e){

            }
        }

        /**
         * Can be called before or after create(), because the listener is read only when the close
         * or success path runs.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            dismissListener=onDismissListener;
            return this;
        }

        public void show(){
            // Does nothing before create() or after dismissDialog(), and exceptions from show are
            // swallowed.
            try {
                if (dialog != null) {
                    dialog.show();
                }
            }catch (Exception e){

            }
        }

    }
}
