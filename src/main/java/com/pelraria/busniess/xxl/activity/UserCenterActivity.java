/*
 * Runs a user-center screen with two tabs: a personal page filled from the account manager and a
 * remote game-info request, and a settings list backed by settingItems and its adapter. onCreate
 * binds the views and restores both volume toggles from preferences, then builds the settings
 * rows. It then starts the account display, the game-info request, the activity-entry load and the
 * popup-ad load. onResume repeats the game-info request so balance and progress refresh whenever
 * the screen returns. Fixed buttons go through onViewClicked, settings rows through the adapter
 * listener, and confirmation dialogs report back through dialogListener keyed by a from-tag. The
 * screen also observes the app event bus to refresh account data or jump to login, and stops
 * observing in onDestroy.
 */
package com.pelraria.busniess.xxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialogFactory;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.xxl.api.ActiveInfoLoader;
import com.pelraria.busniess.xxl.api.GameInfoRequester;
import com.pelraria.busniess.xxl.adapter.SettingMultiAdapter;
import com.pelraria.busniess.xxl.bean.ActiveInfo;
import com.pelraria.busniess.xxl.bean.SettingBean;
import com.pelraria.busniess.xxl.view.PopHomeAdController;
import com.pelraria.common.prefs.PrefsHelper;
import com.pelraria.lib.common.utils.CacheUtil;
import com.pelraria.lib.common.utils.ClipboardUtil;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.NumberUtil;
import com.pelraria.lib.common.image.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity implements Observer {
    /**
     * This is the label of the exit row. refreshLogoutText switches it between a login prompt and
     * a logout label depending on whether an account is logged in.
     */
    @Bind(R.id.na)
    TextView st_tuichudenglu;
    @Bind(R.id.pa)
    TextView mTv_head_nickname;
    @Bind(R.id.k2)
    RecyclerView recyclerView;
    // 点击事件间隔时间
    private long clickIntervalMillis = 1000L;
    @Bind(R.id.m2)
    TextView adActionView;
    /**
     * Time of the last function-entry click that onFunctionClick accepted. It starts at 0, so the
     * first click always passes the interval check.
     */
    private long lastClickTime;
    @Bind(R.id.fv)
    ImageView ivClose;
    @Bind(R.id.ri)
    ImageView mIv_content_bg;
    @Bind(R.id.rj)
    ImageView mIv_head_bg;
    @Bind(R.id.g1)
    ImageView mIv_frame;
    @Bind(R.id.g2)
    ImageView mIv_head_view;
    @Bind(R.id.ha)
    ImageView mIv_trophy_bg;
    @Bind(R.id.h5)
    ImageView mIv_stars_bg;
    @Bind(R.id.pm)
    FontedTextView mTv_nickname;
    @Bind(R.id.qa)
    FontedTextView mTv_strength;
    @Bind(R.id.oy)
    FontedTextView mTv_coupon;
    @Bind(R.id.qu)
    FontedTextView mTv_yaoqingma;
    @Bind(R.id.pb)
    TextView mTv_head_strength;
    @Bind(R.id.p_)
    TextView mTv_head_coupon;
    @Bind(R.id.pc)
    TextView mTv_head_yaoqingma;
    @Bind(R.id.ql)
    TextView mTv_trophy_info;
    @Bind(R.id.q9)
    TextView mTv_stars_info;
    @Bind(R.id.ji)
    ProgressBar mProgressBar_trophy; //奖杯进度条
    @Bind(R.id.jh)
    ProgressBar mProgressBar_stars; //星星进度条
    @Bind(R.id.bv)
    ConstraintLayout mCl_personal_page; //个人页面
    @Bind(R.id.ei)
    FrameLayout mFl_frame_view; //头像框
    /**
     * Starts true, so the personal page is treated as the tab shown first. onViewClicked uses it
     * to ignore taps on the tab that is already shown.
     */
    private boolean isPersonalTabShown = true; //个人tab，还是设置tab
    /**
     * This count is never reset. Once it passes six, every further tap copies again.
     */
    private int accidCopyTapCount; //连续点击复制accid的次数
    private SettingMultiAdapter settingAdapter;
    private List<SettingBean> settingItems = new ArrayList<>();
    /**
     * Set on each settings-row tap before any dialog opens, so the clear-cache callback knows
     * which row to update when the dialog closes.
     */
    private int selectedSettingIndex; //选中的设置项
    private PopHomeAdController floatWindow; //首弹
    /**
     * Loads the function-entry strip. onDestroy clears it and sets it to null.
     */
    private ActiveInfoLoader activeInfoLoader;
    @Bind(R.id.rh)
    View mV_center_content;
    @Bind(R.id.hv)
    LinearLayout ll_function;
    @Bind(R.id.s8)
    ImageView volume_back;
    @Bind(R.id.s9)
    ImageView volume_game;
    @Bind(R.id.ac)
    ImageView addCode;
    private boolean isVolumeEnabled = true;
    private boolean isShowAdFlag = true;
    @Bind(R.id.bu)
    ConstraintLayout mCl_head_backgroud;
    @Bind(R.id.c1)
    ConstraintLayout mCl_setting_page;
    @Bind(R.id.gd)
    ImageView mIv_personal;
    @Bind(R.id.gr)
    ImageView mIv_setting;
    @Bind(R.id.kj)
    RelativeLayout mRl_exit;
    @Bind(R.id.ci)
    FontedTextView mCopy;
    private GameInfoRequester userInfoLoader;
    /**
     * 弹框监听
     */
    private CommonDialogFactory.DialogCallback dialogListener = new CommonDialogFactory.DialogCallback() {
        @Override
        public void onConfirm(String from) {
            "dialog_from_exit_login".equals(from);
        }

        // Both the clear-cache action and the logout action run from this callback, chosen by the
        // from-tag that was passed when the dialog was created.
        @Override
        public void onCancel(String from) {
            if ("dialog_from_clear_cache".equals(from)) {
                clearCache();
                ToastUtils.showShortRes(R.string.cj);
                // Updates the row only if the stored index is still within the list and still
                // points at the cache row, since the list can be rebuilt while the dialog is open.
                // The text is set straight to a zero size instead of measuring the cache again,
                // and only that one row is redrawn.
                if (settingItems != null && settingItems.size() > selectedSettingIndex && TextUtils.equals("tag_setting_clear",
                        settingItems.get(selectedSettingIndex).getTag())) {
                    settingItems.get(selectedSettingIndex).setRightMsg("0.00M");
                    settingAdapter.notifyItemChanged(selectedSettingIndex);
                }
            } else if ("dialog_from_exit_login".equals(from)) {
                logout();
            }
        }

        @Override
        public void onExtra(String from) {

        }
    };

    /**
     * Opens this screen from any context through the shared intent helper.
     */
    public static void start(Context context) {
        IntentUtil.startActivity(context, UserCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the base class restores no saved state.
        // The screen always rebuilds from scratch.
        super.onCreate(null);
        setContentView(R.layout.aj);
        ActivityLogger.log("1000011", "page", "qmxtg", "", "", "show");
        // Views must be bound before the next lines touch adActionView and the volume toggles.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy. update is called for each event published on
        // the bus while the screen is registered.
        AppEventBus.getInstance().addObserver(this);
        adActionView.setVisibility(View.GONE);
        // Each selected state mirrors the stored flag, which defaults to on (true) when nothing
        // has been saved yet.
        volume_game.setSelected(PrefsHelper.getBoolean(this, "gameVolume", true));
        volume_back.setSelected(PrefsHelper.getBoolean(this, "backVolume", true));
        // initViews must run first. It creates floatWindow, which initPresenters uses, and
        // settingAdapter, which setupItemClickListener needs.
        initViews();
        initPresenters();
        setupItemClickListener();
    }

    /**
     * Creates both loaders and starts the requests. Results arrive through callbacks, so the views
     * are filled in later, not on return from this method.
     */
    private void initPresenters() {
        userInfoLoader = new GameInfoRequester();
        activeInfoLoader = new ActiveInfoLoader();
        refreshAccountInfo();
        loadUserInfo();
        activeInfoLoader.load(this::onActiveInfoLoaded);
        floatWindow.loadPopHomeAd();
    }

    private void onActiveInfoLoaded(ActiveInfo data) {
        // Skips all work if the result arrives after the screen is destroyed, so no views of a
        // finished screen are touched.
        if (isDestroy()) {
            return;
        }
        if (data == null) {
            // INVISIBLE hides the strip but keeps its space in the layout.
            ll_function.setVisibility(View.INVISIBLE);
            return;
        }

        // Any exception while building the entries is swallowed. ll_function keeps whatever
        // children and visibility it had reached when the exception occurred.
        try {
            showFunctionEntries(data);
        } catch (Exception e) {

        }
    }


    /**
     * Requests game info and fills the personal page. It is called from initPresenters and again
     * from every onResume.
     */
    private void loadUserInfo() {
        userInfoLoader.requestGameInfo(new GameInfoRequester.GameInfoCallback() {
            @Override
            public void onInfoSuccess(String jsonObj) {
                try {
                    JSONObject jobj = new JSONObject(jsonObj);
                    JSONObject jing = jobj.getJSONObject("data");
                    int gold = jing.getInt("balance");
                    int tili = jing.getInt("energy");
                    int lv = jing.getInt("lv");
                    int total_lv = jing.getInt("total_lv");
                    int current_star = jing.getInt("current_star");
                    int total_star = jing.getInt("total_star");
                    mTv_strength.setText("体　力：");
                    mTv_head_strength.setText("" + tili);
                    mTv_head_strength.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.l4), null, null, null);
                    // The balance is divided by 10000 and cut, not rounded, to two decimals. For
                    // example, 123456 becomes 12.3456, then 12.34, and the label reads "123456 ≈
                    // 12.34".
                    double dou = new BigDecimal(gold).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).doubleValue();
                    mTv_coupon.setText("红包券：");
                    mTv_head_coupon.setText(gold + " ≈ " + dou);
                    mTv_head_coupon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ky), null, null, null);
                    // The invite-code label, its value and the copy button are shown only for a
                    // logged-in account.
                    if (AccountManager.getInstance(UserCenterActivity.this).isNotLoggedIn()) {
                        mTv_yaoqingma.setVisibility(View.GONE);
                        mTv_head_yaoqingma.setVisibility(View.GONE);
                        mCopy.setVisibility(View.GONE);
                    } else {
                        mTv_yaoqingma.setVisibility(View.VISIBLE);
                        mTv_head_yaoqingma.setVisibility(View.VISIBLE);
                        mCopy.setVisibility(View.VISIBLE);
                        mTv_yaoqingma.setText("邀请码：");
                        mTv_head_yaoqingma.setText("" + AccountManager.getInstance(context).getInviteCode());
                    }
                    mTv_trophy_info.setText("最高关卡(" + lv + "/" + total_lv + ")");
                    mTv_stars_info.setText("最高星数(" + current_star + "/" + total_star + ")");
                    // Zero totals are skipped because BigDecimal.divide would throw. The bar then
                    // keeps its previous progress.
                    if (total_lv != 0) {
                        // Rounds the ratio half-down to two decimals and scales it to a
                        // percentage. For example, 7/30 = 0.2333 gives 0.23 and then 23, while 1/8
                        // = 0.125 gives 0.12 and then 12.
                        int trop = new BigDecimal(lv).divide(new BigDecimal(total_lv), 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).intValue();
                        mProgressBar_trophy.setProgress(trop);
                    }
                    if (total_star != 0) {
                        int star = new BigDecimal(current_star).divide(new BigDecimal(total_star), 2, BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).intValue();
                        mProgressBar_stars.setProgress(star);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInfoFail() {
                ToastUtils.showLong("网络异常");
            }
        });
    }

    /**
     * Fills the nickname, the exit-row label and the avatar from the account manager. The null
     * checks skip the nickname labels when their fields are unset.
     */
    private void refreshAccountInfo() {
        AccountManager am = AccountManager.getInstance(this);
        if (null != mTv_nickname) mTv_nickname.setText("昵　称：");
        if (null != mTv_head_nickname) mTv_head_nickname.setText(am.getNickname());
        refreshLogoutText();
        ImageLoader.load(this, mIv_head_view, am.getAvatar(), R.drawable.icon_xtg);
    }

    /**
     * 显示功能区
     */
    private void showFunctionEntries(ActiveInfo data) {
        // Hides the strip when any checked level of the nested response is missing or the entry
        // list is empty.
        if (data == null || data.getData() == null || data.getData().getInfo().getWallet() == null || data.getData().getInfo().getWallet().getDetail() == null || data.getData().getInfo().getWallet().getDetail().getList() == null || data.getData().getInfo().getWallet().getDetail().getList().size() == 0) {
            ll_function.setVisibility(View.INVISIBLE);
            return;
        }
        ll_function.setVisibility(View.VISIBLE);

        final List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = data.getData().getInfo().getWallet().getDetail().getList();
        // Each entry becomes an ImageView 80dp tall with zero width and weight 1, so the entries
        // share the row width equally. For example, three entries each take a third.
        int margin = DensityUtils.dp2px(this, 80);
        // Removing the old children first keeps a repeated load from appending duplicate entries.
        ll_function.removeAllViews();
        for (final ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean bean : list) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    margin);
            params.weight = 1;
            imageView.setLayoutParams(params);
            ImageLoader.load(context, imageView, bean.getImg());
            // The whole list is passed along so onFunctionClick can check whether it contains a
            // MallActivity entry.
            imageView.setOnClickListener(clicked -> {
                onFunctionClick(bean, list, clicked);
            });
            ll_function.addView(imageView, params);
        }
    }

    /**
     * 功能项点击事件
     */
    private void onFunctionClick(ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean bean, List list, View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Navigation is skipped for clicks that come within clickIntervalMillis (1000 ms) of the
        // last accepted one. For example, taps at 0 ms and 600 ms open a page once. The log call
        // at the end still runs for every click.
        if (currentTimeMillis - lastClickTime >= clickIntervalMillis) {
            lastClickTime = currentTimeMillis;
            // An entry whose url is exactly "MallActivity" is not opened from here.
            if (!"MallActivity".equals(bean.getUrl())) {
                String item_url = bean.getUrl();
                if (item_url != null && item_url.contains(ApiUrls.indexPageUrl.replace("https://", "")) && containsMallActivity(list)) {
                    item_url = NumberUtil.appendParam(item_url, "m=true");
                }
                // A logged-out user who taps an invite page gets a toast and is sent to login
                // instead of the page.
                if (AccountManager.getInstance(this).isNotLoggedIn() && item_url != null && item_url.contains("invite.html")) {
                    ToastUtils.showLong("请先登录");
                    LoginPigActivity.startWithCoins(this, ConfigPreferences.getInt("LoginCoinsConfig", 0));
                } else if (NumberUtil.parseInt(bean.getPage_style()) == 0) {
                    H5Navigator.openUrlDefaultStyle(this, item_url);
                } else {
                    H5Navigator.openUrl(this, item_url);
                }
            }
        }
        ActivityLogger.log(bean.getActentryid(), "entry", "qmxtg", "", bean.getMaterialid(), "click");
    }

    /**
     * Scans the list in order and stops at the first entry whose url is "MallActivity". A null or
     * empty list returns false.
     */
    private boolean containsMallActivity(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean bean : list) {
                if ("MallActivity".equals(bean.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ButterKnife.bind(this);
        loadImages();
        buildSettingItems();
        settingAdapter = new SettingMultiAdapter(this, settingItems);
        // Rows are stacked vertically in one list, with the adapter deciding each row's layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(settingAdapter);
        // Created here so that initPresenters and onWindowFocusChanged find it already set.
        floatWindow = new PopHomeAdController(this);
    }

    private void refreshLogoutText() {
        if (null != st_tuichudenglu) {
            // Evaluated at each call, so the label follows the current login state whenever
            // refreshAccountInfo runs.
            st_tuichudenglu.setText(AccountManager.getInstance(this).isNotLoggedIn() ? "立即登录" : "退出登录");
        }
    }

    /**
     * 设置项
     */
    private void buildSettingItems() {
        // Clearing first lets the indulge-dialog dismissal rebuild the rows in place instead of
        // appending a second set.
        if (settingItems != null && settingItems.size() > 0) {
            settingItems.clear();
        }

        // The real-name row is added only when city_status is 1 (the default). binding_status
        // chooses its form: 2 (the default) gives a tappable prompt, while 1 and 0 give a verified
        // row with different right-hand text. Any other value adds no row, which shifts every
        // later row up one position.
        if (ConfigPreferences.getInt("city_status", 1) == 1) {
            int isIndulge = ConfigPreferences.getInt("binding_status", 2);
            if (isIndulge == 2) {
                //未实名认证
                settingItems.add(new SettingBean(R.drawable.li, "前往实名认证", R.drawable.hz, null, 0, "tag_setting_go_indulge", 1));
            } else if (isIndulge == 1) {
                settingItems.add(new SettingBean(R.drawable.li, "已认证", 0, "未成年用户", 0, "tag_setting_indulge", 1));
            } else if (isIndulge == 0) {
                settingItems.add(new SettingBean(R.drawable.li, "已认证", 0, "成年人用户", 0, "tag_setting_indulge", 1));

            }
        }
        // The cache size is measured once, when the list is built. Only a clear-cache action
        // rewrites it afterwards.
        settingItems.add(new SettingBean(R.drawable.lj, "清理缓存", 0, getCacheSizeText(), 0, "tag_setting_clear", 1));
        settingItems.add(new SettingBean(R.drawable.lk, "绑定账号", R.drawable.hz, null, 0, "tag_setting_bind", 1));
        settingItems.add(new SettingBean(R.drawable.ll, "反馈投诉", R.drawable.hz, null, 0, "tag_setting_feedback", 1));
        settingItems.add(new SettingBean(R.drawable.lm, "关于我们", R.drawable.hz, null, 0, "tag_setting_about", 1));
        settingItems.add(new SettingBean(R.drawable.ln, "客服信息", R.drawable.hz, null, 0, "tag_setting_server", 1));
        settingItems.add(new SettingBean(R.drawable.lo, "检查更新", 0, getVersionText(), 0, "tag_setting_update", 1));
    }

    /**
     * Sets background and frame images for the fixed views and makes both progress bars visible
     * before any data arrives.
     */
    private void loadImages() {
        ImageLoader.load((Activity) this, (View) mIv_head_bg, R.drawable.kv);
        ImageLoader.load((Activity) this, (View) mIv_content_bg, R.drawable.ku);
        ImageLoader.load(this, mCl_head_backgroud, R.drawable.lq);
        ImageLoader.load(this, mV_center_content, R.drawable.kw);
        ImageLoader.load(this, ll_function, R.drawable.kx);
        ImageLoader.load(this, ivClose, R.drawable.hf);
        ImageLoader.load(this, mIv_frame, R.drawable.kz);
        ImageLoader.load(this, mIv_trophy_bg, R.drawable.l5);
        ImageLoader.load(this, mIv_stars_bg, R.drawable.l3);
        mProgressBar_trophy.setVisibility(View.VISIBLE);
        mProgressBar_stars.setVisibility(View.VISIBLE);
        ImageLoader.load(this, mFl_frame_view, R.drawable.lp);
        ImageLoader.load(this, mRl_exit, R.drawable.hw);
    }

    /**
     * Rows are dispatched by their tag string, not by position, so the optional real-name row at
     * the top does not change what a tap does.
     */
    private void setupItemClickListener() {
        settingAdapter.a(new BaseQuickAdapter.a_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so dialogListener can later find this row.
                selectedSettingIndex = position;
                switch (((SettingBean) settingAdapter.b(position)).getTag()) {
                    case "tag_setting_clear"://清空缓存
                        ActivityLogger.log("1000011", "page", "qmxtg", "", "1", "click");
                        CommonDialogFactory.createDialogNew(UserCenterActivity.this, "确认清除缓存？", "", "清除", "dialog_from_clear_cache"
                                , dialogListener).show();
                        break;
                    case "tag_setting_bind":
                        // A logged-out user is sent to login instead of the account-binding
                        // screen, and no click is logged.
                        if (AccountManager.getInstance(UserCenterActivity.this).isNotLoggedIn()) {
                            LoginPigActivity.startWithCoins(UserCenterActivity.this, ConfigPreferences.getInt("LoginCoinsConfig", 0));
                        } else {
                            ActivityLogger.log("1000011", "page", "qmxtg", "", "2", "click");
                            PersonalCenterActivity.start(context, true);

                        }
                        break;
                    case "tag_setting_feedback":
                        ActivityLogger.log("1000011", "page", "qmxtg", "", "3", "click");
                        FeedbackActivity.start(context);
                        break;
                    case "tag_setting_about":
                        ActivityLogger.log("1000011", "page", "qmxtg", "", "4", "click");
                        H5Navigator.openUrl(context, ApiUrls.aboutUsPageUrl);
                        break;
                    case "tag_setting_server":
                        ActivityLogger.log("1000011", "page", "qmxtg", "", "5", "click");
                        H5Navigator.openUrl(context, ApiUrls.defaultPageUrl);
                        break;
                    case "tag_setting_update":
                        ActivityLogger.log("1000011", "page", "qmxtg", "", "6", "click");
                        UpdateManager.getInstance().checkUpdate(context, 1);
                        break;

                    case "tag_setting_go_indulge":
                        // A false return from showIndulgeDialog is treated as already verified,
                        // and only a toast appears. When a shown dialog is dismissed, the list is
                        // rebuilt from the current binding status and this position is redrawn.
                        if (!IndulgeManager.getInstance().showIndulgeDialog(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                buildSettingItems();
                                settingAdapter.notifyItemChanged(position);
                            }
                        })) {
                            ToastUtils.showLong("身份已认证");
                        }
                        // Logged whether or not the dialog was shown. This is the last case, so no
                        // break is needed.
                        ActivityLogger.log("1000072", "entry", "qmxtg", "", "", "click");

                }
            }
        });
    }

    /**
     * Measures the app's cache directory. Any exception while measuring returns "0M".
     */
    private String getCacheSizeText() {
        String cache_num = "";
        try {
            File file = new File(getCacheDir().getPath());
            cache_num = CacheUtil.getCacheSize(file);
        } catch (Exception e) {
            cache_num = "0M";
            e.printStackTrace();
        }

        return cache_num;
    }

    /**
     * Reads the installed version name of this package. It returns null if the lookup throws.
     */
    private String getVersionText() {
        String versionName = null;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    //退出登录
    public void logout() {
        // This method does not touch the views. The label and nickname change only when
        // refreshAccountInfo runs.
        AccountManager.getInstance(this).logout();
    }


    private void clearCache() {
        // Uses the application context, so the clearing does not depend on this activity staying
        // alive.
        CacheUtil.clearAllCache(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Teardown steps are: stop and drop the entry loader, hide the popup, stop observing the
        // bus so update is no longer called, then unbind, which sets the bound fields to null.
        super.onDestroy();
        if (activeInfoLoader != null) {
            activeInfoLoader.clear();
            activeInfoLoader = null;
        }
        if (floatWindow != null) {
            floatWindow.hideDialog();
        }
        AppEventBus.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves every fixed button, dispatched by view id. Each case returns directly.
     */
    @OnClick({R.id.fv, R.id.gd, R.id.gr, R.id.kj, R.id.ac, R.id.s9, R.id.s8, R.id.he, R.id.ci})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fv:
                ActivityLogger.log("1000011", "page", "qmxtg", "", "", "close");
                // Result code 101 is set before finishing, the same as in onBackPressed.
                setResult(101);
                UserCenterActivity.this.finish();
                return;
            case R.id.s9:
                // Flips the stored flag, whose default is true, and then reads it back, so the
                // icon always shows the value that was saved.
                PrefsHelper.putBoolean(this, "gameVolume", !PrefsHelper.getBoolean(this, "gameVolume", true));
                volume_game.setSelected(PrefsHelper.getBoolean(this, "gameVolume", true));
                return;
            case R.id.s8:
                PrefsHelper.putBoolean(this, "backVolume", !PrefsHelper.getBoolean(this, "backVolume", true));
                volume_back.setSelected(PrefsHelper.getBoolean(this, "backVolume", true));
                return;
            case R.id.ac://添加邀请码
                ActivityLogger.log("1000011", "page", "qmxtg", "", "7", "click");
                if (AccountManager.getInstance(this).isNotLoggedIn()) {
                    ToastUtils.showLong("请先登录");
                    LoginPigActivity.startWithCoins(this, ConfigPreferences.getInt("LoginCoinsConfig", 0));
                } else {
                    H5Navigator.openUrl(this, ApiUrls.fillInCodePageUrl);
                }
                return;
            case R.id.ci://复制邀请码
                ActivityLogger.log("1000011", "page", "qmxtg", "", "8", "click");
                if (ClipboardUtil.copyText(context, AccountManager.getInstance(context).getInviteCode())) {
                    ToastUtils.showLongRes(R.string.cw);
                }
                return;
            case R.id.gd://个人
                // Tapping the tab already shown does nothing. Otherwise both icons swap and the
                // two pages swap visibility.
                if (isPersonalTabShown) {
                    return;
                }
                mIv_personal.setImageResource(R.drawable.l2);
                mIv_setting.setImageResource(R.drawable.lr);
                mCl_setting_page.setVisibility(View.GONE);
                mCl_personal_page.setVisibility(View.VISIBLE);
                isPersonalTabShown = true;
                return;
            case R.id.gr://设置
                if (isPersonalTabShown) {
                    mIv_setting.setImageResource(R.drawable.ls);
                    mIv_personal.setImageResource(R.drawable.l1);
                    mCl_personal_page.setVisibility(View.GONE);
                    mCl_setting_page.setVisibility(View.VISIBLE);
                    isPersonalTabShown = false;
                } else {
                    return;
                }
                return;
            case R.id.kj://退出登录
                // When logged out, this row acts as a login button. Otherwise it asks for
                // confirmation, and dialogListener performs the logout.
                if (AccountManager.getInstance(this).isNotLoggedIn()) {
                    LoginPigActivity.startWithCoins(this, ConfigPreferences.getInt("LoginCoinsConfig", 0));
                    return;
                }
                // 退出登录
                ActivityLogger.log("1000011", "page", "qmxtg", "", "", "click");
                CommonDialogFactory.createDialogNew(UserCenterActivity.this, "确认退出登录？", "", "确定", "dialog_from_exit_login"
                        , dialogListener).show();
                return;
            case R.id.he://id连点7次后复制accid到剪贴板
                // Pre-increment means taps 1 to 6 do nothing, and the 7th and every later tap copy
                // the accid.
                if (++accidCopyTapCount > 6) {
                    ClipboardUtil.copyText(this, AccountManager.getInstance(this).getAccid());
                    ToastUtils.showLong("accid已复制到剪贴板");
                }
                return;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Ignores events that arrive after the screen is destroyed.
        if (isDestroy()) {
            return;
        }
        if (arg instanceof AppEvent) {
            // Type 6 sends the user to login and closes this screen. Types 2, 12 and 16 reload the
            // nickname, avatar and exit-row label. All other types are ignored.
            switch (((AppEvent) arg).getType()) {
                case 2:
                    refreshAccountInfo();
                    break;
                case 6:
                    LoginPigActivity.start(this);
                    finish();
                    break;
                case 12:
                case 16:
                    refreshAccountInfo();
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including the first one right after onCreate, so the
        // game-info request is made twice at startup.
        loadUserInfo();
        // The add-invite-code button is shown only while no invite code is bound, and this is
        // rechecked on every resume.
        if (AccountManager.getInstance(this).hasBoundInviteCode()) {
            addCode.setVisibility(View.GONE);
        } else {
            addCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (floatWindow != null) {
            // Forwards each focus change to the popup-ad controller. This is skipped before
            // initViews has created it.
            floatWindow.setVisibleState(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same result code as the close button before the default back handling finishes
        // the screen.
        setResult(101);
        super.onBackPressed();
        UserCenterActivity.this.finish();
    }
}
