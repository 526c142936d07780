/*
 * Builds ready-made, non-cancelable dialogs whose button taps dismiss the dialog and then forward
 * a caller-supplied data string to a DialogCallback. Each factory method chains build, the setters
 * and a listener adapter, and returns the dialog without showing it. A null callback is allowed;
 * the dialog still closes.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;

public class CommonDialogFactory {

    /**
     * Which method fires depends on the factory mapping below, not on the button labels.
     */
    public interface DialogCallback {
        void onConfirm(String data);

        void onCancel(String data);

        void onExtra(String data);
    }

    /**
     * The left button calls onConfirm and the right button calls onCancel; both dismiss first, so
     * the callback runs after the dialog has closed.
     */
    public static CommonDialog createDialog(Context context, final String title, final String data, final DialogCallback callback) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.build()
                .setCancelable(false)
                .setTitle(title)
                .setButtonClickListener(new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        if (callback != null){
                            callback.onConfirm(data);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        if (callback != null){
                            callback.onCancel(data);
                        }
                    }
                });
        return dialog;
    }

    /**
     * The cancel area maps to onConfirm and the clear area to onCancel, both after dismissing.
     */
    public static CommonDialogNew createDialogNew(Context context, final String title, String subtitle, String rightLoginText, final String data, final DialogCallback callback) {
        final CommonDialogNew dialog = new CommonDialogNew(context);
        dialog.build()
                .setCancelable(false)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setRightLoginText(rightLoginText)
                .setButtonClickListener(new CommonDialogNew.OnButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                        if (callback != null){
                            callback.onConfirm(data);
                        }
                    }

                    @Override
                    public void onClearClick() {
                        dialog.dismiss();
                        if (callback != null){
                            callback.onCancel(data);
                        }
                    }

                    // No dismiss here because CommonDialogNew's close handler dismisses by itself
                    // right after calling this.
                    @Override
                    public void onCloseClick() {
                        if (callback != null) {
                            callback.onExtra(data);
                        }
                    }
                });
        return dialog;
    }
}
