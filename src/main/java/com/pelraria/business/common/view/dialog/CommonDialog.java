/*
 * Builds a fixed-size, centered dialog with a title, a close icon and two buttons, and reports
 * button taps to a single listener. The constructor only stores the context; build must run first
 * because it creates the dialog and views that setCancelable, setTitle and setButtonClickListener
 * dereference. The setters return this so they can be chained after build, and show must be called
 * separately to display the dialog.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelraria.business.R;

public class CommonDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private View closeButton;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public CommonDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the views and wraps them in a BaseDialog sized from the dp_347
     * by dp_249 dimension resources, converted to whole pixels by getDimensionPixelSize.
     */
    public CommonDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.text_title);
        leftButton = view.findViewById(R.id.text_left);
        rightButton = view.findViewById(R.id.text_right);
        dialog = new BaseDialog(context, R.style.ActionSheetDialogStyle);
        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_347);
        int dialogHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_249);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The close icon only dismisses the dialog; it never notifies the button listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Does nothing when build has not run, because the dialog is still null.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Any exception from Dialog.dismiss is swallowed, so dismissing an already closed dialog has
     * no visible effect.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        }catch (Exception e){

        }

    }


    private OnButtonClickListener listener;

    /**
     * Both buttons share one handler that dispatches by view id; until this is called, taps on
     * them do nothing.
     */
    public CommonDialog setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        return this;
    }



    /**
     * Dispatches by view id and ignores taps when no listener is set; other ids fall through
     * silently.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_left) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            } else if (id == R.id.text_right) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        }
    };


    public interface OnButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }


}
