/*
 * Builds a centred, full-width upgrade prompt with scrollable detail text and cancel and confirm
 * buttons. The buttons report to an UpdateActionListener. Builder.create inflates the layout,
 * caches its views, attaches one click handler to both buttons and configures the window, which
 * also closes on an outside touch. On a click the dialog is dismissed before the matching listener
 * method runs, which is the reverse of the install dialog's order. setVersion and setDetail only
 * work after create has cached the views.
 */
package com.pelraria.busniess.update.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.update.listener.UpdateActionListener;

public class NormalUpgradeDialog extends BaseDialog {

    public NormalUpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NormalUpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        /**
         * Package-private and assigned by create; the click handler calls dismiss on it.
         */
        NormalUpgradeDialog dialog;
        private View contentView;
        private TextView detailView;
        private TextView versionView;
        private UpdateActionListener listener;
        private Button cancelButton;
        private Button confirmButton;

        public Builder(Context context) {
            this.context = context;
        }

        public void setListener(UpdateActionListener listener) {
            this.listener = listener;
        }

        /**
         * Without a listener, neither button does anything, not even dismiss.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel (R.id.bq) dismisses first and then calls onCancel, so the listener runs
                // with the dialog already closing.
                if (v.getId() == R.id.bq) {
                    if (listener != null) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                } else if (v.getId() == R.id.bv) {
                    if (listener != null) {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                }
            }
        };

        public NormalUpgradeDialog create(String version) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.c2, null);

            // Here the detail text lives in R.id.sr, the same id the force-upgrade layout uses for
            // its title.
            detailView = contentView.findViewById(R.id.sr);
            cancelButton = contentView.findViewById(R.id.bq);
            confirmButton = contentView.findViewById(R.id.bv);
            versionView = contentView.findViewById(R.id.ss);

            cancelButton.setOnClickListener(clickListener);
            confirmButton.setOnClickListener(clickListener);
            // Makes overflowing detail text scroll inside the view.
            detailView.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog = new NormalUpgradeDialog(context, R.style.a);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Touching outside closes the dialog without a listener callback.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Ignored before create or for an empty version; "3.2" is shown as "v3.2".
         */
        public void setVersion(String version) {
            if (versionView != null && !TextUtils.isEmpty(version)) {
                versionView.setText("v" + version);
            }
        }

        /**
         * Empty detail or a call before create leaves the layout text unchanged.
         */
        public void setDetail(String detail) {
            if (detailView != null && !TextUtils.isEmpty(detail)) {
                detailView.setText(detail);
            }
        }
    }
}
