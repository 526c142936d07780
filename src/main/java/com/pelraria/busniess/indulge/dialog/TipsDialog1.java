/*
 * Shows a full-width popup the user cannot cancel, holding HTML text, whose close view dismisses
 * it. A caller builds it with create, fills the text with setHtmlContent, optionally sets a detach
 * listener, and calls show. On dismissal the Builder drops its dialog and context. The dialog
 * itself calls its detach listener once when its window is detached.
 */
package com.pelraria.busniess.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.HtmlTagHandler;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;

public class TipsDialog1 extends BaseDialog {

    /**
     * Stored on the dialog, so it survives the Builder clearing its own dialog reference on
     * dismissal.
     */
    private DialogInterface.OnClickListener detachListener;

    private TipsDialog1(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener is called with a null dialog and which = 0, then cleared so it runs at most
     * once.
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
     * setHtmlContent and setDetachListener depend on create having run first.
     */
    public static class Builder {

        private Context context;
        private View closeView;
        private TextView messageText;
        private DialogInterface.OnClickListener clickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private TipsDialog1 dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context must be an Activity because of the ImageLoader cast. setCancelable(false)
         * leaves the close view and code as the only ways to dismiss it.
         */
        public Builder create() {
            dialog = new TipsDialog1(context, R.style.hc);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.by, null);
            closeView = view.findViewById(R.id.gv);

            messageText = view.findViewById(R.id.gx);


            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            // The width matches the screen, and the height is fixed at 545 dp, whatever the text
            // length.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(545));
            dialog.setContentView(view, lp);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // The drawable is loaded onto the whole inflated root view rather than onto a single
            // child.
            ImageLoader.load((Activity) context, view, R.drawable.k2);

            // Notifies dismissListener once, then drops the dialog and context, so show and
            // isShowing do nothing afterwards.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    onDismissed();
                    TipsDialog1.Builder.this.dialog = null;
                    TipsDialog1.Builder.this.context = null;
                }
            });

            return this;
        }


        /**
         * Tags that Html does not handle itself go to an HtmlTagHandler built with startIndex.
         */
        public Builder setHtmlContent(String content, int startIndex) {
            messageText.setText(Html.fromHtml(content, null, new HtmlTagHandler(startIndex)));
            return this;
        }

        public Builder setClickListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Ignored unless called after create and before dismissal, because the dialog reference is
         * null outside that window.
         */
        public Builder setDetachListener(DialogInterface.OnClickListener listener) {
            if (dialog != null) {
                dialog.setDetachListener(listener);
            }
            return this;
        }


        /**
         * Only a showing dialog is dismissed. Exceptions from dismiss are swallowed, and the
         * reference is then kept.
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
