/*
 * Shows a bottom share sheet with a horizontal list of share items, one of them marked selected.
 * Clicks on two action views are reported to the caller with that selected index. Callers set
 * listeners on the Builder, call setItems, which builds the dialog, and then call showDialog.
 * Every click on a bound view ends in dismissDialog, and the dismiss listener notifies the caller
 * once and clears the Builder's references.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.share.ShareItem;
import com.pelraria.busniess.share.view.ShareItemAdapter;
import com.pelraria.busniess.share.view.ShareItemSelector;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.List;

public class ShareDialog extends BaseDialog {

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private DialogInterface.OnClickListener qsClickListener;
        private DialogInterface.OnClickListener qrClickListener;
        private Context context;
        private ShareDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;
        private List<ShareItem> shareItems;
        private RecyclerView shareList;
        private LinearLayoutManager layoutManager;
        private ShareItemSelector sharePanel;
        /**
         * Called only for the close view, whereas dismissListener runs on every dismissal.
         */
        private DialogInterface.OnDismissListener dismissCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the dialog, so it must run before showDialog, and calling it again replaces the
         * dialog. The content fills the screen width and the screen height minus the status bar,
         * e.g. 1920 - 72 = 1848px, sits at the bottom and dims what is behind it by 0.8. The
         * selector starts at index 0.
         */
        public Builder setItems(List<ShareItem> list) {
            this.shareItems = list;
            dialog = new ShareDialog(this.context, R.style.h_);
            dialog.setCancelable(true);
            View rootView = LayoutInflater.from(context).inflate(R.layout.br, null);
            ButterKnife.bind(this, rootView);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context));
            dialog.setContentView(rootView, layoutParams);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.8f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);
            shareList = (RecyclerView) rootView.findViewById(R.id.k2);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            shareList.setLayoutManager(layoutManager);
            shareList.setAdapter(new ShareItemAdapter(shareItems));
            sharePanel = new ShareItemSelector();
            sharePanel.setSelectedIndex(0);
            sharePanel.attachToRecyclerView(shareList);
            // Listeners set after this point still apply, because onDismissed and onViewClicked
            // read the fields only when they run.
            dialog.setOnDismissListener(di -> onDismissed(di));
            return this;
        }

        /**
         * Calls the caller's listener at most once, then unbinds and drops the context, both click
         * listeners and the dialog, so showDialog does nothing afterwards.
         */
        private void onDismissed(DialogInterface di) {
            if (dismissListener != null) {
                dismissListener.onDismiss(di);
                dismissListener = null;
            }
            releaseViews();
            context = null;
            qsClickListener = null;
            qrClickListener = null;
            dialog = null;
        }

        @OnClick({R.id.qs, R.id.qr, R.id.fv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.qs:
                    if (qsClickListener != null) {
                        // The selected index is passed as the which argument. The listener runs
                        // before the dismiss below, so it still receives the live dialog.
                        qsClickListener.onClick(dialog, sharePanel.getSelectedIndex());
                    }
                    break;
                case R.id.qr:
                    if (qrClickListener != null) {
                        qrClickListener.onClick(dialog, sharePanel.getSelectedIndex());
                    }
                    break;
                case R.id.fv:
                    // Keeps the instance because dismissDialog nulls the field before the callback
                    // needs it.
                    ShareDialog closingDialog = dialog;
                    dismissDialog();
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss(closingDialog);
                        dismissCallback = null;
                    }
                    break;

                default:
                    break;
            }

            // Runs for every id, so both actions also close the sheet; after the close branch it
            // finds dialog null and does nothing.
            dismissDialog();
        }

        private void releaseViews() {
            ButterKnife.unbind(this);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setDismissCallback(DialogInterface.OnDismissListener dismissCallback) {
            this.dismissCallback = dismissCallback;
            return this;
        }

        public Builder setQsClickListener(DialogInterface.OnClickListener clickListener) {
            this.qsClickListener = clickListener;
            return this;
        }

        public Builder setQrClickListener(DialogInterface.OnClickListener clickListener) {
            this.qrClickListener = clickListener;
            return this;
        }

        /**
         * Exceptions from dismiss are caught and dropped; the field is nulled here and again in
         * onDismissed.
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
         * Does nothing before setItems or after dismissal.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

}
