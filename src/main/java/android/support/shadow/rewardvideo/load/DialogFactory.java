/*
 * Builds the bottom-anchored ad prompt dialogs shown around reward videos. createDialog maps a
 * numeric style to a builder subclass, gives it the AdLoadListener, and returns the DownBaseDialog
 * from buildDialog. The subclasses differ only in layout id, whether the cover image loads, window
 * style and an optional onViewBound tweak. buildDialog inflates the layout, binds NewsEntity and
 * RatingInfo into it and creates the dialog. It also installs a lifecycle listener that pulses one
 * view while the dialog is started, and a click handler that reports success or failure to the
 * AdLoadListener.
 */
package android.support.shadow.rewardvideo.load;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.shadow.download.DownloadButtonBinder;
import android.support.shadow.interfaces.TouchInterceptorView;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.rewardvideo.cache.RatingInfo;
import android.support.shadow.rewardvideo.listener.AdLoadListener;
import android.support.shadow.rewardvideo.listener.LifecycleListener;
import android.support.shadow.rewardvideo.view.DownBaseDialog;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.List;

public class DialogFactory {

    /**
     * Style 3 gives SmallDialog, 2 and 4 give PlainDialog, 5 gives ImageDialog and 6 gives
     * ThemedDialog; any other value, e.g. 0 or 7, gives WideDialog. height reaches only
     * ThemedDialog. The listener is set before building so the click handler can report to it.
     */
    public static Dialog createDialog(Activity activity, int style, NewsEntity newsEntity, RatingInfo ratingInfo, int height, AdLoadListener adLoadListener) {
        DialogBuilder builder;
        switch (style) {
            case 3:
                builder = new SmallDialog(activity);
                builder.setListener(adLoadListener);
                return builder.createDialog(newsEntity, ratingInfo);
            case 2:
            case 4:
                builder = new PlainDialog(activity);
                builder.setListener(adLoadListener);
                return builder.createDialog(newsEntity, ratingInfo);
            case 5:
                builder = new ImageDialog(activity);
                builder.setListener(adLoadListener);
                return builder.createDialog(newsEntity, ratingInfo);
            case 6:
                builder = new ThemedDialog(activity, height);
                builder.setListener(adLoadListener);
                return builder.createDialog(newsEntity, ratingInfo);
            default:
                builder = new WideDialog(activity);
                builder.setListener(adLoadListener);
                return builder.createDialog(newsEntity, ratingInfo);
        }
    }

    /**
     * The only builder given a fixed height, which buildDialog applies to the bottom container; it
     * also skips the cover image.
     */
    static class ThemedDialog extends BaseStyledDialog {

        public ThemedDialog(Activity activity, int height) {
            super(activity, height);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bc;
        }

        @Override
        public boolean showCover() {
            return false;
        }
    }

    /**
     * Same as the defaults except that the cover image is not loaded.
     */
    static class ImageDialog extends BaseStyledDialog {

        public ImageDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bb;
        }

