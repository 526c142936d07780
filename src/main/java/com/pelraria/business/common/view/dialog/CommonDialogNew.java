/*
 * Builds a fixed-size, centered dialog with a title, a subtitle, a right-hand label, a close icon
 * and two tappable areas, and reports three kinds of taps to one listener. build must run before
 * any setter because it creates the dialog and views the setters dereference; the setters return
 * this for chaining. The close icon is wired in build, while the two areas are wired only by
 * setButtonClickListener.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.indulge.view.StrokeTextView;

public class CommonDialogNew {

    private Context context;
    private Dialog dialog;
    private Display display;

    private View closeButton;
    private TextView titleView;
    private TextView subtitleView;
    private RelativeLayout cancelView;
    private RelativeLayout clearView;
    private StrokeTextView leftCancelView;
    private TextView rightLoginView;

    public CommonDialogNew(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Same sizing as CommonDialog: the dp_347 and dp_249 dimension resources are converted to
     * pixels and the window is centered.
     */
    public CommonDialogNew build() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_new, null);
        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_content_title);
        subtitleView = view.findViewById(R.id.tv_content_title_subtitle);
        cancelView = view.findViewById(R.id.rl_cancel);
        clearView = view.findViewById(R.id.rl_clear);
        rightLoginView = view.findViewById(R.id.st_right_login);
        leftCancelView = view.findViewById(R.id.st_left_cancel);
        dialog = new BaseDialog(context, R.style.ActionSheetDialogStyle);
        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_347);
        int dialogHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_249);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The listener field is read at tap time, so a listener set after build still receives
        // onCloseClick, which runs before the dialog is dismissed.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
        return this;
    }

    public CommonDialogNew setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialogNew setTitle(String title) {
        // Concatenating with "" turns a null title into the text "null".
        titleView.setText("" + title);
        return this;
    }

    public CommonDialogNew setSubtitle(String subtitle) {
        // A null or empty subtitle leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(subtitle))
            subtitleView.setText("" + subtitle);
        return this;
    }

    public CommonDialogNew setRightLoginText(String rightLoginText) {
        // As in setTitle, a null argument is shown as "null".
        rightLoginView.setText("" + rightLoginText);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Exceptions from Dialog.dismiss are swallowed.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    private OnButtonClickListener listener;

    /**
     * Routes both areas through the shared handler; the close icon is already wired in build.
     */
    public CommonDialogNew setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        cancelView.setOnClickListener(buttonClickListener);
        clearView.setOnClickListener(buttonClickListener);
        return this;
    }


    /**
     * Dispatches by view id; taps are ignored while no listener is set.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_cancel) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            } else if (id == R.id.rl_clear) {
                if (listener != null) {
                    listener.onClearClick();
                }
            }
        }
    };


    public interface OnButtonClickListener {
        void onCancelClick();

        void onClearClick();

        void onCloseClick();
    }


}
