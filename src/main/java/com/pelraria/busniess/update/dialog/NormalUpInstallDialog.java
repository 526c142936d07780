/*
 * Builds a centred, full-width upgrade dialog with a scrollable detail text, a close view and an
 * action button. Builder.create inflates the layout, caches its views, attaches one shared click
 * handler to both controls and configures the window, including closing on an outside touch. The
 * close view maps to UpdateActionListener.onCancel and the action button to onConfirm. In both
 * cases the listener runs before the dialog is dismissed. setVersion and setDetail fill the cached
 * views and only work after create.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.update.listener.UpdateActionListener;

public class NormalUpInstallDialog extends BaseDialog {

    public NormalUpInstallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NormalUpInstallDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        /**
         * Package-private and assigned by create; the click handler dereferences it, so clicks can
         * only be handled on a dialog made by create.
         */
        NormalUpInstallDialog dialog;
        private View contentView;
        private ImageView closeView;
        private TextView versionView;
        private TextView detailView;
        private Button actionButton;
        private UpdateActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setListener(UpdateActionListener listener) {
            this.listener = listener;
        }

        /**
         * A click is acted on only when a listener is set; without one, neither control dismisses
         * the dialog.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view calls onCancel first and dismisses afterwards, so the listener
                // still sees the dialog showing.
                if (v.getId() == R.id.g2) {
                    if (listener != null) {
                        listener.onCancel();
                        dialog.dismiss();
                    }
                } else if (v.getId() == R.id.bv) {
                    if (listener != null) {
                        listener.onConfirm();
                        dialog.dismiss();
                    }
                }
            }
        };

        /**
         * Re-inflates the layout on every call, replacing the cached views, so later setter calls
         * affect only the newest dialog.
         */
        public NormalUpInstallDialog create(String version) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.c0, null);

            closeView = contentView.findViewById(R.id.g2);
            detailView = contentView.findViewById(R.id.sq);
            actionButton = contentView.findViewById(R.id.bv);
            versionView = contentView.findViewById(R.id.ss);

            closeView.setOnClickListener(clickListener);
            actionButton.setOnClickListener(clickListener);
            // Lets long detail text scroll inside its TextView instead of growing the dialog.
            detailView.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog = new NormalUpInstallDialog(context, R.style.a);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            // Full width but wrap-content height, with centre gravity, so the dialog floats in the
            // middle at its content's height.
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // A touch outside cancels the dialog without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Only writes when create has run and the version is non-empty; "1.0.3" becomes "v1.0.3".
         */
        public void setVersion(String version) {
            if (versionView != null && !TextUtils.isEmpty(version)) {
                versionView.setText("v" + version);
            }
        }

        /**
         * Does nothing before create or for empty detail, leaving the layout's default text.
         */
        public void setDetail(String detail) {
            if (detailView != null && !TextUtils.isEmpty(detail)) {
                detailView.setText(detail);
            }
        }
    }
}
