/*
 * Builds and drives a dialog for picking a header frame from a grid. setupHeaders must run first:
 * it creates the dialog, inflates and sizes the layout, binds views into the Builder's fields,
 * flags which headers are new and fills the detail area for the current id. It also installs a
 * four-column adapter whose selection callback updates the details and the preview frame, reports
 * the choice, and may post an app event. Until setupHeaders has run, dialog is null, so show,
 * dismiss, isShowing and setOnDismissListener do nothing. The confirm click hands the last grid
 * selection to the HeaderSelectListener.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.busniess.indulge.view.StrokeTextView;
import com.pelraria.busniess.xxl.request.HeaderReporter;
import com.pelraria.common.utils.HeaderUtils;
import com.pelraria.common.bean.Header;
import com.pelraria.common.view.adapter.HeaderFrameAdapter;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.List;

public class HeaderFrameDialog extends BaseDialog {

    /**
     * Private, so instances only come from Builder.setupHeaders.
     */
    private HeaderFrameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receives the header chosen in the grid, which is null if the user confirms before tapping
     * any item.
     */
    public interface HeaderSelectListener {
        void onHeaderSelected(Header header);
    }

    public static class Builder {
        private Context context;
        private HeaderSelectListener headerSelectListener;
        @Bind(R.id.fp)
        ImageView header;
        @Bind(R.id.fq)
        ImageView header_frame;
        @Bind(R.id.lu)
        RecyclerView recyclerView;
        @Bind(R.id.sg)
        StrokeTextView tv_time;
        @Bind(R.id.iy)
        FrameLayout layout_time;
        @Bind(R.id.tb)
        TextView useing;
        @Bind(R.id.kd)
        TextView name;
        @Bind(R.id.dv)
        TextView desc;
        /**
         * Stays null until the adapter reports a selection.
         */
        private Header selectedHeader;
        private HeaderFrameDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderSelectListener(HeaderSelectListener listener) {
            this.headerSelectListener = listener;
            return this;
        }

        /**
         * headers must be non-null and headerIds may be null. When the user is logged in, context
         * must be an Activity because of the cast below. Calling this again builds a new dialog
         * and rebinds the fields, and the Builder then controls only the newest dialog.
         */
        public Builder setupHeaders(List<Header> headers, List<Integer> headerIds, int selectedHeaderId) {
            dialog = new HeaderFrameDialog(context, R.style.hc);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The width is the screen width less 10dp and the height is a fixed 470dp, so the grid
            // scrolls inside that height.
            int width = screenWidth - DensityUtils.dp2px(10);
            int height = DensityUtils.dip2px(context, 470);
            final View layout = layoutInflater.inflate(R.layout.bv, null);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, layoutParam);
            // Must follow inflation, because it fills the @Bind fields from layout, and must
            // precede every field use below.
            ButterKnife.bind(this, layout);
            AccountManager accountManager = AccountManager.getInstance(context);
            // Only a logged-in account gets its avatar and current frame previewed; otherwise the
            // two images keep whatever the layout shows.
            if (accountManager != null && accountManager.isLogin()) {
                ImageLoader.load((Activity) context, header, accountManager.getAvatarUrl(), R.drawable.icon_xtg);
                ImageLoader.load(context, header_frame, HeaderUtils.getFrameImage(selectedHeaderId));
            }
            // Hidden first, so the label shows only if some header's id equals selectedHeaderId.
            useing.setVisibility(View.GONE);
            for (Header header : headers) {
                // A header is flagged new only when headerIds contains its id and the id is not
                // 1202; a null headerIds clears the flag on every header.
                if (headerIds != null && headerIds.contains(header.getId()) && header.getId() != 1202) {
                    header.setNewAdd(true);
                } else {
                    header.setNewAdd(false);
                }
                // If several headers share the selected id, the last one's name, description and
                // timer remain.
                if (header.getId() == selectedHeaderId) {
                    name.setText(header.getName());
                    desc.setText(header.getDesc());
                    if (header.getSurplus_time() > 0) {
                        layout_time.setVisibility(View.VISIBLE);
                        // The remaining time is shown with a suffix meaning "expires after" and
                        // padded with spaces on both sides.
                        tv_time.setText(" " + HeaderUtils.formatTime(header.getSurplus_time()) + "后失效 ");
                    } else {
                        layout_time.setVisibility(View.GONE);
                    }
                    useing.setVisibility(View.VISIBLE);
                    useing.setText("使用中");
                }
            }
            // Four items per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            HeaderFrameAdapter headerAdapter = new HeaderFrameAdapter(context, headers, selectedHeaderId);
            headerAdapter.setListener(new HeaderFrameAdapter.HeaderSelectListener() {
                @Override
                public void onSelect(Header header) {
                    // Kept for the confirm button in onViewClicked.
                    selectedHeader = header;
                    name.setText(header.getName());
                    desc.setText(header.getDesc());
                    // Compares with the selectedHeaderId passed to setupHeaders, not with the
                    // latest pick, so "in use" stays on the header that was active when the dialog
                    // opened.
                    if (header.getId() == selectedHeaderId) {
                        useing.setVisibility(View.VISIBLE);
                        useing.setText("使用中");
                    } else if (header.getStatus() == 0) {
                        useing.setVisibility(View.VISIBLE);
                        useing.setText("未解锁");
                    } else {
                        useing.setVisibility(View.GONE);
                    }
                    if (header.getSurplus_time() > 0) {
                        layout_time.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.GONE);
                        tv_time.setText(" " + HeaderUtils.formatTime(header.getSurplus_time()) + "后失效 ");
                        tv_time.setVisibility(View.VISIBLE);
                    } else {
                        layout_time.setVisibility(View.GONE);
                    }
                    // The preview frame switches to the picked header, while the avatar image is
                    // left unchanged.
                    ImageLoader.load((Context) context, header_frame, HeaderUtils.getFrameImage(header.getId()));
                    // Each selection creates a new reporter and sends the picked id.
                    HeaderReporter reporter = new HeaderReporter();
                    reporter.report(header.getId());
                    // The count is redone on every selection, so once no header is flagged, every
                    // further selection posts the type 46 event again.
                    int headerNumber = 0;
                    for (Header assetHeader : headers) {
                        if (assetHeader.isNewAdd()) {
                            headerNumber++;
                        }
                    }
                    // no header is marked as new any more
                    if (headerNumber == 0) {
                        AppEvent eventMessage = new AppEvent();
                        eventMessage.setType(46);
                        AppEventBus.getInstance().post(eventMessage);
                    }
                }
            });
            recyclerView.setAdapter(headerAdapter);
            return this;
        }


        /**
         * Reached from the generated binder for both ids. cl closes the dialog; c7 confirms but
         * leaves it open.
         */
        @OnClick({R.id.cl, R.id.c7})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.cl:
                    dismiss();
                    break;
                case R.id.c7:
                    // Without a listener, a confirm click does nothing and is not logged.
                    if (headerSelectListener != null) {
                        ActivityLogger.track("1000407", "page", "qmxtg", "", "1", "click");
                        headerSelectListener.onHeaderSelected(selectedHeader);
                    }
                    break;
            }
        }

        public void dismiss() {
            // Any exception from dismissing is swallowed, and the close event is logged before the
            // dismiss is tried.
            try {
                if (dialog != null) {
                    ActivityLogger.track("1000407", "page", "qmxtg", "", "", "close");
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    // Showing comes first, so the show event is logged only if show() did not
                    // throw.
                    dialog.show();
                    ActivityLogger.track("1000407", "page", "qmxtg", "", "", "show");
                }
            } catch (Exception e) {
            }
        }


        public boolean isShowing() {
            try {
                if (dialog != null) {
                    // Returns false when no dialog exists or the query throws.
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }


        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // A listener set before setupHeaders is discarded, not kept for later.
            if (dialog != null) {
                dialog.setOnDismissListener(listener);
            }
        }
    }
}
