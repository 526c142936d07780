/*
 * Builds a configurable tips dialog whose title, HTML content, confirm button, close button and
 * optional cancel button come from a swappable layout. Builder.create() or setLayout() must run
 * first, since the fluent setters that follow work directly on the dialog and its views; show()
 * then displays it. Clicks go to listener fields that are read at click time. Confirm only
 * reports, while close and cancel report and then dismiss. On dismissal the dialog's listener
 * notifies the caller once and drops the builder's dialog, context and confirm listener.
 * TipsDialog itself also runs a one-shot callback when its window detaches.
 */
package com.pelraria.business.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelraria.business.AppHolder;
import com.pelraria.business.R;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.indulge.HtmlTagHandler;
import com.pelraria.business.indulge.view.StrokeTextView;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

public class TipsDialog extends BaseDialog {
    /**
     * Set through Builder.setDismissCallback and run from onDetachedFromWindow.
     */
    private DialogInterface.OnClickListener dismissCallback;

    private TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called with a null dialog and a which value of 0, then cleared so a repeated detach does
        // not call it again.
        if (null != dismissCallback) {
            dismissCallback.onClick(null, 0);
            dismissCallback = null;
        }
    }

    private void setDismissCallback(DialogInterface.OnClickListener callback) {
        dismissCallback = callback;
    }

    public static class Builder {
        private TipsDialog dialog;

        private Context context;

        private TextView contentView;

        private StrokeTextView confirmButton;

        TextView titleView;

        private View closeButton;

        private ScrollView scrollView;

        private RelativeLayout contentLayout;

        /**
         * Confirm-button listener, cleared when the dialog is dismissed.
         */
        private DialogInterface.OnClickListener positiveListener;

        /**
         * Close-button listener, set by setCancelListener.
         */
        private DialogInterface.OnClickListener negativeListener;

        private DialogInterface.OnDismissListener dismissListener;

        /**
         * Listener for the btn_cancel button, set by setOnNegativeClickListener.
         */
        private DialogInterface.OnClickListener secondaryListener;

        private View negativeButton;

        /** 当前使用的布局；setLayout 换布局时重新创建。 */
        private int layoutRes = R.layout.dialog_indulge_tips;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(final boolean needHideAccout) {
            // Each call makes a new dialog and inflates layoutRes afresh, so view changes made
            // through the setters on an earlier dialog are not carried over.
            dialog = new TipsDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutRes, null);
            scrollView = view.findViewById(R.id.sv_content);
            closeButton = view.findViewById(R.id.iv_close);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.iv_content);
            contentLayout = view.findViewById(R.id.layout_content);
            confirmButton = view.findViewById(R.id.btn_sure);
            // Confirm only reports to positiveListener with a which value of 0 and does not
            // dismiss; closing the dialog is left to that listener.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });

            // A two-button layout also has a negative button (id btn_cancel), which reports and
            // dismisses; the one-button layouts have none.
            negativeButton = view.findViewById(context.getResources().getIdentifier("btn_cancel", "id", context.getPackageName()));
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondaryListener != null) {
                            secondaryListener.onClick(dialog, 0);
                        }
                        dismiss();
                    }
                });
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 0);
                    }

                    // With needHideAccout set, closing also logs the current account out through
                    // AccountManager, after the cancel listener has run.
                    if (needHideAccout) {
                        AccountManager.getInstance(AppHolder.getContext()).logout();
                    }

                    dismiss();
                }
            });

            // Width is the screen width less 10dp; setWidth can later override it with a dimension
            // resource.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getWidth(context) - DensityUtils.dip2px(10), ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The caller's listener runs once, then the builder drops its dialog, context
                    // and confirm listener, so afterwards it holds no dialog or context.
                    Log.e("wqt", "onDismiss");
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    onDismissed();
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                    positiveListener = null;
                }
            });
            return this;
        }

        /**
         * Creates the dialog with the given layout, which must hold the ids of dialog_indulge_tips
         * (and btn_cancel for two buttons). Calling it again with the same layout keeps the dialog.
         */
        public Builder setLayout(int layoutRes) {
            // Recreates only when no dialog exists or the layout changes; for example,
            // setLayout(R.layout.dialog_indulge_tips) right after create() keeps the current
            // dialog. A rebuild uses create(false), which loses the logout-on-close choice, a
            // dismiss callback and any view settings applied earlier, so call setLayout before the
            // other setters.
            if (dialog == null || this.layoutRes != layoutRes) {
                this.layoutRes = layoutRes;
                create(false);
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // This and the view setters below assume create() or setLayout() has already run; on a
            // null dialog or view they throw NullPointerException.
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * dimenRes is a dimension resource id for the dialog width.
         */
        public Builder setWidth(int dimenRes) {
            // Resizes the window itself to the resource's pixel size, overriding the width set in
            // create().
            dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(dimenRes), ViewGroup.LayoutParams.WRAP_CONTENT);
            return this;
        }

        public Builder setOnNegativeClickListener(DialogInterface.OnClickListener listener) {
            this.secondaryListener = listener;
            return this;
        }

        /** Long content scrolls inside at most half the screen height. */
        public Builder enableScroll() {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            // The height is set to exactly heightPixels / 2, for example 960 on a 1920-pixel-high
            // display, so short content also takes that height.
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            scrollView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder alignContentLeft() {
            contentView.setGravity(Gravity.LEFT);
            return this;
        }

        public Builder hideCloseButton() {
            closeButton.setVisibility(View.GONE);
            return this;
        }

        public Builder showSingleButton() {
            // Only layouts with btn_cancel change here; for one-button layouts this does nothing.
            if (negativeButton != null) {
                negativeButton.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setContentBackground(int resId) {
            contentLayout.setBackgroundResource(resId);
            return this;
        }

        public Builder setContentHeight(int dimenRes) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(dimenRes);
            contentLayout.setLayoutParams(layoutParams);
            return this;
        }

        public Builder centerContent() {
            // The cast assumes the scroll view sits in a RelativeLayout; CENTER_IN_PARENT centres
            // it there, and the text inside is centred too.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            scrollView.setLayoutParams(layoutParams);
            contentView.setGravity(Gravity.CENTER);
            return this;
        }

        public Builder hideTitle() {
            titleView.setVisibility(View.GONE);
            return this;
        }

        public Builder setScrollTopMargin() {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // Sets a 40dp top margin, converted to pixels, in place of the layout's value; the
            // same RelativeLayout parent is assumed.
            layoutParams.topMargin = DensityUtils.dip2px(40);
            scrollView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder resetCloseMargin() {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            // Removes the close button's top margin; its parent must also be a RelativeLayout.
            layoutParams.topMargin = 0;
            closeButton.setLayoutParams(layoutParams);
            return this;
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public Builder setConfirmText(String text) {
            confirmButton.setText(text);
            return this;
        }

        public Builder hideConfirm() {
            confirmButton.setVisibility(View.GONE);
            return this;
        }

        public Builder setContent(String content, int png) {
            // The content is parsed as HTML, and tags that Html does not handle are passed to an
            // HtmlTagHandler built with png.
            contentView.setText(Html.fromHtml(content, null, new HtmlTagHandler(png)));
            return this;
        }

        public Builder setContentClickListener(View.OnClickListener clickListener) {
            contentView.setOnClickListener(clickListener);
            return this;
        }

        public Builder setDismissCallback(DialogInterface.OnClickListener callback) {
            // The callback is stored on the dialog, not the builder, so it is ignored before
            // create() and lost when setLayout rebuilds the dialog.
            if (null != dialog) {
                dialog.setDismissCallback(callback);
            }
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            dismissListener = onDismissListener;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public void dismiss() {
            try {
                // Only a showing dialog is dismissed and released; a dialog that was never shown
                // keeps its reference, and exceptions are swallowed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }

        /**
         * Returns false before create(), after dismissal, once its page is finishing or destroyed, or if isShowing throws.
         */
        public boolean isShowing() {
            try {
                if (dialog != null) {
                    // A dialog whose page has finished went with its window, so it no longer blocks a new one.
                    if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                        return false;
                    }
                    return dialog.isShowing();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public void show() {
            try {
                // Does nothing before create() or after dismissal, and exceptions from show are
                // swallowed.
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Called from the dismiss listener after the caller's listener and before the references
         * are cleared; its body is empty.
         */
        private void onDismissed() {

        }
    }
}
