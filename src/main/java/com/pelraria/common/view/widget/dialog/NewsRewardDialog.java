/*
 * Shows a full-screen reward dialog that the user cannot cancel, built around a news ad or a
 * placeholder ad, and reports what the user does with it. A subclass supplies the layout, and the
 * constructor inflates it, binds views and click handlers, then calls onInitView. Callers then
 * pass DialogData through setAdData, may set the controller flag and the double-reward listener,
 * and call showNewsAd or showRewardAd. Those methods store the entity, fill the texts, call show()
 * to wire click handling and report exposure, and post the presenter binding to the container.
 * Every ActLogHelper report except setEntryInfo is gated by controllerEnabled. An
 * IntProgressListener in dialogData gets a separate value for show, the close view, the close
 * button and the reward button.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.support.shadow.download.DownloadButtonBinder;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.view.TouchInterceptRelativeLayout;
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

import com.android.ots.flavor.gdt.MediationContainer;
import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.reward.DoubleRewardListener;
import com.pelraria.common.view.widget.dialog.reward.RewardClickInfo;
import com.pelraria.common.view.widget.dialog.reward.DialogData;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.lib.common.utils.NumberUtil;

import java.util.ArrayList;
import java.util.LinkedList;

@SuppressWarnings("unchecked")
public abstract class NewsRewardDialog extends BaseDialog implements NewsBannerHelper.LayoutReadyListener {

    /**
     * Stored by init before bindViews, because the inflater and the fallback download binding both
     * read it.
     */
    protected Context context;
    /**
     * 當前廣告的對話框样式
     */
    protected int dialogStyle;

    private ImageView adImage;
    private ImageView iconView;
    private ViewGroup container;
    private TextView descText;
    private TextView topicText;
    private TextView actionText;
    protected View rewardButton;
    protected View closeView;
    protected View closeButton;
    /**
     * Created over adContainer in bindViews and passed to the view-event report in onLayoutReady
     * and to every AdUtils.showAdView call.
     */
    private android.support.shadow.model.AdTouchTracker clickInfo;
    /**
     * Null until setAdData runs, so every listener callback checks it before using its listener.
     */
    protected DialogData dialogData;
    /**
     * Supplies the page views, the image check, auto scroll and binding, and calls back
     * onLayoutReady because this dialog is its LayoutReadyListener.
     */
    private NewsBannerHelper presenter;
    protected ActLogHelper exposureController;
    private DownloadButtonBinder downloadHelper;

    /**
     * Set by showRewardAd on every call, but by showNewsAd only when the presenter finds images;
     * show(), reporting and dismiss() all read it.
     */
    private NewsEntity newsEntity;
    /**
     * Non-null only after showRewardAd. When set, dispatchAdLoad takes the placeholder path, and
     * exposure and fallback clicks report through NewsAdReporter.
     */
    private AdRewardInfo pigData;

    private LinearLayout descLayout;
    private TouchInterceptRelativeLayout adContainer;

    /**
     * 是否使能中部流程的打點.
     */
    protected boolean controllerEnabled = true;
    private DoubleRewardListener doubleRewardListener;
    /**
     * Hidden by showNewsAd when the entity has no images; in the source-two branch it hosts the
     * native ad binding.
     */
    private MediationContainer mediationContainer;

    protected View doubleRewardButton;

    /**
     * Delegates to the three-argument constructor with the theme R.style.b, so the dialog is fully
     * initialised when this returns.
     */
    public NewsRewardDialog(Context context, int dialogStyle) {
        this(context, dialogStyle, R.style.b);
        downloadHelper = new DownloadButtonBinder();
    }

    /**
     * getLayoutResId is reached through init before any subclass field initialiser has run, so an
     * implementation must not rely on subclass state.
     */
    public NewsRewardDialog(Context context, int dialogStyle, int themeResId) {
        super(context, themeResId);
        this.dialogStyle = dialogStyle;
        downloadHelper = new DownloadButtonBinder();
        init(context);
    }

    /**
     * With cancel and outside-touch dismissal off, only the click handlers below can close the
     * dialog. onInitView runs last so subclasses see bound views and attached listeners.
     */
    private void init(Context context) {
        this.context = context;
        bindViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onInitView();
    }

    protected abstract int getLayoutResId();

    /**
     * 在視圖依賴注入之後，用以執行自定義的View初始化邏輯
     */
    protected void onInitView() {

    }

    /**
     * The reward, close, close-button and double-reward views are null-checked, so a layout may
     * omit them. The other views are used later without checks, so the layout must provide them
     * with the cast types.
     */
    private void bindViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutResId(), null));
        container = (ViewGroup) findViewById(R.id.l3);
        descText = (TextView) findViewById(R.id.a_);
        topicText = (TextView) findViewById(R.id.a6);
        rewardButton = findViewById(R.id.ah);

        closeView = findViewById(R.id.ad);
        closeButton = findViewById(R.id.k_);

        adContainer = (TouchInterceptRelativeLayout) findViewById(R.id.a5);
        actionText = (TextView) findViewById(R.id.m2);
        adImage = (ImageView) findViewById(R.id.fo);
        iconView = (ImageView) findViewById(R.id.b8);
        descLayout = (LinearLayout) findViewById(R.id.a7);
        doubleRewardButton = findViewById(R.id.af);
        // Tracker, logger and presenter exist from construction on, so the setters and show paths
        // can use them at once.
        clickInfo = new android.support.shadow.model.AdTouchTracker(adContainer);
        exposureController = new ActLogHelper();
        presenter = new NewsBannerHelper(this);
        if (rewardButton != null) {
            rewardButton.setOnClickListener(this::onRewardClicked);
        }

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close view sends progress 0 and switches the popup state off; it does not
                    // send the secondary report that closeButton sends.
                    if (dialogData != null && dialogData.listener != null &&
                            android.support.shadow.rewardvideo.listener.IntProgressListener.class.isAssignableFrom(dialogData.listener.getClass())) {
                        ((android.support.shadow.rewardvideo.listener.IntProgressListener) dialogData.listener).onProgress(0);
                    }
                    disableAdControl();
                    dismiss();
                }
            });
        }
        mediationContainer = (MediationContainer) findViewById(R.id.eq);
        if (doubleRewardButton != null) {
            doubleRewardButton.setOnClickListener(this::onDoubleRewardClicked);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close button sends progress 1 and then the secondary close report before
                    // dismissing.
                    if (dialogData != null && dialogData.listener != null &&
                            android.support.shadow.rewardvideo.listener.IntProgressListener.class.isAssignableFrom(dialogData.listener.getClass())) {
                        ((android.support.shadow.rewardvideo.listener.IntProgressListener) dialogData.listener).onProgress(1);
                    }
                    onCloseAdClicked();
                    dismiss();
                }
            });
        }
    }


    private void onRewardClicked(View view) {
        // Reward button sends progress 2, then the entry-only report, then dismisses.
        if (dialogData != null && dialogData.listener != null &&
                android.support.shadow.rewardvideo.listener.IntProgressListener.class.isAssignableFrom(dialogData.listener.getClass())) {
            ((android.support.shadow.rewardvideo.listener.IntProgressListener) dialogData.listener).onProgress(2);
        }
        onDownloadAdClicked();
        dismiss();
    }

    /**
     * Dismisses first. The listener runs and the primary report is sent only when a listener was
     * set; without one the button just closes the dialog.
     */
    private void onDoubleRewardClicked(View view) {
        dismiss();
        if (doubleRewardListener != null) {
            doubleRewardListener.onDoubleRewardClicked();
            notifyRewardGranted();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Layout for the ad label in the source-two branch: 46×14 dp, anchored bottom-right, 86 dp
     * from the bottom and 26 dp from the right. It is protected so subclasses can move the label.
     */
    protected FrameLayout.LayoutParams createAdLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                AdUtils.dpToPx(46), AdUtils.dpToPx(14));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = AdUtils.dpToPx(86);
        params.rightMargin = AdUtils.dpToPx(26);
        return params;
    }


    /**
     * 對話框全屏
     */
    private void setFullScreen() {
        // Matches the parent in both directions so the inflated layout fills the screen.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }

    /**
     * 設置廣告配置資訊，用以上報。
     */
    public void setAdData(DialogData data) {
        // Call this before showing the dialog: show() sends progress 3 only when dialogData and
        // its listener are present, and setEntryInfo hands the same data to the logger.
        dialogData = data;
        exposureController.setEntryInfo(data);
        RewardClickInfo info = data.info;
    }

    /**
     * Returns this so PigDialogHelper can chain it after setControllerEnabled.
     */
    public NewsRewardDialog setDoubleRewardListener(DoubleRewardListener listener) {
        this.doubleRewardListener = listener;
        return this;
    }

    /**
     * With false, every exposureController report except setEntryInfo becomes a no-op.
     */
    public NewsRewardDialog setControllerEnabled(boolean enabled) {
        this.controllerEnabled = enabled;
        return this;
    }


    /**
     * 將廣告內容設置到對話框内
     */

    public void showNewsAd(NewsEntity newsEntity) {
        // The entity is stored and bound only when the presenter reports images; otherwise only
        // the mediation container is hidden. Description and topic views are made visible only for
        // non-empty text.
        if (presenter.hasImages(newsEntity)) {
            adContainer.setVisibility(View.VISIBLE);
            this.newsEntity = newsEntity;
            if (!NumberUtil.isNullOrEmpty(newsEntity.getDesc())) {
                descLayout.setVisibility(View.VISIBLE);
                descText.setText(newsEntity.getDesc());
            }
            if (!NumberUtil.isNullOrEmpty(newsEntity.getTopic())) {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(newsEntity.getTopic());
            }
            bindDownloadState(newsEntity);
            // The exposure count rises once for each showNewsAd call that finds images.
            newsEntity.increaseExposureCount();
            AdUtils.setAdLabelImage(adImage, newsEntity, true);
        } else {
            mediationContainer.setVisibility(View.GONE);
        }
        // show() wires clicks and reports exposure at once, while the presenter binding is
        // deferred by dispatchAdLoad.
        show();
        dispatchAdLoad();
    }

    /**
     * Unlike showNewsAd, this checks no images and leaves the exposure count alone. Storing
     * pigData sends later steps down the placeholder path.
     */
    public void showRewardAd(AdRewardInfo data) {
        pigData = data;
        newsEntity = data.getNewsEntity();
        if (!NumberUtil.isNullOrEmpty(data.getTitle())) {
            descText.setText(data.getTitle());
            descLayout.setVisibility(View.VISIBLE);
        }
        bindDownloadState(newsEntity);
        AdUtils.setAdLabelImage(adImage, newsEntity, true);
        show();
        dispatchAdLoad();
    }

    private void dispatchAdLoad() {

        // Posting to the container runs the binding after the current main-thread work, so show()
        // has already returned when the presenter binds.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (pigData != null) {
                    presenter.applyPlaceholder(pigData);
                } else {
                    presenter.bindNews(newsEntity, NewsRewardDialog.this);
                }
            }
        });
    }

    @Override
    public void onLayoutReady() {
        // Type-one ads get their view event here, once layout is ready, together with the touch
        // tracker; other ads were already reported in reportAdExposure.
        if (newsEntity != null && AdUtils.isTypeOneAd(newsEntity)) {
            android.support.shadow.report.AdEventReporter.reportViewEventWithModel(newsEntity.getLocalAdPosition(), adContainer, clickInfo, newsEntity);
        }
    }

    @Override
    public void show() {
        super.show();
        if (newsEntity != null) {
            // The dialog style is written onto the entity before the views are wired and exposure
            // is reported.
            newsEntity.setDialogStyle(dialogStyle);
        }
        setupAdViews();
        reportAdExposure();
        enableAdControl();
        if (dialogData != null && dialogData.listener != null &&
                android.support.shadow.rewardvideo.listener.IntProgressListener.class.isAssignableFrom(dialogData.listener.getClass())) {
            ((android.support.shadow.rewardvideo.listener.IntProgressListener) dialogData.listener).onProgress(3);
        }
    }

    @Override
    public void dismiss() {
        // Auto scroll stops before the window goes away, and the download binder is released for
        // the current entity afterwards.
        presenter.stopAutoScroll();
        super.dismiss();
        downloadHelper.unbindView(newsEntity);
    }

    private void setupAdViews() {
        final LinkedList<View> clickViews = presenter.getPageViews();
        // Three mutually exclusive wirings: native registration, source-two binding into
        // mediationContainer, or plain click listeners with the download binder.
        if (android.support.shadow.utils.AdDisplayHelper.isNativeAd(newsEntity)) {
            View[] views = collectClickableViews(clickViews);
            android.support.shadow.utils.AdDisplayHelper.registerNativeAd(newsEntity, container, views, new android.support.shadow.interfaces.AdEventListener() {
                @Override
                public void onClick(View view) {
                    // A click on actionText (id m2) counts as an ad click, and any other
                    // registered view counts as a skip; onClose uses the same split.
                    if (view.getId() == R.id.m2) {
                        onAdClicked();
                    } else {
                        onSkipAd();
                    }
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onClose(View view) {
                    if (view.getId() == R.id.m2) {
                        onAdClicked();
                    } else {
                        onSkipAd();
                    }
                }
            });
        } else if (AdUtils.isAdSourceTwo(newsEntity)) {
            // Description, icon, page views, topic and action text are all handed to the
            // source-two binder as clickable views; its action callback counts as a skip.
            ArrayList<View> list = new ArrayList<>();
            list.add(descText);
            list.add(iconView);
            list.addAll(clickViews);
            list.add(topicText);
            list.add(actionText);
            FrameLayout.LayoutParams params = createAdLayoutParams();
            com.android.ots.flavor.gdt.NativeAdBinder.bindNativeAd(getContext(), newsEntity, list, mediationContainer, params, new android.support.shadow.interfaces.ActionListener() {
                @Override
                public void onAction() {
                    onSkipAd();
                }
            });

        } else {
            // Fallback: the download binder drives actionText, and one shared listener serves the
            // container, actionText and every page view.
            downloadHelper.bindView(context, newsEntity, actionText);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With pigData the click goes through NewsAdReporter and showAdView always
                    // gets false; for a news entity only actionText passes true. clickViews.get(0)
                    // needs the presenter to have returned at least one page view.
                    if (pigData != null) {
                        android.support.shadow.feed.report.NewsAdReporter.report(1, newsEntity);
                        AdUtils.showAdView(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), clickInfo, false);
                    } else if (newsEntity != null) {
                        if (view.getId() == R.id.m2) {
                            AdUtils.showAdView(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), clickInfo, true);
                        } else {
                            AdUtils.showAdView(newsEntity.getLocalAdPosition(), newsEntity, clickViews.get(0), clickInfo, false);
                        }
                    }
                    if (view.getId() == R.id.m2) {
                        onAdClicked();
                    } else {
                        onSkipAd();
                    }
                }
            };
            adContainer.setOnClickListener(onClickListener);
            actionText.setOnClickListener(onClickListener);
            for (View view : clickViews) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 收集所有可点击区域，用于注册点击事件
     */
    private View[] collectClickableViews(LinkedList<View> clickViews) {
        // The two fixed slots come first. For example, three page views give an array of five:
        // adContainer, actionText, then the pages in list order.
        View[] views = new View[clickViews.size() + 2];
        views[0] = adContainer;
        views[1] = actionText;
        int index = 2;
        for (View view : clickViews) {
            views[index++] = view;
        }
        return views;
    }

    private void reportAdExposure() {
        // The placeholder path reports only through NewsAdReporter. For news, the ad event is
        // always sent, and the view event is sent here only for ads that are not type one.
        if (pigData != null) {
            android.support.shadow.feed.report.NewsAdReporter.report(2, newsEntity);
        } else if (newsEntity != null) {
            android.support.shadow.report.AdEventReporter.reportAdEvent(newsEntity.getLocalAdPosition(), newsEntity);
            if (!AdUtils.isTypeOneAd(newsEntity)) {
                android.support.shadow.report.AdEventReporter.reportViewEvent(newsEntity.getLocalAdPosition(), adContainer, newsEntity);
            }
        }
    }

    private void enableAdControl() {
        setAdControl(true);
    }

    private void disableAdControl() {
        setAdControl(false);
    }

    /**
     * Shared gate for popup state: true when the dialog is shown, false when the close view is
     * tapped.
     */
    private void setAdControl(boolean enabled) {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportPopupState(enabled);
    }

    /**
     * Each handler here sends one distinct report and does nothing when controllerEnabled is
     * false: skip goes to reportDefault, ad click to reportTertiary, granted reward to
     * reportPrimary, close button to reportSecondary and reward button to reportEntryOnly.
     */
    private void onSkipAd() {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportDefault();
    }

    private void onAdClicked() {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportTertiary();
    }

    /**
     * Protected so subclasses can report a granted reward; in this class it runs only after the
     * double-reward listener.
     */
    protected void notifyRewardGranted() {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportPrimary();
    }

    private void onCloseAdClicked() {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportSecondary();
    }

    private void onDownloadAdClicked() {
        if (!controllerEnabled) {
            return;
        }
        exposureController.reportEntryOnly();
    }

    /**
     * Maps the entity's download flag to one of three button states for AdUtils.setButtonText: "2"
     * gives state 2, and a value matching neither compared string gives 3.
     */
    private void bindDownloadState(NewsEntity newsEntity) {
        int buttonState;
        if ("".equals(newsEntity.getIsdownload())) {
            buttonState = 1;
        } else if ("2".equals(newsEntity.getIsdownload())) {
            buttonState = 2;
        } else {
            buttonState = 3;
        }
        AdUtils.setButtonText(actionText, buttonState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Auto scroll runs only while the dialog window has focus, so it pauses when another
        // window takes focus.
        if (hasFocus) {
            presenter.resumeAutoScroll();
        } else {
            presenter.stopAutoScroll();
        }
    }
}
