/*
 * Shows a general-purpose tip popup the user cannot cancel, with a title, HTML content, a confirm
 * button and a close icon. A caller creates a Builder, calls create, then the setters, which all
 * write to views built by create, and finally show. The confirm button only reports to the
 * positive listener. The close icon reports to the negative listener, ends the whole process when
 * requested, and then dismisses. Dismissal clears the Builder's dialog, context and positive
 * listener. A detach listener stored on the dialog itself fires once when its window is detached.
 */
package com.pelraria.busniess.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.HtmlTagHandler;
import com.pelraria.busniess.indulge.view.StrokeTextView;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;

/**
 * 描述：常用提示框
 */
public class TipsDialog extends BaseDialog {

    /**
     * Held by the dialog rather than the Builder, so it still fires after the Builder has dropped
     * its dialog reference.
     */
    private DialogInterface.OnClickListener detachListener;

    private TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener receives a null dialog and which = 0, and is cleared so a second detach does
     * not call it again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (detachListener != null) {
            detachListener.onClick(null, 0);
            detachListener = null;
        }
    }

    private void setDetachListener(DialogInterface.OnClickListener listener) {
        this.detachListener = listener;
    }

    /**
     * Setters must follow create, because the views they touch are assigned there.
     */
    public static class Builder {

        private Context context;
        private ImageView closeButton;
        TextView titleText;
        private TextView contentText;
        private StrokeTextView confirmButton;
        private ScrollView scrollContainer;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;
        private RelativeLayout container;
        private TipsDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity for the ImageLoader casts. The dialog is not cancelable,
         * so only the close icon or code can dismiss it.
         */
        public Builder create(boolean exitApp) {
            dialog = new TipsDialog(context, R.style.hc);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.bx, null);
            scrollContainer = view.findViewById(R.id.pf);
            closeButton = (ImageView) view.findViewById(R.id.gv);
            titleText = (TextView) view.findViewById(R.id.sj);
            contentText = (TextView) view.findViewById(R.id.gx);
            container = view.findViewById(R.id.iu);
            confirmButton = (StrokeTextView) view.findViewById(R.id.bw);

            // Confirm only forwards to positiveListener with which = 0. Closing the dialog is left
            // to that listener.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });

            // Order matters: the negative listener runs first, then, when exitApp is true, the
            // current process is killed before the dialog is dismissed.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 0);
                    }
                    // 需要时关闭时直接结束进程
                    if(exitApp) {
                        Process.killProcess(Process.myPid());
                    }
                    dismissDialog();
                }
            });

            // The width is the screen width minus 10 dp, and the height wraps the content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(10), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, lp);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            ImageLoader.load((Activity) context, confirmButton, R.drawable.l4);
            ImageLoader.load((Activity) context, closeButton, R.drawable.ic_back);

            // Runs on any dismissal. It notifies dismissListener once, then drops the dialog,
            // context and positive listener. After this, setHeight cannot resolve its dimension,
            // and show or isShowing act on nothing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("dev","onDismiss");
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    onDismissed();
                    TipsDialog.Builder.this.dialog = null;
                    TipsDialog.Builder.this.context = null;
                    positiveListener = null;
                }
            });

            return this;
        }


        /**
         * Replaces the background of the content container with a drawable resource.
         */
        public Builder setBackgroundRes(int res) {
            container.setBackgroundResource(res);
            return this;
        }

        /**
         * res is a dimension resource ID converted to pixels through the context, so this must be
         * called before dismissal clears the context.
         */
        public Builder setHeight(int res) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = context.getResources().getDimensionPixelSize(res);
            container.setLayoutParams(lp);
            return this;
        }

        /**
         * Casts the scroll view's params to RelativeLayout.LayoutParams, so its parent must be a
         * RelativeLayout. The text is centered as well as the box.
         */
        public Builder centerContent() {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollContainer.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            scrollContainer.setLayoutParams(lp);
            contentText.setGravity(Gravity.CENTER);
            return this;
        }

        public Builder setTitle(String content) {
            titleText.setText(content);
            return this;
        }

        public Builder setButtonText(String content) {
            confirmButton.setText(content);
            return this;
        }

        /**
         * Tags that Html does not handle itself are passed to an HtmlTagHandler built with
         * startIndex.
         */
        public Builder setHtmlContent(String content, int startIndex) {
            contentText.setText(Html.fromHtml(content, null, new HtmlTagHandler(startIndex)));
            return this;
        }

        /**
         * Only takes effect after create and before dismissal. At other times the dialog is null
         * and the listener is silently dropped.
         */
        public Builder setDetachListener(DialogInterface.OnClickListener listener) {
            if (dialog != null) {
                dialog.setDetachListener(listener);
            }
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }


        /**
         * Acts only when the dialog is showing. A created but unshown dialog is kept, and the
         * reference is cleared only after a successful dismiss.
         */
        public void dismissDialog() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }


        public boolean isShowing() {
            try {
                if (dialog != null) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }


        private void onDismissed() {

        }
    }

}
