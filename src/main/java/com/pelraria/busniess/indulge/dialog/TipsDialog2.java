/*
 * A non-cancelable dialog made of a tappable container, an image and a close view, built and
 * driven through the nested Builder. Builder.create inflates the layout and wires the views:
 * container taps go to the positive listener, and close taps go to the neutral listener, an
 * optional process kill, then dismiss. On dismiss the builder fires its dismiss listener once and
 * drops its dialog, context and positive listener, so create must run again before show has any
 * effect. On its own, the dialog calls its click listener once when detached from its window,
 * passing a null dialog and 0.
 */
package com.pelraria.busniess.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

public class TipsDialog2 extends BaseDialog {


    /**
     * Called at most once, from onDetachedFromWindow, and then cleared; set only through
     * Builder.setDialogClickListener.
     */
    private DialogInterface.OnClickListener clickListener;

    /**
     * Private, so instances come only from Builder.create.
     */
    private TipsDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is read into a local before the null check and the call, and the field is
        // cleared after it.
        DialogInterface.OnClickListener clickListener1 = clickListener;
        if (clickListener1 != null) {
            clickListener1.onClick(null, 0);
            // Clearing it means a second detach does not call the listener again.
            clickListener = null;
        }
    }


    private void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class Builder {
        private Context context;
        private TipsDialog2 dialog;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnDismissListener dismissListener;
        private RelativeLayout container;
        private ImageView image;
        private View closeView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before setImageClickListener, which uses the image view found here, and before
         * show, which does nothing while no dialog exists.
         */
        public Builder create(boolean isSuicideProcessWhenDismiss) {
            dialog = new TipsDialog2(context, R.style.hc);
            // Back press and outside touches cannot close the dialog, so the close view and
            // dismiss are the only ways to close it.
            dialog.setCancelable(false);

            // The view is inflated without a parent, so its size comes from the layout params
            // passed to setContentView below.
            final View view = LayoutInflater.from(context).inflate(R.layout.bz, null);
            closeView = view.findViewById(R.id.gv);
            image = view.findViewById(R.id.e1);
            container = view.findViewById(R.id.bw);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null) {
                        neutralListener.onClick(dialog, 0);
                    }
                    // When the flag is true, the process is killed before Builder.dismiss is
                    // reached.
                    if (isSuicideProcessWhenDismiss) {
                        Process.killProcess(Process.myPid());
                    }
                    Builder.this.dismiss();
                }
            });
            // Width is the full screen width, and height is 393 dp converted to pixels.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(393));
            dialog.setContentView(view, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The context is cast to Activity here, so a builder made with any other Context fails
            // with ClassCastException.
            ImageLoader.setViewBackground((Activity) context, view, R.drawable.k0);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // Everything the builder held is released, so later show, isShowing and
                    // dismiss calls see a null dialog.
                    reset();
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                    positiveListener = null;
                }
            });
            return this;
        }

        private void reset() {
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Silently ignored if create has not run yet, because there is no dialog to attach the
         * listener to.
         */
        public Builder setDialogClickListener(DialogInterface.OnClickListener onDialogClickListener) {
            if (dialog != null) {
                dialog.setClickListener(onDialogClickListener);
            }
            return this;
        }

        /**
         * Throws NullPointerException before create, because image is assigned only there.
         */
        public Builder setImageClickListener(View.OnClickListener imageClickListener) {
            image.setOnClickListener(imageClickListener);
            return this;
        }

        public Builder setNeutralListener(DialogInterface.OnClickListener neutralListener) {
            this.neutralListener = neutralListener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Any exception from dismissing is swallowed, and the dialog reference is cleared only
         * when the dialog was showing.
         */
        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns false when there is no dialog or when the check throws.
         */
        public boolean isShowing() {
            try {
                return dialog != null && dialog.isShowing();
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


    }
}
