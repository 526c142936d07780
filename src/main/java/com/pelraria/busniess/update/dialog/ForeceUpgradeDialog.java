/*
 * Builds a full-screen upgrade dialog whose one confirm view reports clicks to a
 * ForceUpgradeListener. Builder.create inflates the layout, caches the confirm, title and version
 * views, attaches the shared click handler and sizes the window to fill the screen. setTitle and
 * setVersion write into those cached views, so they only take effect when called after create. The
 * confirm click only calls onConfirm and does not dismiss the dialog, so the listener decides what
 * happens next.
 */
package com.pelraria.busniess.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;

public class ForeceUpgradeDialog extends BaseDialog {

    /**
     * Set only by the two-argument constructor, and only when the context passed in is an
     * Activity; otherwise it stays null.
     */
    private Activity activity;

    public ForeceUpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public ForeceUpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * Used both for inflating the layout and as the dialog's context, so it should be one that
         * can host a window.
         */
        private Context context;
        private ForeceUpgradeDialog dialog;
        private View contentView;
        private TextView confirmView;
        private TextView titleView;
        private TextView versionView;
        private ForceUpgradeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setListener(ForceUpgradeListener listener) {
            this.listener = listener;
        }

        /**
         * Only clicks on the confirm view (R.id.sp) are forwarded; with no listener set, the click
         * does nothing.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sp) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }
        };


        /**
         * Each call inflates a fresh layout and replaces the cached views and dialog, so setters
         * apply to the newest dialog only.
         */
        public ForeceUpgradeDialog create(String version) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.bu, null);

            confirmView = contentView.findViewById(R.id.sp);
            titleView = contentView.findViewById(R.id.sr);
            versionView = contentView.findViewById(R.id.ss);

            confirmView.setOnClickListener(clickListener);

            dialog = new ForeceUpgradeDialog(context, R.style.a);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Setting both width and height to FILL_PARENT on the window attributes makes the
            // dialog cover the whole screen, unlike the wrap-content height used by the normal
            // upgrade dialogs.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.height = LinearLayout.LayoutParams.FILL_PARENT;
            //fullscreen this window on screen
            window.setAttributes(lp);
            return dialog;
        }

        /**
         * No-op before create or for a null or empty version; otherwise prefixes a "v", so "2.1"
         * is shown as "v2.1".
         */
        public void setVersion(String version) {
            if (versionView != null && !TextUtils.isEmpty(version)) {
                versionView.setText("v" + version);
            }
        }

        /**
         * Does nothing before create or when the title is null or empty, so the layout's own text
         * stays.
         */
        public void setTitle(String title) {
            if (titleView != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        public interface ForceUpgradeListener {
            void onConfirm();
        }
    }
}