        @Override
        public boolean showCover() {
            return false;
        }
    }

    /**
     * Uses the base defaults: cover image shown and the shared style.
     */
    static class SmallDialog extends BaseStyledDialog {

        public SmallDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.ba;
        }
    }

    static class PlainDialog extends BaseStyledDialog {
        public PlainDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.b_;
        }
    }

    /**
     * onViewBound narrows the content layout to 5/7 of the screen width using integer math; on a
     * 1080 px wide screen that is 1080 * 5 / 7 = 771 px.
     */
    static class WideDialog extends BaseStyledDialog {
        public WideDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return R.layout.b9;
        }

        @Override
        public void onViewBound() {
            // Runs from buildDialog before the dialog is created, when contentLayout has already
            // been looked up.
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(activity) * 5 / 7;
            contentLayout.setLayoutParams(layoutParams);
        }

        @Override
        public int getStyleId() {
            return R.style.jt;
        }
    }

    /**
     * createDialog forwards the subclass's layout id and cover flag to buildDialog, and newDialog
     * builds the DownBaseDialog with getStyleId.
     */
    abstract static class BaseStyledDialog extends DialogBuilder {

        public BaseStyledDialog(Activity activity, int height) {
            super(activity, height);
        }

        public BaseStyledDialog(Activity activity) {
            super(activity);
        }

        @Override
        public DownBaseDialog createDialog(NewsEntity newsEntity, RatingInfo ratingInfo) {
            DownBaseDialog d = buildDialog(newsEntity, getLayoutId(), ratingInfo, showCover());
            return d;
        }

        @Override
        public DownBaseDialog newDialog() {
            return new DownBaseDialog(activity, getStyleId());
        }

        public int getStyleId() {
            return R.style.jt;
        }

        public abstract int getLayoutId();

        public boolean showCover() {
            return true;
        }
    }

    /**
     * Each buildDialog call overwrites the view fields and the dialog, which the click handler and
     * lifecycle listener read. One builder therefore serves one dialog, and createDialog makes a
     * fresh builder on every call.
     */
    abstract static class DialogBuilder<T extends DownBaseDialog> {
        private PulseAnimator pulseAnimator;
        protected Activity activity;
        private T dialog;
        private View rootView;
        protected LinearLayout contentLayout;
        private ImageView coverImage;
        private View animatedView;

        private TextView titleView;
        private TextView descView;
        private DownloadButtonBinder downloadHelper;
        private NewsEntity newsEntity;
        private ImageView iconView;
        private AdLoadListener dialogListener;
        private TextView ctaText;
        private RatingStarsView ratingView;
        private FrameLayout bottomContainer;
        private AdTouchTracker viewTracker;
        /**
         * 0 means no height override for the bottom container.
         */
        private int fixedHeight = 0;

        public DialogBuilder(Activity activity, int height) {
            this.activity = activity;
            this.fixedHeight = height;
        }

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public abstract T createDialog(NewsEntity newsEntity, RatingInfo ratingInfo);

        public abstract T newDialog();

        public void onViewBound() {
        }

        public void setListener(AdLoadListener adLoadListener) {
            dialogListener = adLoadListener;
        }

        /**
         * Order matters. Views are looked up and bound first and onViewBound adjusts them. Only
         * then is the dialog created and given rootView, after which the window and the bottom
         * height are set.
         */
        public T buildDialog(final NewsEntity newsEntity, int layoutId, RatingInfo ratingInfo, boolean showCover) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(layoutId, null);

            this.newsEntity = newsEntity;
            iconView = rootView.findViewById(R.id.g4);
            titleView = rootView.findViewById(R.id.pn);
            descView = rootView.findViewById(R.id.fw);
            ratingView = rootView.findViewById(R.id.l7);

            contentLayout = rootView.findViewById(R.id.hs);

            animatedView = rootView.findViewById(R.id.hy);
            ctaText = rootView.findViewById(R.id.og);
            coverImage = rootView.findViewById(R.id.h_);

            TextView topic = (TextView) rootView.findViewById(R.id.qg);

            downloadHelper = new DownloadButtonBinder();
            rootView.findViewById(R.id.i6).setOnClickListener(clickHandler);
            rootView.findViewById(R.id.fv).setOnClickListener(clickHandler);

            View close = rootView.findViewById(R.id.fx);
            // Visibility is forced to VISIBLE only for flag "1"; otherwise the layout's own
            // setting stays.
            if ("1".equals(newsEntity.getIsfclose())) {
                close.setVisibility(View.VISIBLE);
            }
            final ImageView adImageView = rootView.findViewById(R.id.fo);
            loadImage(newsEntity, adImageView);

            // With a null entity the description, icon, cover, topic and download button are left
            // unbound.
            if (newsEntity != null) {
                descView.setText(getDisplayText(newsEntity));
                ImageLoader.load(activity, iconView, newsEntity.getIconurl());
                if (showCover) {
                    ImageLoader.loadCover(activity, coverImage, getCoverUrl(this.newsEntity));
                }
                topic.setText(newsEntity.getTopic());
                downloadHelper.bindView(activity, newsEntity, ctaText);
            }

            // String concatenation turns a null title into the text "null".
            titleView.setText("" + ratingInfo.title);
            ratingView.setRating("5", "" + ratingInfo.rating);

            bottomContainer = (FrameLayout) rootView.findViewById(R.id.el);

            View v = rootView;
            // A tracker exists only when the inflated root implements TouchInterceptorView;
            // otherwise onSuccess receives null.
            if (v instanceof TouchInterceptorView) {
                viewTracker = new AdTouchTracker(v);
            }

            onViewBound();
            dialog = newDialog();
            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            // The window fills the screen in both dimensions and anchors its content to the
            // bottom.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(attributes);

            // 指定了高度时，调整底部容器的高度
            if (fixedHeight != 0 && bottomContainer != null) {
                // The cast requires the container's parent to be a LinearLayout, since its layout
                // params come from that parent.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
                lp.height = fixedHeight;
                bottomContainer.setLayoutParams(lp);
            }

            dialog.setCanceledOnTouchOutside(false);
            // Hands the dialog the lifecycle listener that starts and stops the pulse on
            // animatedView.
            dialog.setListener(animationCallback);
            return dialog;
        }

        private String getDisplayText(NewsEntity newsEntity) {
            final String summary;
            if ("1".equals(newsEntity.getIsdsp())) {
                summary = newsEntity.getSummary();
            } else {
                summary = newsEntity.getDesc();
            }
            return summary;
        }

        /**
         * Tries the first lbimg image, then the first miniimg image. The result is an empty string
         * or null when neither yields a source.
         */
        private String getCoverUrl(NewsEntity newsEntity) {
            String url = getFirstImageSrc(newsEntity.getLbimg());
            if (TextUtils.isEmpty(url)) {
                url = getFirstImageSrc(newsEntity.getMiniimg());
            }
            return url;
        }

        /**
         * Returns an empty string for a null or empty list or a null first element; otherwise
         * returns the first image's source as given.
         */
        private String getFirstImageSrc(List<Image> images) {
            String src = "";
            if (images == null || images.isEmpty()) {
                return src;
            }
            Image image = images.get(0);
            if (image != null) {
                src = image.getSrc();
            }
            return src;
        }

        private void loadImage(NewsEntity newsEntity, ImageView adImageView) {
            AdUtils.setCornerMarkImage(adImageView, newsEntity, null);
        }

        /**
         * pulseAnimator is created on the first onStart only and is not cleared by onStop, so the
         * pulse runs from the first start until the first stop.
         */
        private LifecycleListener animationCallback = new LifecycleListener() {
            @Override
            public void onStart() {
                if (pulseAnimator == null) {
                    pulseAnimator = new PulseAnimator();
                    pulseAnimator.pulse(animatedView);
                }
            }

            @Override
            public void onStop() {
                if (pulseAnimator != null) {
                    pulseAnimator.stop();
                }
            }
        };

        /**
         * For fv, the dismissal and download unbinding happen only while the activity is alive and
         * a dialog exists, but onFail is reported either way. For i6 the dialog stays open, and
         * onSuccess gets the touch tracker, which may be null.
         */
        private View.OnClickListener clickHandler = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fv:
                        if (activity != null && dialog != null && !activity.isFinishing()) {
                            dialog.dismiss();
                            if (newsEntity != null) {
                                downloadHelper.unbindView(newsEntity);
                            }
                        }
                        if (dialogListener != null) {
                            dialogListener.onFail();
                        }
                        break;
                    case R.id.i6:
                        if (dialogListener != null) {
                            dialogListener.onSuccess(viewTracker);
                        }
                        break;
                }
            }
        };

    }

}
