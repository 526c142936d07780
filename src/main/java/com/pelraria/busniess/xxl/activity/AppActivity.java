/*
 * Bridges the Cocos2d-x game's Lua side to the app's network requesters, reward videos and reward
 * dialogs. Lua calls the static entry points. Each one saves the Lua function id under a key in
 * mFuncIDMap and, through mThis, starts a request or a reward video. The matching success or fail
 * override then sends the JSON, or a canned failure reply, back through doFuncWithGame.
 * doFuncWithGame waits 100 ms and calls the Lua function on the GL thread. While the activity is
 * paused it parks the reply in mFailMap, and onResume replays it. The activity also draws a
 * loading overlay with an animated progress bar, holds a wake lock while resumed, and leaves the
 * game when the app event bus posts event type 6.
 */
package com.pelraria.busniess.xxl.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.welvilia.qmxtg.R;
import com.pelraria.business.UserConfig;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.analytics.log.GameLogUploader;
import com.pelraria.business.analytics.log.OnlineLogUploader;
import com.pelraria.business.analytics.page.PageIdResolver;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity2;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.toast.impl.WindowToast;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.common.view.dialog.ProgressDialogFactory;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.business.indulge.LoadingDialogHost;
import com.pelraria.business.indulge.view.StrokeTextView;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.business.utils.UrlUtils;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.nativeh5.cache.PushRegistrar;
import com.pelraria.busniess.nativeh5.dsbridge.CocosBridge;
import com.pelraria.busniess.welcome.init.AppInitializer;
import com.pelraria.busniess.xxl.api.BaseRequest;
import com.pelraria.busniess.xxl.api.ChapterLoader;
import com.pelraria.busniess.xxl.api.CheckpointLoader;
import com.pelraria.busniess.xxl.api.GameRequester;
import com.pelraria.busniess.xxl.api.HongBaoRequester;
import com.pelraria.busniess.xxl.api.LotteryRequester;
import com.pelraria.busniess.xxl.api.MainRequester;
import com.pelraria.busniess.xxl.api.MatchRequester;
import com.pelraria.busniess.xxl.api.RankRequest;
import com.pelraria.busniess.xxl.api.SettleRequest;
import com.pelraria.busniess.xxl.api.ShopRequest;
import com.pelraria.busniess.xxl.api.SignRequest;
import com.pelraria.busniess.xxl.api.TaskRequester;
import com.pelraria.busniess.xxl.bean.AddStepInfo;
import com.pelraria.busniess.xxl.bean.FailInfo;
import com.pelraria.busniess.xxl.bean.GameInfo;
import com.pelraria.busniess.xxl.bean.LotteryInfo;
import com.pelraria.busniess.xxl.bean.MatchInfo;
import com.pelraria.busniess.xxl.bean.PlayerInfo;
import com.pelraria.busniess.xxl.bean.PropBean;
import com.pelraria.busniess.xxl.bean.SettleInfo;
import com.pelraria.busniess.xxl.bean.ShopInfo;
import com.pelraria.busniess.xxl.bean.SignInfo;
import com.pelraria.busniess.xxl.bean.StarInfo;
import com.pelraria.busniess.xxl.bean.StepInfo;
import com.pelraria.busniess.xxl.bean.TaskInfo;
import com.pelraria.busniess.xxl.bean.UserInfo;
import com.pelraria.common.prefs.PrefsHelper;
import com.pelraria.common.view.widget.dialog.PigDialogHelper;
import com.pelraria.common.view.widget.dialog.reward.DialogData;
import com.pelraria.common.view.widget.dialog.reward.builder.DialogBuilder;
import com.pelraria.common.view.widget.dialog.settlement.SettleAdLayout;
import com.pelraria.lib.common.utils.FastClickUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtil;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements BaseActivity2, LoadingDialogHost, ChapterLoader.ChapterCallback,
        CheckpointLoader.CheckpointCallback, GameRequester.GameCallback, HongBaoRequester.HongBaoCallback,
        LotteryRequester.LotteryCallback, MatchRequester.MatchCallback, RankRequest.RankCallback,
        BaseRequest.BaseCallback, SettleRequest.SettleCallback, ShopRequest.ShopCallback, SignRequest.SignCallback,
        TaskRequester.TaskCallback, MainRequester.MainCallback, Observer {
    /**
     * Keys of mFuncIDMap. Each ties a kind of request to the Lua function the game registered for
     * its reply. The success and fail handlers of a request both answer under the same key, so the
     * game gets exactly one reply per delivered result whichever way the request ends.
     */
    private static final String ADD_ENERGY = "addEnergy";
    private static final String ADV_ENERGY = "advEnergy";
    private static final String ADV_INFINITE_ENERGY = "advInfiniteEnergy";
    private static final String BUY_PROP = "buyProp";
    private static final String CHAPTER_LIST = "chapterList";
    private static final String CHECK_POINT_INFO = "checkpointInfo";
    private static final String DAILY_TASK = "dailyTask";
    private static final String DO_TASK = "doTask";
    private static final String EXIT_GAME = "exitGame";
    private static final String FANG_WU_CHU = "fangwuchu";
    private static final String FINISH_TASK = "finishTask";
    private static final String GAME_USE_PROP = "gameUseProp";
    private static final String GET_DAILY_GIFT = "getDailyGift";
    private static final String GET_GAME_BONUS = "getGameBonus";
    private static final String GET_GAME_CONFIG = "getGameConfig";
    private static final String GET_LOGS_FIGHT = "gameLogsFight";
    private static final String GET_RANKING = "gameRanking";
    private static final String GET_SIGN_INFO = "getSignInfo";
    private static final String GET_STAR_BAOXIANG = "getStarBaoxiang";
    private static final String GET_STAR_BAOXIANG_MORE = "getStarBaoxiangMore";
    private static final String GET_SUPRISED_TICKET = "getSurprisedTicket";
    private static final String GET_SUPRISED_TICKET_MORE = "getSurprisedTicketMore";
    private static final String GET_VOLUME = "getVolume";
    private static final String HONGBAO_BEFOREHAND = "hongBaoBeforehand";
    private static final String LOTTERY_DOUBLE = "lotteryDouble";
    private static final String LOTTERY_FREE = "lotteryFree";
    private static final String LOTTERY_INDEX = "lotteryIndex";
    private static final String LOTTERY_TURN = "lotteryTurn";
    private static final String MATCH_CALLBACK = "matchCallBack";
    private static final String MATCH_GIFT_BAG = "matchGiftBag";
    private static final String MATCH_INDEX = "matchIndex";
    private static final String MATCH_POPUP = "matchPopup";
    private static final String MATCH_RANK = "matchRank";
    private static final String MATCH_REWARD = "matchReward";
    private static final String MATCH_SETTLE = "matchSettle";
    private static final String MATCH_START = "matchStart";
    private static final String OPEN_HONGBAO = "openHongBao";
    private static final String OPEN_HONGYUN = "openTianjianghongyun";
    private static final String PACKET = "packet";
    private static final String RANK_LV = "rankLv";
    private static final String RANK_LV_STAR = "rankLvStar";
    private static final String RANK_SCORE = "rankScore";
    private static final String RANK_STAR = "rankStar";
    private static final String RANK_STEP = "rankStep";
    private static final String REFRESH_CHAPTER = "refreshChapter";
    private static final String REFRESH_ENERGY = "refreshEnergy";
    private static final String REFRESH_GAME_PROP = "refreshGameProp";
    private static final String REFRESH_HALL = "refreshHall";
    private static final String REFRESH_ZERO = "refreshZero";
    public static final String REGIST_PUSH = "registPush";
    private static final String RESUME = "resume";
    private static final String REVIVE = "revive";
    private static final String SETTLE = "settle";
    private static final String SETTLE_ADV = "settleAdv";
    private static final String SHOP_INFO = "shopInfo";
    private static final String SIGN = "sign";
    private static final String SIGN_BUQIAN = "signBuqian";
    private static final String SIGN_DOUBLE = "signDoubie";
    private static final String SIGN_ONE_KEY = "signOnekey";
    private static final String SIGN_POPUP = "signPopup";
    private static final String START_CHALLENGE = "startChallenge";
    private static final String UPDATE_GC = "updateGC";
    private static final String USER_INFO = "userInfo";
    private static final String USE_ENERGYPROP = "useEnergyProp";
    private static final String WEEK_TASK = "weekTask";

    /**
     * The single instance that the static entry points act on. initData sets it only when it is
     * null, so an older instance that is still alive keeps the role until its onDestroy clears it.
     * Every static entry point checks it for null first and silently does nothing when it is
     * unset.
     */
    public static AppActivity mThis;
    /**
     * One-shot flag read by startActivity and finish to pick the transition animations.
     * startActivity resets it to false after use; finish reads it but leaves it as it is.
     */
    public boolean needCustomAnim = false;
    /**
     * Static and shared by all instances. postMessage creates it lazily for the current mThis, and
     * destoryCocosApi releases and nulls it from both finish and onDestroy, so the next
     * postMessage builds a fresh one.
     */
    private static CocosBridge mCocosBridgeHelper;
    /**
     * The only progress-bar animator. anim cancels it when it is running before replacing it, and
     * onDestroy does the same, so at most one animation drives the bar at a time.
     */
    private ValueAnimator backTopAni;
    /**
     * Last value drawn on the progress bar, written on every animation frame. showProgress(int)
     * starts the next animation from here and compares against it to refuse backward moves below
     * 100.
     */
    private int mCurProgress;
    /**
     * Request code used when userCenter opens UserCenterActivity; onActivityResult only hands the
     * result to super.
     */
    private static final int mRequestCode = 100;
    private TaskRequester mTaskModel;
    private MainRequester mUserInfoModel;
    // 签到model
    private SignRequest mSignInfoModel;
    // 结算model
    private SettleRequest mSettleInfoModel;
    /**
     * Type and id of the last task claimed by either finishTask entry point. commonVideo reads
     * them after the video and commonDialog reads them when doubling, so a second task call made
     * before the first finishes overwrites what the first will use.
     */
    private int mTaskType, mTaskNum;
    private int mLv;
    /**
     * mStage is the stage string openHongBao passes to requestHongBao after its video. mCashUrl is
     * filled only by a successful user-info reply and is what withdraw opens.
     */
    private String mStage, mCashUrl;
    /**
     * Game result parsed by settle, kept so settleFail can resend the same payload on every retry
     * without asking the game again.
     */
    private GameInfo mGameInfo;
    private ChapterLoader mChapterModel;
    private GameRequester mGameModel;
    private CheckpointLoader mCheckPointModel;
    /**
     * Created once in onCreate. If getting the service or creating the lock throws, both stay
     * null, and onResume and onPause skip acquire and release.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    private LotteryRequester mLotteryModel;
    private ShopRequest mShopModel;
    private RankRequest mRankModel;
    private BaseRequest mRobotModel;
    private HongBaoRequester mHongbaoModel;
    private MatchRequester mMatchModel;
    private SettleAdLayout mSettleAdLayout;
    /**
     * 1 when the revive step comes from a watched video, 2 when the revive dialog reports progress
     * 2. It is kept so addStepFail resends the same type and addStepSuccess echoes it back as
     * stepType.
     */
    private int mStepType;
    /**
     * Challenge id from revive, reused by every addStep call, including the retries in
     * addStepFail.
     */
    private int mChallengeId;
    /**
     * Number of consecutive settle failures; settleSuccess and settleFailFinal reset it to 0.
     */
    private int settleFailCount = 0;
    /**
     * Date passed to SignBuqian, read by commonVideo after the video for the single-day
     * signHistory request.
     */
    private String mDate;
    /**
     * Which entry point started the video of a slot two entry points share: SeeVideoGetPowerNet
     * (not powerNotLimit), GetAllBuqianData (not SignBuqian) and getSurprisedTicketMore (not
     * getSurprisedTicket).
     */
    private boolean mAdvEnergy, mSignOneKey, mSurprisedMore;
    /**
     * True from onPause until onResume. While it is true, doFuncWithGame and callCocos park
     * replies in mFailMap instead of calling Lua. It is also written to the saved instance state
     * and can be cleared early by setPalyEndPause.
     */
    private boolean isPause;
    /**
     * Set when the user leaves for the withdraw page or the user center. The next onResume clears
     * it and refreshes user info once, in the mode that only pushes gold and balance.
     */
    private boolean mIsNeedFlush;
    /**
     * Maps a reply key to the Lua function id that should receive it. A new put for the same key
     * replaces the old id. An entry is removed when it is delivered with isRemove true, when its
     * id is negative, or by doFuncWithGameExit and onDestroy.
     */
    public HashMap<String, Integer> mFuncIDMap;
    /**
     * Replies held while paused, at most one per key. A later reply for the same key overwrites
     * the earlier one before onResume replays them. It is created on first use by doFailFunc.
     */
    private HashMap<String, FailInfo> mFailMap;
    /**
     * Purchase id and prop id stored by buyItem so the video-paid branch of commonVideo can send
     * the same buyProp request after the video ends.
     */
    private int mBuyType;
    private String mBuyProp;

    /**
     * Views of the loading overlay. They stay null unless showProgress() inflated them, which is
     * why every reader null-checks them.
     */
    private ProgressBar mProgressBar;
    private View progressView;
    private StrokeTextView mProgress;
    /**
     * Prefix of reply names that carry the Lua function id in the name itself, as built by
     * callCocos. For these names doFuncWithGameNow parses the id from the name instead of looking
     * it up in mFuncIDMap.
     */
    private String functionStart = "cc_";
    /**
     * Start of the current visible period, set in onCreate and onResume. uploadOnlineLog measures
     * the time on the page from it.
     */
    private long mEnterTime;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate; finish removes the activity and onDestroy
        // unregisters it.
        ActivityHelper.register(this);
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // Wake-lock setup is best effort. An exception leaves the fields null and startup
        // continues.
        try {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        } catch (Exception e) {
        }

        // When the activity is not the task root it returns here. initData then never runs, the
        // event-bus observer is not added and mEnterTime stays 0, so the static entry points act
        // on whichever instance mThis already holds.
        if (!isTaskRoot()) {
            return;
        }
        // The loading overlay appears only on a fresh start. A restore from saved state skips it,
        // and removeBackground then only clears the window background.
        if (savedInstanceState == null) {
            showProgress();
        }
        //设置刘海边界模式、
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Subscribes to app events handled in update. onDestroy removes the subscription so the
        // bus does not keep a destroyed instance.
        AppEventBus.getInstance().addObserver(this);
        UpdateManager.getInstance().check(this);
        // Must run before Lua calls any entry point, because those dereference the requesters and
        // mFuncIDMap through mThis.
        initData();
        mEnterTime = System.currentTimeMillis();
        IndulgeManager.getInstance().start();
    }

    /**
     * Hides the game layer and adds an inflated loading overlay on top of the decor view, then
     * animates the bar from 0 to 95 over 4000 ms. When mFrameLayout is null, nothing is inflated
     * and only the window background is cleared.
     */
    private void showProgress() {
        if (mFrameLayout != null) {
            // INVISIBLE keeps the game layout measured while it stays hidden. removeBackground
            // makes it VISIBLE again.
            mFrameLayout.setVisibility(View.INVISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            progressView = inflater.inflate(R.layout.cg, null);
            mProgressBar = (ProgressBar) progressView.findViewById(R.id.ij);
            mProgress = (StrokeTextView) progressView.findViewById(R.id.pr);
            FrameLayout mDecorView = (FrameLayout) getWindow().getDecorView();
            mDecorView.addView(progressView);
            // The first animation stops at 95. Only showProgress(int) can take the bar to 100.
            anim(0, 95, 4000);
        } else {
            getWindow().setBackgroundDrawable(null);
        }
    }

    /**
     * Reveals the game. It shows mFrameLayout, hides the overlay and detaches it from its parent,
     * then clears the window background. The work is posted to the UI thread because it may be
     * called from the GL thread. If the overlay was never created, only the background is cleared.
     */
    public static void removeBackground() {
        if (mThis != null) {
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mThis != null) {
                        if (mThis.mFrameLayout != null && mThis.progressView != null) {
                            mThis.mFrameLayout.setVisibility(View.VISIBLE);
                            mThis.progressView.setVisibility(View.GONE);
                            // The parent check keeps a second call from failing once the overlay
                            // has already been removed.
                            if (mThis.progressView.getParent() != null) {
                                ((ViewGroup) mThis.progressView.getParent()).removeView(mThis.progressView);
                            }
                        }
                    }
                    if (mThis != null) {
                        mThis.getWindow().setBackgroundDrawable(null);
                    }
                }
            });
        }
    }

    /**
     * Moves the bar toward progress at 2 ms per point, starting from mCurProgress. Example:
     * mCurProgress 40 and progress 60 gives a 40 ms animation from 40 to 60. Below 100 a value at
     * or under mCurProgress does nothing, so the bar never moves backward.
     */
    public static void showProgress(final int progress) {
        if (mThis != null) {
            // Returns before posting when the activity is finishing or destroyed, so no view work
            // is queued for a dead window.
            if (mThis.isDestroy()) {
                return;
            }
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mThis) {
                        return;
                    }
                    // The overlay is made visible again if something hid it. The check is on
                    // mProgressBar, so nothing happens when the overlay was never inflated.
                    if (mThis.mProgressBar != null && mThis.progressView.getVisibility() != View.VISIBLE) {
                        mThis.progressView.setVisibility(View.VISIBLE);
                    }
                    if (progress < 100) {
                        if (mThis.mCurProgress < progress) {
                            mThis.anim(mThis.mCurProgress, progress, (progress - mThis.mCurProgress) * 2);
                        }
                    } else {
                        // At 100 or more, the end is clamped to 100 but the duration uses the
                        // unclamped value. Example: mCurProgress 95 and progress 120 animates from
                        // 95 to 100 over 50 ms. When mCurProgress equals progress the duration is
                        // 0 and anim keeps the animator's default duration.
                        mThis.anim(mThis.mCurProgress, progress <= 100 ? progress : 100, (progress - mThis.mCurProgress) * 2);
                    }
                }
            });
        }
    }

    /**
     * Starts a linear integer animation from start to end. Each frame is written to the bar, to
     * the stroke label as " value% ", and to mCurProgress.
     */
    private void anim(int start, int end, int duration) {
        // A running animator is cancelled first so two animations never write to the bar at once.
        // Its update listeners are removed before cancel so it cannot push another value after the
        // new one starts.
        if (backTopAni != null) {
            if (backTopAni.isRunning()) {
                backTopAni.removeAllUpdateListeners();
                backTopAni.cancel();
            }
        }
        // 核心的动画就这两行
        backTopAni = ValueAnimator.ofInt(start, end);
        backTopAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public String toString() {
                return super.toString();
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(value);
                }
                if (mProgress != null) {
                    mProgress.setText(" " + value + "% ");
                }
                // Recording each frame lets the next showProgress(int) continue from what is on
                // screen rather than from the old target.
                mCurProgress = value;
            }
        });
        backTopAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, its listeners are dropped so the animator no longer
                // references the progress views.
                if (backTopAni != null) {
                    backTopAni.removeAllUpdateListeners();
                    backTopAni.removeAllListeners();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // A duration of 0 or less is not applied, so ValueAnimator's default of 300 ms is used.
        if (duration > 0) {
            backTopAni.setDuration(duration);
        }
        backTopAni.setInterpolator(new LinearInterpolator());
        backTopAni.start();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (needCustomAnim) {
            overridePendingTransition(R.anim.y, R.anim.z);
            needCustomAnim = false;
        } else {
            overridePendingTransition(R.anim.x, R.anim.z);
        }
    }

    @Override
    public void finish() {
        WindowToast.dismissAll();
        ActivityHelper.removeActivity(this);
        destoryCocosApi();
        super.finish();
        if (needCustomAnim) {
            overridePendingTransition(R.anim.y, R.anim.y);
        } else {
            overridePendingTransition(R.anim.w, R.anim.a0);
        }
    }

    /**
     * 初始化处理
     */
    private void initData() {
        if (mThis == null) {
            mThis = this;
        }
        if (null == mUserInfoModel) {
            mUserInfoModel = new MainRequester();
        }
        if (null == mSignInfoModel) {
            mSignInfoModel = new SignRequest();
        }
        if (null == mSettleInfoModel) {
            mSettleInfoModel = new SettleRequest();
        }
        if (null == mTaskModel) {
            mTaskModel = new TaskRequester();
        }
        if (null == mGameModel) {
            mGameModel = new GameRequester();
        }
        if (null == mCheckPointModel) {
            mCheckPointModel = new CheckpointLoader();
        }
        if (null == mLotteryModel) {
            mLotteryModel = new LotteryRequester();
        }
        if (null == mRobotModel) {
            mRobotModel = new BaseRequest();
        }
        if (null == mRankModel) {
            mRankModel = new RankRequest();
        }
        if (null == mShopModel) {
            mShopModel = new ShopRequest();
        }
        if (null == mChapterModel) {
            mChapterModel = new ChapterLoader();
        }
        if (null == mHongbaoModel) {
            mHongbaoModel = new HongBaoRequester();
        }
        if (null == mMatchModel) {
            mMatchModel = new MatchRequester();
        }
        if (null == mFuncIDMap) {
            mFuncIDMap = new HashMap<>();
        }
    }

    /**
     * 获取用户信息
     */
    public static void userInfo(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(USER_INFO, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.requestUserInfo(mThis, true);
            }
        }
    }

    @Override
    public void userInfoSuccess(String str, boolean isRun) {
        if (isDestroy()) {
            return;
        }
        if (isRun) {
            if (!TextUtils.isEmpty(str)) {
                UserInfo info = JsonUtils.fromJson(str, UserInfo.class);
                if (info != null) {
                    if (info.getCode() == 0 && info.getData() != null) {
                        // Stored here so withdraw has a page to open. Until a code 0 reply
                        // arrives, withdraw does nothing.
                        mCashUrl = info.getData().getCash_url();
                        // When UserConfig.minBalance is positive and the reported balance is
                        // lower, the balance is raised to it before the JSON is re-serialized and
                        // sent. Example: minBalance 100 and balance 30 send 100.
                        if (UserConfig.minBalance > 0) {
                            if (info.getData().getBalance() < UserConfig.minBalance) {
                                info.getData().setBalance(UserConfig.minBalance);
                                doFuncWithGame(USER_INFO, JsonUtils.toJson(info), true);
                                return;
                            }
                        }
                    } else if (info.getCode() == -1003) {
                        if (!TextUtils.isEmpty(info.getMessage())) {
                            ToastUtils.showLong(info.getMessage());
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppActivity.this != null) {
                                        AccountManager.getInstance(AppActivity.this).relogin();
                                    }
                                }
                            }, 100);
                            return;
                        }
                    }
                }
                // Everything not handled above reaches the game as the raw response. That includes
                // non-zero codes, a null parse and balances already at or above the minimum.
                doFuncWithGame(USER_INFO, str, true);
            } else {
                userInfoFail();
            }
        } else {
            // In refresh mode only a code 0 reply has any effect. Other responses, and an empty
            // one, are dropped, and the minimum balance is not applied.
            if (!TextUtils.isEmpty(str)) {
                UserInfo info = JsonUtils.fromJson(str, UserInfo.class);
                if (info != null && info.getCode() == 0 && info.getData() != null) {
                    updateGoldAndTicket(info.getData().getGold(), info.getData().getBalance(), false);
                }
            }
        }
    }

    @Override
    public void userInfoFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(USER_INFO, "{\"code\": -1," +
                "\"message\": \"用户信息获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 大厅刷新
     */
    public static void updateHall(int funcID, int gold) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REFRESH_HALL, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.refreshHall(mThis, gold);
            }
        }
    }

    @Override
    public void refreshHallSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            // Sent with isRemove false, so the REFRESH_HALL entry and its Lua function stay
            // registered after the reply. The energy, chapter and energy-prop keys below are
            // handled the same way.
            doFuncWithGame(REFRESH_HALL, json, false);
        } else {
            // An empty body is turned into the same failure reply a failed request gives, so the
            // game sees one shape for both.
            refreshHallFail();
        }
    }

    @Override
    public void refreshHallFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(REFRESH_HALL, "{\"code\": -1," +
                "\"message\": \"刷新大厅失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 体力刷新
     */
    public static void updatePower(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REFRESH_ENERGY, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.refreshEnergy(mThis);
            }
        }
    }

    @Override
    public void refreshEnergySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(REFRESH_ENERGY, json, false);
        } else {
            refreshEnergyFail();
        }
    }

    @Override
    public void refreshEnergyFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(REFRESH_ENERGY, "{\"code\": -1," +
                "\"message\": \"刷新体力失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 刷新章节
     */
    public static void updateLayer(int funcID, int chapterID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REFRESH_CHAPTER, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.refreshChapter(mThis, chapterID);
            }
        }
    }

    @Override
    public void refreshChapterSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(REFRESH_CHAPTER, json, false);
        } else {
            refreshChapterFail();
        }
    }

    @Override
    public void refreshChapterFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(REFRESH_CHAPTER, "{\"code\": -1," +
                "\"message\": \"刷新章节失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 加体力
     */
    public static void GetPowerNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(ADD_ENERGY, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.addEnergy(mThis);
            }
        }
    }

    @Override
    public void addEnergySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(ADD_ENERGY, json, false);
        } else {
            addEnergyFail();
        }
    }

    @Override
    public void addEnergyFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(ADD_ENERGY, "{\"code\": -1," +
                "\"message\": \"加体力失败\"," +
                "\"data\": {}" +
                "}", false);
    }


    /**
     * 使用体力药剂
     */
    public static void UsePowerNet(int funcID, int gold) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(USE_ENERGYPROP, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.useEnergyProp(mThis, gold);
            }
        }
    }

    @Override
    public void useEnergyPropSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(USE_ENERGYPROP, json, false);
        } else {
            useEnergyPropFail();
        }
    }

    @Override
    public void useEnergyPropFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(USE_ENERGYPROP, "{\"code\": -1," +
                "\"message\": \"使用体力药剂失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 观看视频获得体力
     */
    public static void SeeVideoGetPowerNet(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(ADV_ENERGY, funcID);
            }
            // Uses the same ad slot as powerNotLimit. After the video, the "rewardvideohdtl"
            // branch of commonVideo sends the adv-energy request, which answers ADV_ENERGY.
            mThis.mAdvEnergy = true;
            mThis.commonVideo("rewardvideohdtl");
        }
    }

    @Override
    public void advEnergySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(ADV_ENERGY, json, false);
        } else {
            advEnergyFail();
        }
    }

    @Override
    public void advEnergyFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(ADV_ENERGY, "{\"code\": -1," +
                "\"message\": \"看视频增加体力失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 体力无限
     */
    public static void powerNotLimit(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(ADV_INFINITE_ENERGY, funcID);
            }
            mThis.mAdvEnergy = false;
            mThis.commonVideo("rewardvideohdtl");
        }
    }

    @Override
    public void advInfiniteEnergySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(ADV_INFINITE_ENERGY, json, false);
        } else {
            advInfiniteEnergyFail();
        }
    }

    @Override
    public void advInfiniteEnergyFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(ADV_INFINITE_ENERGY, "{\"code\": -1," +
                "\"message\": \"增加体力失败\"," +
                "\"data\": {}" +
                "}", false);
    }

    /**
     * 获取背包数据
     */
    public static void GetBagNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(PACKET, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.requestPacket(mThis);
            }
        }
    }

    @Override
    public void packetSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(PACKET, json, true);
        } else {
            packetFail();
        }
    }

    @Override
    public void packetFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(PACKET, "{\"code\": -1," +
                "\"message\": \"背包数据获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 获取每日任务
     */
    public static void GetRiTaskNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(DAILY_TASK, funcID);
            }
            if (mThis.mTaskModel != null) {
                mThis.mTaskModel.requestDailyTasks(mThis);
            }
        }
    }

    @Override
    public void dailyListSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(DAILY_TASK, json, true);
        } else {
            dailyListFail();
        }
    }

    @Override
    public void dailyListFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(DAILY_TASK, "{\"code\": -1," +
                "\"message\": \"每日任务获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 获取每周任务
     */
    public static void GetZhouTaskNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(WEEK_TASK, funcID);
            }
            if (mThis.mTaskModel != null) {
                mThis.mTaskModel.requestWeekTasks(mThis);
            }
        }
    }

    @Override
    public void weekListSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(WEEK_TASK, json, true);
        } else {
            weekListFail();
        }
    }

    @Override
    public void weekListFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(WEEK_TASK, "{\"code\": -1," +
                "\"message\": \"每周任务获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 完成任务领取奖励
     */
    public static void finishTaskGetReward(int funcID, int taskType, int taskId) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(DO_TASK, funcID);
            }
            mThis.mTaskType = taskType;
            mThis.mTaskNum = taskId;
            if (mThis.mTaskModel != null) {
                mThis.mTaskModel.doTask(taskType, taskId, mThis);
            }
        }
    }

    @Override
    public void doTaskSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            TaskInfo info = JsonUtils.fromJson(json, TaskInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                if (mTaskType == 1 || mTaskType == 3) {
                    commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "poptask", info.getData().getIs_double(), DO_TASK);
                } else if (mTaskType == 2) {
                    commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "popmrrwjl", info.getData().getIs_double(), DO_TASK);
                }
            } else {
                doFuncWithGame(DO_TASK, json, true);
            }
        } else {
            doTaskFail();
        }
    }

    @Override
    public void doTaskFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(DO_TASK, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    @Override
    public void doubleTaskSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            TaskInfo info = JsonUtils.fromJson(json, TaskInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                updateGoldAndTicket(info.getData().getGold(), info.getData().getTicket(), true);
            } else {
                doubleTaskFail();
            }
        } else {
            doubleTaskFail();
        }
    }

    @Override
    public void doubleTaskFail() {
        if (isDestroy()) {
            return;
        }
        ToastUtils.showLong("领取失败");
    }

    /**
     * 完成任务看完视频领取奖励
     */
    public static void finishTaskGetMoreReward(int funcID, int taskType, int taskId) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(FINISH_TASK, funcID);
            }
            mThis.mTaskType = taskType;
            mThis.mTaskNum = taskId;
            mThis.commonVideo("rewardvideofbrw");
        }
    }

    @Override
    public void finishTaskSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            TaskInfo info = JsonUtils.fromJson(json, TaskInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "simplereward", 0, FINISH_TASK);
            } else {
                doFuncWithGame(FINISH_TASK, json, true);
            }
        } else {
            finishTaskFail();
        }
    }

    @Override
    public void finishTaskFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(FINISH_TASK, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 获取关卡详情
     */
    public static void GetPassNetData(int funcID, int checkpointId) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(CHECK_POINT_INFO, funcID);
            }
            if (mThis.mCheckPointModel != null) {
                mThis.mCheckPointModel.loadCheckpointInfo(mThis, checkpointId);
            }
        }
    }

    @Override
    public void checkpointInfoSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(CHECK_POINT_INFO, json, true);
        } else {
            checkpointInfoFail();
        }
    }

    @Override
    public void checkpointInfoFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(CHECK_POINT_INFO, "{\"code\": -1," +
                "\"message\": \"关卡详情获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 开始游戏
     */
    public static void GetPassStartNetData(int funcID, int level, String ticket) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(START_CHALLENGE, funcID);
            }
            if (mThis.mCheckPointModel != null) {
                mThis.mCheckPointModel.startChallenge(mThis, level, ticket);
            }
        }
    }

    @Override
    public void startChallengeSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(START_CHALLENGE, json, true);
        } else {
            startChallengeFail();
        }
    }

    @Override
    public void startChallengeFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(START_CHALLENGE, "{\"code\": -1," +
                "\"message\": \"开始游戏失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 关卡排行榜
     */
    public static void rankLv(int funcID, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RANK_LV, funcID);
            }
            if (mThis.mRankModel != null) {
                mThis.mRankModel.requestLevelRank(mThis, page, size);
            }
        }
    }

    @Override
    public void rankLvSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(RANK_LV, json, true);
        } else {
            rankLvFail();
        }
    }

    @Override
    public void rankLvFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(RANK_LV, "{\"code\": -1," +
                "\"message\": \"关卡排行榜获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 星星排行榜
     */
    public static void rankStar(int funcID, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RANK_STAR, funcID);
            }
            if (mThis.mRankModel != null) {
                mThis.mRankModel.requestStarRank(mThis, page, size);
            }
        }
    }

    @Override
    public void rankStarSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(RANK_STAR, json, true);
        } else {
            rankStarFail();
        }
    }

    @Override
    public void rankStarFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(RANK_STAR, "{\"code\": -1," +
                "\"message\": \"星星排行榜获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 本关卡分数排行榜
     */
    public static void rankScore(int funcID, int level, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RANK_SCORE, funcID);
            }
            if (mThis.mRankModel != null) {
                mThis.mRankModel.requestScoreRank(mThis, level, page, size);
            }
        }
    }

    @Override
    public void rankScoreSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(RANK_SCORE, json, true);
        } else {
            rankScoreFail();
        }
    }

    @Override
    public void rankScoreFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(RANK_SCORE, "{\"code\": -1," +
                "\"message\": \"分数排行获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 本关卡步数排行榜
     */
    public static void rankStep(int funcID, int level, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RANK_STEP, funcID);
            }
            if (mThis.mRankModel != null) {
                mThis.mRankModel.requestStepRank(mThis, level, page, size);
            }
        }
    }

    @Override
    public void rankStepSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(RANK_STEP, json, true);
        } else {
            rankStepFail();
        }
    }

    @Override
    public void rankStepFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(RANK_STEP, "{\"code\": -1," +
                "\"message\": \"步数最少排行获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 关卡和星星排行榜
     */
    public static void rankLvStar(int funcID, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RANK_LV_STAR, funcID);
            }
            if (mThis.mRankModel != null) {
                mThis.mRankModel.requestLevelStarRank(mThis, page, size);
            }
        }
    }

    @Override
    public void rankLvStarSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(RANK_LV_STAR, json, true);
        } else {
            rankLvStarFail();
        }
    }

    @Override
    public void rankLvStarFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(RANK_LV_STAR, "{\"code\": -1," +
                "\"message\": \"排行榜获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 游戏中使用道具
     */
    public static void gameUseProp(int id, int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GAME_USE_PROP, funcID);
            }
            if (mThis.mCheckPointModel != null) {
                mThis.mCheckPointModel.useProp(mThis, id);
            }
        }
    }

    @Override
    public void gameUsePropSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GAME_USE_PROP, json, true);
        } else {
            gameUsePropFail();
        }
    }

    @Override
    public void gameUsePropFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GAME_USE_PROP, "{\"code\": -1," +
                "\"message\": \"使用道具失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 刷新局内道具
     */
    public static void refreshGameProp(int funcID, int level) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REFRESH_GAME_PROP, funcID);
            }
            if (mThis.mCheckPointModel != null) {
                mThis.mCheckPointModel.refreshGameProp(mThis, level);
            }
        }
    }

    @Override
    public void refreshGamePropSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(REFRESH_GAME_PROP, json, true);
        } else {
            refreshGamePropFail();
        }
    }

    @Override
    public void refreshGamePropFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(REFRESH_GAME_PROP, "{\"code\": -1," +
                "\"message\": \"刷新局内道具失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 今日签到
     */
    public static void SignTodayData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SIGN, funcID);
            }
            if (mThis.mSignInfoModel != null) {
                mThis.mSignInfoModel.sign(mThis);
            }
        }
    }

    @Override
    public void signSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            SignInfo info = JsonUtils.fromJson(json, SignInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "popcheckin", 0, SIGN);
            } else {
                doFuncWithGame(SIGN, json, true);
            }
        } else {
            signFail();
        }
    }

    @Override
    public void signFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN, "{\"code\": -1," +
                "\"message\": \"签到失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 看视频一键补签
     */
    public static void GetAllBuqianData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SIGN_ONE_KEY, funcID);
            }
            mThis.mSignOneKey = true;
            mThis.commonVideo("rewardvideobq");
        }
    }

    @Override
    public void signOneKeySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SIGN_ONE_KEY, json, true);
        } else {
            signOneKeyFail();
        }
    }

    @Override
    public void signOneKeyFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN_ONE_KEY, "{\"code\": -1," +
                "\"message\": \"补签失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 获取签到信息
     */
    public static void GetSignNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_SIGN_INFO, funcID);
            }
            if (mThis.mSignInfoModel != null) {
                mThis.mSignInfoModel.requestSignInfo(mThis);
            }
        }
    }

    /**
     * Chooses the follow-up from is_sign. When it is 1 the sign info is requested again, and the
     * reply goes to GET_SIGN_INFO. Otherwise a sign request is sent, and its reply goes to SIGN. A
     * bad or empty reply answers SIGN with a failure.
     */
    public void checkoutSignSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            SignInfo info = JsonUtils.fromJson(json, SignInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                if (info.getData().getIs_sign() == 1) {
                    if (AppActivity.mThis.mSignInfoModel != null) {
                        AppActivity.mThis.mSignInfoModel.requestSignInfo(AppActivity.mThis);
                    }
                } else {
                    if (AppActivity.mThis.mSignInfoModel != null) {
                        AppActivity.mThis.mSignInfoModel.sign(AppActivity.mThis);
                    }
                }
            } else {
                checkoutSignFail();
            }
        } else {
            checkoutSignFail();
        }
    }

    /**
     * 检查当天签到数据失败
     */
    public void checkoutSignFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN, "{\"code\": -1," +
                "\"message\": \"签到失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    @Override
    public void getSignInfoSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_SIGN_INFO, json, true);
        } else {
            getSignInfoFail();
        }
    }

    @Override
    public void getSignInfoFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_SIGN_INFO, "{\"code\": -1," +
                "\"message\": \"获取签到信息失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 签到翻倍领取
     */
    public static void SignDoubleLingqu(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SIGN_DOUBLE, funcID);
            }
            mThis.commonVideo("rewardvideochfb");
        }
    }

    @Override
    public void signDoubleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SIGN_DOUBLE, json, true);
        } else {
            signDoubleFail();
        }
    }

    @Override
    public void signDoubleFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN_DOUBLE, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 看视频补签之前的某天
     */
    public static void SignBuqian(int funcID, String date) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SIGN_BUQIAN, funcID);
            }
            mThis.mDate = date;
            mThis.mSignOneKey = false;
            mThis.commonVideo("rewardvideobq");
        }
    }

    @Override
    public void signHistorySuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SIGN_BUQIAN, json, true);
        } else {
            signHistoryFail();
        }
    }

    @Override
    public void signHistoryFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN_BUQIAN, "{\"code\": -1," +
                "\"message\": \"补签失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 复活
     */
    public static void revive(int id, String s, int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REVIVE, funcID);
            }
            mThis.mChallengeId = id;
            if (NetworkUtil.isNetworkAvailable(mThis)) {
                if (mThis.mCheckPointModel != null) {
                    mThis.mCheckPointModel.loadStepProp(mThis, mThis.mChallengeId);
                }
            } else {
                mThis.retryRevive();
            }
        }
    }

    /**
     * Revive replies use result and step instead of code. -1 comes from here, 1 from stepPropFail,
     * and 0 with the added steps from addStepSuccess.
     */
    private void retryRevive() {
        mThis.doFuncWithGame(REVIVE, "{" +
                "\"result\": -1," +
                "\"step\": 0" +
                "}", true);
    }


    @Override
    public void stepPropSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            StepInfo info = JsonUtils.fromJson(json, StepInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                List<PropBean> propList = info.getData().getProp();
                // num sums the counts of all props. type becomes "5" when prop 7 is held, and
                // becomes "3" for prop 6 only while type is still empty. Example: [6 x2, 7 x1]
                // gives "3" then "5", num 3; [7 x1, 6 x2] keeps "5", num 3.
                int num = 0;
                String type = "";
                if (propList != null && propList.size() > 0) {
                    for (PropBean propBean : propList) {
                        if (propBean.getId() == 7 && propBean.getNum() > 0) {
                            type = "5";
                        } else if (propBean.getId() == 6 && propBean.getNum() > 0 && type.equals("")) {
                            type = "3";
                        }
                        num += propBean.getNum();
                    }
                }
                DialogData dialogInfo = new DialogData();
                dialogInfo.config = new DialogBuilder()
                        .setReliefPropId(info.getData().getRelief_prop_id())
                        .setReliefStep(info.getData().getRelief_step())
                        .setPropType(type)
                        .setPropCount(num)
                        .build();
                dialogInfo.type = "poprevive";
                dialogInfo.listener = new android.support.shadow.rewardvideo.listener.IntProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress 0 ends the revive with result 1. Progress 2 asks for steps at
                        // once with step type 2, without a video.
                        if (progress == 0) {
                            stepPropFail();
                        } else if (progress == 2) {
                            if (dialogInfo.type == "poprevive") {
                                mStepType = 2;
                                mCheckPointModel.addStep(mThis, mChallengeId, mStepType);
                            }
                        }
                    }

                    @Override
                    public void onTick(int success) {
                        setPalyEndPause();
                        // A finished video, success 0, asks for steps with step type 1. Any other
                        // result ends with result 1.
                        if (success == 0) {
                            if (dialogInfo.type == "poprevive") {
                                mStepType = 1;
                                mCheckPointModel.addStep(mThis, mChallengeId, mStepType);
                            }
                        } else {
                            stepPropFail();
                        }

                    }
                };
                new PigDialogHelper().showRewardDialog(mThis, dialogInfo);
            } else {
                retryRevive();
            }
        } else {
            retryRevive();
        }
    }

    /**
     * Reward callbacks run this before sending results. Clearing isPause lets doFuncWithGame
     * deliver at once instead of holding the result for onResume. It clears only when
     * android.support.shadow.AdConfig.isRewardVideoPlaying() returns true.
     */
    public void setPalyEndPause() {
        if (android.support.shadow.AdConfig.isRewardVideoPlaying()) {
            isPause = false;
        }
    }

    @Override
    public void stepPropFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(REVIVE, "{" +
                "\"result\": 1," +
                "\"step\": 0" +
                "}", true);
    }

    @Override
    public void addStepSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            AddStepInfo info = JsonUtils.fromJson(json, AddStepInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                mThis.doFuncWithGame(REVIVE, "{" +
                        "\"result\":" + 0 + "," +//加步数成功
                        "\"step\": " + info.getData().getAdd_step() + "," +
                        "\"stepType\":" + mStepType +
                        "}", true);
            } else {
                stepPropFail();
            }
        } else {
            addStepFail();
        }
    }

    @Override
    public void addStepFail() {
        if (isDestroy()) {
            return;
        }
        if (mThis != null) {
            if (mCheckPointModel != null) {
                mCheckPointModel.addStep(mThis, mChallengeId, mStepType);
            }
        }
    }

    /**
     * Parses the game result into mGameInfo and sends it for settlement. When parsing fails,
     * settleFail finds mGameInfo null and replies with the final failure at once.
     */
    public static void settle(String json, int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SETTLE, funcID);
            }
            mThis.mGameInfo = JsonUtils.fromJson(json, GameInfo.class);
            if (mThis.mGameInfo != null) {
                if (mThis.mSettleInfoModel != null) {
                    mThis.mSettleInfoModel.settle(mThis.mGameInfo, mThis);
                }
            } else {
                mThis.settleFail();
            }
        }
    }

    @Override
    public void settleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            settleFailCount = 0;
            doFuncWithGame(SETTLE, json, true);
        } else {
            settleFail();
        }
    }

    /**
     * Plays a video and, on success 0, asks for the doubled settlement. The reply, or a failure,
     * goes to SETTLE_ADV.
     */
    public static void settleAdv(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SETTLE_ADV, funcID);
            }
            mThis.commonVideo("rewardvideotgsb");
        }

    }

    private void settleDialog(String json) {
        final SettleInfo settleInfo = JsonUtils.fromJson(json, SettleInfo.class);
        if (settleInfo != null && settleInfo.getCode() == 0 && settleInfo.getData() != null && settleInfo.getData().getSurprised_ticket() <= 0) {
            if (mGameInfo != null && mGameInfo.getIs_success() == 1) {
                final DialogData dialogInfo = new DialogData();
                dialogInfo.gold = settleInfo.getData().getGold();
                dialogInfo.ticket = settleInfo.getData().getTicket();
                dialogInfo.config = new DialogBuilder()
                        .setSuccess(true)
                        .setStar(mGameInfo.getStar())
                        .setContinuitySuccess(settleInfo.getData().getContinuity_success())
                        .setContinuitySuccessTicket(settleInfo.getData().getContinuity_success_ticket())
                        .setFirstClearance(settleInfo.getData().getIs_first_clearance() == 0)
                        .setLevel(mGameInfo.getLv())
                        .setScore("" + mGameInfo.getScore())
                        .setProps(settleInfo.getData().getProp())
                        .setNewRecord((settleInfo.getData().isIs_new_record()))
                        .build();

                if (mGameInfo.getIs_success() == 1) {
                    dialogInfo.type = "poptgjs";
                } else {
                    dialogInfo.type = "popoverjs";
                }
                dialogInfo.listener = new android.support.shadow.rewardvideo.listener.IntProgressListener() {

                    @Override
                    public void onProgress(int progress) {
                        if (progress == 0) {
                            if (dialogInfo.type == "poptgjs") {
                                doFuncWithGame(SETTLE, json, true);
                            } else if (dialogInfo.type == "popoverjs") {
                                doFuncWithGame(SETTLE, json, true);
                            }
                        } else if (progress == 2) {
                            if (dialogInfo.type == "poptgjs") {
                                settleInfo.getData().setContinue(true);
                                doFuncWithGame(SETTLE, JsonUtils.toJson(settleInfo), true);
                            } else if (dialogInfo.type == "popoverjs") {
                                doFuncWithGame(SETTLE, json, true);
                            }
                        } else if (progress == 1) {
                            if (dialogInfo.type == "popoverjs") {
                                settleInfo.getData().setContinue(true);
                                doFuncWithGame(SETTLE, JsonUtils.toJson(settleInfo), true);
                            }
                        }
                    }

                    @Override
                    public void onTick(int success) {
                        setPalyEndPause();
                        settleInfo.getData().setContinue(true);
                        if (success == 0) {
                            if (dialogInfo.type == "poptgjs") {
                                doFuncWithGame(SETTLE, JsonUtils.toJson(settleInfo), true);
                                if (mSettleInfoModel != null) {
                                    mSettleInfoModel.loadSettleDouble(mThis);
                                }
                            } else if (dialogInfo.type == "popoverjs") {
                                doFuncWithGame(SETTLE, JsonUtils.toJson(settleInfo), true);
                            }
                        } else {
                            doFuncWithGame(SETTLE, json, true);
                        }
                    }
                };
                new PigDialogHelper().showRewardDialog(mThis, dialogInfo);
                return;
            }
        }
        doFuncWithGame(SETTLE, json, true);
    }

    @Override
    public void settleFail() {
        if (isDestroy()) {
            return;
        }
        settleFailCount++;
        if (settleFailCount == 10000) {
            settleFailFinal();
        } else {
            if (mSettleInfoModel != null && mGameInfo != null) {
                mSettleInfoModel.settle(mThis.mGameInfo, mThis);
            } else {
                settleFailFinal();
            }
        }
    }

    private void settleFailFinal() {
        // The counter is reset before replying, so a later settle starts a fresh run of retries.
        settleFailCount = 0;
        doFuncWithGame(SETTLE, "{\"code\": -1," +
                "\"message\": \"结算失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    @Override
    public void settleDoubleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SETTLE_ADV, json, true);
        } else {
            settleDoubleFail();
        }
    }

    @Override
    public void settleDoubleFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SETTLE_ADV, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 获取商城首页数据
     */
    public static void getShopNetData(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SHOP_INFO, funcID);
            }
            if (mThis.mShopModel != null) {
                mThis.mShopModel.requestShopInfo(mThis);
            }
        }
    }

    @Override
    public void shopInfoSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SHOP_INFO, json, true);
        } else {
            shopInfoFail();
        }
    }

    @Override
    public void shopInfoFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SHOP_INFO, "{\"code\": -1," +
                "\"message\": \"商城首页获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 购买道具
     */
    public static void buyItem(int funcID, int id, String propId, int type) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(BUY_PROP, funcID);
            }
            mThis.mBuyType = id;
            mThis.mBuyProp = propId;
            if (id == 3) {
                if (type == 1) {
                    mThis.commonVideo("rewardvideogmtl");
                } else if (type == 2) {
                    mThis.commonVideo("rewardvideostart");
                } else if (type == 3) {
                    mThis.commonVideo("rewardvideomfdj");
                } else if (type == 4) {
                    mThis.commonVideo("rewardvideomdj");
                }
            } else {
                if (mThis.mShopModel != null) {
                    mThis.mShopModel.buyProp(mThis, id, propId);
                }
            }
        }
    }

    @Override
    public void buyPropSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            ShopInfo info = JsonUtils.fromJson(json, ShopInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(0, 0, info.getData().getProp(), json, "simplereward", 0, BUY_PROP);
            } else {
                doFuncWithGame(BUY_PROP, json, true);
            }
        } else {
            buyPropFail();
        }
    }

    @Override
    public void buyPropFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(BUY_PROP, "{\"code\": -1," +
                "\"message\": \"购买失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 拿到抽奖首页
     */
    public static void lotteryIndex(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(LOTTERY_INDEX, funcID);
            }
            if (mThis.mLotteryModel != null) {
                mThis.mLotteryModel.requestLotteryIndex(mThis);
            }
        }
    }

    @Override
    public void lotteryIndexSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(LOTTERY_INDEX, json, true);
        } else {
            lotteryIndexFail();
        }
    }

    @Override
    public void lotteryIndexFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_INDEX, "{\"code\": -1," +
                "\"message\": \"抽奖首页获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 抽奖
     */
    public static void lotteryTurn(int funcID, int doubleFuncID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(LOTTERY_TURN, funcID);
                mThis.mFuncIDMap.put(LOTTERY_DOUBLE, doubleFuncID);
            }
            if (mThis.mLotteryModel != null) {
                mThis.mLotteryModel.lotteryTurn(mThis);
            }
        }
    }

    @Override
    public void lotteryTurnSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            LotteryInfo info = JsonUtils.fromJson(json, LotteryInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "popcjjl", info.getData().getIs_double(), LOTTERY_TURN);
            } else {
                doFuncWithGame(LOTTERY_TURN, json, true);
            }
        } else {
            lotteryTurnFail();
        }
    }

    @Override
    public void lotteryTurnFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_TURN, "{\"code\": -1," +
                "\"message\": \"抽奖失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 抽奖翻倍
     */
    public static void lotteryDouble(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(LOTTERY_DOUBLE, funcID);
            }
            if (mThis.mLotteryModel != null) {
                mThis.mLotteryModel.lotteryDouble(mThis);
            }
        }
    }

    @Override
    public void lotteryDoubleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            LotteryInfo info = JsonUtils.fromJson(json, LotteryInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "simplereward", 0, LOTTERY_DOUBLE);
            } else {
                doFuncWithGame(LOTTERY_DOUBLE, json, true);
            }
        } else {
            lotteryDoubleFail();
        }
    }

    @Override
    public void lotteryDoubleFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_DOUBLE, "{\"code\": -1," +
                "\"message\": \"抽奖翻倍失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Plays a video and, on success 0, sends lotteryFree. A video that does not finish answers
     * LOTTERY_FREE with a failure.
     */
    public static void lotteryFree(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(LOTTERY_FREE, funcID);
            }
            mThis.commonVideo("rewardvideomfcj");
        }
    }

    @Override
    public void lotteryFreeSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            LotteryInfo info = JsonUtils.fromJson(json, LotteryInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "simplereward", info.getData().getIs_double(), LOTTERY_FREE);
            } else {
                doFuncWithGame(LOTTERY_FREE, json, true);
            }
        } else {
            lotteryFreeFail();
        }
    }

    @Override
    public void lotteryFreeFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_FREE, "{\"code\": -1," +
                "\"message\": \"免费抽奖失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 星星宝箱
     */
    public static void getStarBaoxiang(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_STAR_BAOXIANG, funcID);
            }
            if (mThis.mSettleInfoModel != null) {
                mThis.mSettleInfoModel.starBoxReward(mThis);
            }
        }
    }

    @Override
    public void starBoxRewardSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_STAR_BAOXIANG, json, true);
        } else {
            starBoxRewardFail();
        }
    }

    @Override
    public void starBoxRewardFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_STAR_BAOXIANG, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Video version of the chest claim. After success 0, commonVideo sends starBoxDouble, and its
     * code 0 reply is shown in a dialog before it reaches GET_STAR_BAOXIANG_MORE.
     */
    public static void getStarBaoxiangMore(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_STAR_BAOXIANG_MORE, funcID);
            }
            mThis.commonVideo("rewardvideolqbx");
        }
    }

    @Override
    public void starBoxDoubleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            StarInfo info = JsonUtils.fromJson(json, StarInfo.class);
            if (info != null && info.getCode() == 0 && info.getData() != null) {
                commonDialog(info.getData().getGold(), info.getData().getTicket(), info.getData().getProp(), json, "simplereward", 0, GET_STAR_BAOXIANG_MORE);
            } else {
                doFuncWithGame(GET_STAR_BAOXIANG_MORE, json, true);
            }
        } else {
            starBoxDoubleFail();
        }
    }

    @Override
    public void starBoxDoubleFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_STAR_BAOXIANG_MORE, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 每日礼包
     */
    public static void getDailyGift(int funcID, boolean flag) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_DAILY_GIFT, funcID);
            }
            if (flag) {
                mThis.commonVideo("rewardvideomrlb");
            } else {
                if (mThis.mSettleInfoModel != null) {
                    mThis.mSettleInfoModel.giftPackage(mThis);
                }
            }
        }
    }

    @Override
    public void giftPackageSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_DAILY_GIFT, json, true);
        } else {
            giftPackageFail();
        }
    }

    @Override
    public void giftPackageFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_DAILY_GIFT, "{\"code\": -1," +
                "\"message\": \"每日礼包领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * flag true plays the shared video slot with mSurprisedMore false, so commonVideo then sends
     * surprisedPackage. flag false sends that request without a video.
     */
    public static void getSurprisedTicket(int funcID, boolean flag) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_SUPRISED_TICKET, funcID);
            }
            if (flag) {
                mThis.mSurprisedMore = false;
                mThis.commonVideo("rewardvideohbfb");
            } else {
                if (mThis.mSettleInfoModel != null) {
                    mThis.mSettleInfoModel.surprisedPackage(mThis);
                }
            }
        }
    }

    @Override
    public void surprisedPackageSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_SUPRISED_TICKET, json, true);
        } else {
            surprisedPackageFail();
        }
    }

    @Override
    public void surprisedPackageFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_SUPRISED_TICKET, "{\"code\": -1," +
                "\"message\": \"惊喜红包领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 给惊喜红包钱
     */
    public static void getSurprisedTicketMore(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_SUPRISED_TICKET_MORE, funcID);
            }
            mThis.mSurprisedMore = true;
            mThis.commonVideo("rewardvideohbfb");
        }
    }

    /**
     * Reached only through the video path of getSurprisedTicketMore; the reply goes to
     * GET_SUPRISED_TICKET_MORE.
     */
    @Override
    public void surprisedPackageMoreSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_SUPRISED_TICKET_MORE, json, true);
        } else {
            surprisedPackageMoreFail();
        }
    }

    @Override
    public void surprisedPackageMoreFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_SUPRISED_TICKET_MORE, "{\"code\": -1," +
                "\"message\": \"惊喜红包领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 拿到章节列表
     */
    public static void chapterList(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(CHAPTER_LIST, funcID);
            }
            if (mThis.mChapterModel != null) {
                mThis.mChapterModel.loadChapters(mThis);
            }
        }
    }

    @Override
    public void chapterListSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(CHAPTER_LIST, json, true);
        } else {
            chapterLisFail();
        }
    }

    @Override
    public void chapterLisFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(CHAPTER_LIST, "{\"code\": -1," +
                "\"message\": \"章节列表获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }


    /**
     * 拿到游戏配置
     */
    public static void getGameConfig(int funcID, String res) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_GAME_CONFIG, funcID);
            }
            if (mThis.mGameModel != null) {
                mThis.mGameModel.requestGameConfig(mThis, res);
            }
        }
    }

    @Override
    public void getGameConfigSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_GAME_CONFIG, json, true);
        } else {
            getGameConfigError();
        }
    }

    @Override
    public void getGameConfigError() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_GAME_CONFIG, "{\"code\": -1," +
                "\"message\": \"获取游戏关卡配置失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 拿到游戏加分配置
     */
    public static void getGameBonus(int funcID, String res) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_GAME_BONUS, funcID);
            }
            if (mThis.mGameModel != null) {
                mThis.mGameModel.requestGameBonus(mThis, res);
            }
        }
    }

    @Override
    public void getGameBonusSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_GAME_BONUS, json, true);
        } else {
            getGameBonusError();
        }
    }

    @Override
    public void getGameBonusError() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_GAME_BONUS, "{\"code\": -1," +
                "\"message\": \"获取游戏加分配置失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 日志提交
     */
    public static void gameLogsFight(int funcID, String json) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_LOGS_FIGHT, funcID);
            }
            if (mThis.mGameModel != null) {
                MatchInfo res = JsonUtils.fromJson(json, MatchInfo.class);
                if (res != null) {
                    mThis.mGameModel.requestGameLogsFight(mThis, res);
                }
            }
        }
    }

    @Override
    public void gameLogsFightSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_LOGS_FIGHT, json, true);
        } else {
            gameLogsFightError();
        }
    }

    @Override
    public void gameLogsFightError() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_LOGS_FIGHT, "{\"code\": -1," +
                "\"message\": \"日志上传失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 拿到游戏排行
     */
    public static void gameRanking(int funcID, String res, String res1) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_RANKING, funcID);
            }
            if (mThis.mGameModel != null) {
                mThis.mGameModel.requestGameRanking(mThis, res, res1);
            }
        }
    }

    @Override
    public void gameRankingSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(GET_RANKING, json, true);
        } else {
            gameRankingError();
        }
    }

    @Override
    public void gameRankingError() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_RANKING, "{\"code\": -1," +
                "\"message\": \"历史排名获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * 标记签到弹窗已展示
     */
    public static void setSignViewHadShow(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(SIGN_POPUP, funcID);
            }
            if (mThis.mSignInfoModel != null) {
                mThis.mSignInfoModel.signPopup(mThis);
            }
        }
    }

    @Override
    public void signPopupSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(SIGN_POPUP, json, true);
        } else {
            signPopupFail();
        }
    }

    @Override
    public void signPopupFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SIGN_POPUP, "{\"code\": -1," +
                "\"message\": \"获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Saves stage for the video callback, which sends requestHongBao after success 0. The reply
     * goes to OPEN_HONGBAO.
     */
    public static void openHongBao(int funcID, String stage) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(OPEN_HONGBAO, funcID);
            }
            mThis.mStage = stage;
            mThis.commonVideo("rewardvideoqhb");
        }
    }


    @Override
    public void hongBaoSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(OPEN_HONGBAO, json, true);
        } else {
            hongBaoFail();
        }
    }

    @Override
    public void hongBaoFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(OPEN_HONGBAO, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Saves level for the video callback, which sends requestSkyFall after success 0. The reply
     * goes to OPEN_HONGYUN.
     */
    public static void openTianjianghongyun(int funcID, int level) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(OPEN_HONGYUN, funcID);
            }
            mThis.mLv = level;
            mThis.commonVideo("rewardvideotjhy");
        }
    }

    @Override
    public void hongBaoSkyFallSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(OPEN_HONGYUN, json, true);
        } else {
            hongBaoSkyFallFail();
        }
    }

    @Override
    public void hongBaoSkyFallFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(OPEN_HONGYUN, "{\"code\": -1," +
                "\"message\": \"领取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Sends requestBeforehand directly, without a video; the reply goes to HONGBAO_BEFOREHAND.
     */
    public static void hongBaoBeforehand(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(HONGBAO_BEFOREHAND, funcID);
            }
            if (mThis.mHongbaoModel != null) {
                mThis.mHongbaoModel.requestBeforehand(mThis);
            }
        }
    }

    @Override
    public void hongBaoBeforehandSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(HONGBAO_BEFOREHAND, json, true);
        } else {
            hongBaoBeforehandFail();
        }
    }

    @Override
    public void hongBaoBeforehandFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(HONGBAO_BEFOREHAND, "{\"code\": -1," +
                "\"message\": \"抢红包失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * The match entry points each register their own key and call the matching MatchRequester
     * method with the stage, level, page and size values passed in.
     */
    public static void matchIndex(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_INDEX, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.requestMatchIndex(mThis);
            }
        }
    }

    @Override
    public void matchIndexSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_INDEX, json, true);
        } else {
            matchIndexFail();
        }
    }

    @Override
    public void matchIndexFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_INDEX, "{\"code\": -1," +
                "\"message\": \"获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchPopup(int funcID, String stage) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_POPUP, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchPopup(mThis, stage);
            }
        }
    }

    @Override
    public void matchPopupSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_POPUP, json, true);
        } else {
            matchPopupFail();
        }
    }

    @Override
    public void matchPopupFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_POPUP, "{\"code\": -1," +
                "\"message\": \"获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchStart(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_START, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchStart(mThis);
            }
        }
    }

    @Override
    public void matchStartSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_START, json, true);
        } else {
            matchStartFail();
        }
    }

    @Override
    public void matchStartFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_START, "{\"code\": -1," +
                "\"message\": \"网络异常请重试\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchSettle(int funcID, String stage, int level) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_SETTLE, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchSettle(mThis, stage, level);
            }
        }
    }

    @Override
    public void matchSettleSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_SETTLE, json, true);
        } else {
            matchSettleFail();
        }
    }

    @Override
    public void matchSettleFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_SETTLE, "{\"code\": -1," +
                "\"message\": \"结算失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchRank(int funcID, int page, int size) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_RANK, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchRank(mThis, page, size);
            }
        }
    }

    @Override
    public void matchRankSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_RANK, json, true);
        } else {
            matchRankFail();
        }
    }

    @Override
    public void matchRankFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_RANK, "{\"code\": -1," +
                "\"message\": \"排行获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchReward(int funcID, String stage) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_REWARD, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchReward(mThis, stage);
            }
        }
    }

    @Override
    public void matchRewardSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_REWARD, json, true);
        } else {
            matchRewardFail();
        }
    }

    @Override
    public void matchRewardFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_REWARD, "{\"code\": -1," +
                "\"message\": \"奖励获取失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchGiftBag(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_GIFT_BAG, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchGiftBag(mThis);
            }
        }
    }

    @Override
    public void matchGiftBagSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_GIFT_BAG, json, true);
        } else {
            matchGiftBagFail();
        }
    }

    @Override
    public void matchGiftBagFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_GIFT_BAG, "{\"code\": -1," +
                "\"message\": \"领取道具礼包奖励失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    public static void matchCallBack(int funcID, String stage) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(MATCH_CALLBACK, funcID);
            }
            if (mThis.mMatchModel != null) {
                mThis.mMatchModel.matchCallBack(mThis, stage);
            }
        }
    }

    @Override
    public void matchCallBackSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(MATCH_CALLBACK, json, true);
        } else {
            matchCallBackFail();
        }
    }

    @Override
    public void matchCallBackFail() {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(MATCH_CALLBACK, "{\"code\": -1," +
                "\"message\": \"回调失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Asks for the refresh tied to REFRESH_ZERO; the reply is released after delivery.
     */
    public static void getNextZeroPointNet(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(REFRESH_ZERO, funcID);
            }
            if (mThis.mUserInfoModel != null) {
                mThis.mUserInfoModel.refreshZero(mThis);
            }
        }
    }

    @Override
    public void refreshZeroSuccess(String json) {
        if (isDestroy()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            doFuncWithGame(REFRESH_ZERO, json, true);
        } else {
            refreshZeroFail();
        }
    }

    @Override
    public void refreshZeroFail() {
        doFuncWithGame(REFRESH_ZERO, "{\"code\": -1," +
                "\"message\": \"刷新失败\"," +
                "\"data\": {}" +
                "}", true);
    }

    /**
     * Registers the Lua function that receives gold and balance pushes. Pushes use isRemove false,
     * so the entry stays until onDestroy releases it.
     */
    public static void updateGC(int doubleFuncID) {
        if (mThis != null && mThis.mFuncIDMap != null) {
            mThis.mFuncIDMap.put(UPDATE_GC, doubleFuncID);
        }
    }

    /**
     * Pushes totals to UPDATE_GC as a small JSON object. Example: 120, 35, true gives
     * {"gold":120,"balance":35,"isAdd":true}. isAdd is true for doubling results and false for the
     * refresh in onResume.
     */
    public void updateGoldAndTicket(int gold, int ticket, boolean flag) {
        doFuncWithGame(UPDATE_GC, "{" +
                "\"gold\":" + gold + "," +
                "\"balance\":" + ticket + "," +
                "\"isAdd\":" + flag +
                "}", false);
    }


    /**
     * Empty or null messages are ignored instead of showing a blank toast.
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 打开提现页面
     */
    public static void withdraw(int funcID) {
        if (mThis != null) {
            // Does nothing unless FastClickUtils.canClick() allows it and a cash URL is known.
            // mCashUrl comes only from a successful user info response.
            if (FastClickUtils.canClick()) {
                if (!TextUtils.isEmpty(mThis.mCashUrl)) {
                    if (mThis.mFuncIDMap != null) {
                        // FANG_WU_CHU is answered with "1" in onResume, so the game learns when
                        // the user comes back from the page.
                        mThis.mFuncIDMap.put(FANG_WU_CHU, funcID);
                    }
                    mThis.mIsNeedFlush = true;
                    H5Navigator.open(mThis, mThis.mCashUrl);
                }
            }
        }
    }

    /**
     * 注册设备信息
     */
    public static void registPushCallback(int fID) {
        PushRegistrar.registerPush(fID);
    }

    /**
     * 打开网页
     */
    public static void openUrl(int funcID, String json) {
        if (mThis != null) {
            if (FastClickUtils.canClick()) {
                try {
                    JSONObject object = new JSONObject(json);
                    String url = object.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (mThis.mFuncIDMap != null) {
                            mThis.mFuncIDMap.put(UrlUtils.getKey(url), funcID);
                        }
                        boolean showNavBar = object.optBoolean("showNavBar");
                        if (showNavBar) {
                            H5Navigator.open(mThis, url, false);
                        } else {
                            H5Navigator.openFullScreen(mThis, url, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 返回url回调
     *
     * @param url
     * @param value
     * @param isRemove
     */
    public static void urlCallBack(String url, String value, boolean isRemove) {
        if (mThis != null) {
            if (!mThis.isDestroy()) {
                String key = UrlUtils.getKey(url);
                if (!TextUtils.isEmpty(key)) {
                    if (mThis.mFuncIDMap != null && mThis.mFuncIDMap.containsKey(key)) {
                        mThis.doFuncWithGame(key, value, isRemove);
                    }
                }
            }
        }
    }

    /**
     * Only registers EXIT_GAME. doFuncWithGameExit calls it when the game is left from update or
     * onNewIntent.
     */
    public static void exitGame(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(EXIT_GAME, funcID);
            }
        }
    }

    /**
     * Replies at once with both sound switches read from preferences. Each defaults to true when
     * it was never saved.
     */
    public static void getVolume(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(GET_VOLUME, funcID);
            }
            boolean gameVolume = PrefsHelper.getBoolean(mThis, "gameVolume", true);
            boolean backVolume = PrefsHelper.getBoolean(mThis, "backVolume", true);
            mThis.doFuncWithGame(GET_VOLUME, "{" +
                    "\"gameVolume\":" + gameVolume + "," +
                    "\"backVolume\":" + backVolume +
                    "}", true);
        }
    }

    /**
     * Stores both switches; the next getVolume reads them back.
     */
    public static void setVolume(boolean isGame, boolean isBack) {
        if (mThis != null) {
            PrefsHelper.putBoolean(mThis, "gameVolume", isGame);
            PrefsHelper.putBoolean(mThis, "backVolume", isBack);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            try {
                outState.putBoolean("isPause", isPause);
            } catch (Exception e) {
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            try {
                isPause = savedInstanceState.getBoolean("isPause");
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                isPause = savedInstanceState.getBoolean("isPause");
            } catch (Exception e) {
            }
        }
    }

    /**
     * x and y are fractions of the screen size. x sets equal left and right margins and y sets the
     * top margin. Example: x 0.05 and y 0.6 on a 1080 x 1920 screen give 54 px side margins and a
     * 1152 px top margin.
     */
    public static void addAdView(final float x, final float y) {
        if (mThis != null) {
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mThis != null) {
                        FrameLayout mDecorView = (FrameLayout) mThis.getWindow().getDecorView();
                        mThis.mSettleAdLayout = new SettleAdLayout(mThis);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = params.leftMargin = (int) (x * ScreenUtils.getScreenWidth((Context) mThis));
                        params.topMargin = (int) (y * ScreenUtils.getScreenHeight(mThis));
                        mThis.mSettleAdLayout.setLayoutParams(params);
                        mDecorView.addView(mThis.mSettleAdLayout);
                        mThis.mSettleAdLayout.setMessage("poptgjs");
                    }
                }
            });
        }
    }

    /**
     * Removes the layout added by addAdView on the UI thread and drops the reference.
     */
    public static void removeAdView() {
        if (mThis != null) {
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mThis != null && mThis.mSettleAdLayout != null) {
                        FrameLayout mDecorView = (FrameLayout) mThis.getWindow().getDecorView();
                        mDecorView.removeView(mThis.mSettleAdLayout);
                        mThis.mSettleAdLayout = null;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Requester callbacks are cleared so late responses do not reach this instance. After
        // that, mThis is cleared if it is this instance, and the static entry points that check it
        // do nothing.
        super.onDestroy();
        try {
            // The loading animation is stopped so it no longer writes to views of the destroyed
            // window.
            if (backTopAni != null) {
                if (backTopAni.isRunning()) {
                    backTopAni.removeAllUpdateListeners();
                    backTopAni.cancel();
                }
            }
        } catch (Exception e) {
        }
        if (mUserInfoModel != null) {
            mUserInfoModel.clearCallback();
        }
        if (mSignInfoModel != null) {
            mSignInfoModel.clear();
        }
        if (mSettleInfoModel != null) {
            mSettleInfoModel.clear();
        }
        if (mTaskModel != null) {
            mTaskModel.clearCallback();
        }
        if (mCheckPointModel != null) {
            mCheckPointModel.clear();
        }
        if (mLotteryModel != null) {
            mLotteryModel.clear();
        }
        if (mRobotModel != null) {
            mRobotModel.clear();
        }
        if (mRankModel != null) {
            mRankModel.clear();
        }
        if (mShopModel != null) {
            mShopModel.clear();
        }
        if (mChapterModel != null) {
            mChapterModel.clear();
        }
        if (mGameModel != null) {
            mGameModel.clear();
        }
        if (mHongbaoModel != null) {
            mHongbaoModel.clear();
        }
        if (mMatchModel != null) {
            mMatchModel.clear();
        }
        // UPDATE_GC is never released by delivery, so its Lua function is released here. This runs
        // on the GL thread like the other bridge calls, and only for non-negative ids.
        if (mFuncIDMap != null) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Integer gcFuncID = mFuncIDMap.remove(UPDATE_GC);
                        if (gcFuncID != null && gcFuncID >= 0) {
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(gcFuncID);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }
        AppEventBus.getInstance().deleteObserver(this);
        if (mThis == this) {
            mThis = null;
        }
        destoryCocosApi();
        ActivityHelper.unregister(this);
    }

    /**
     * Releases the shared bridge and nulls it, so the next postMessage builds a new one for the
     * current mThis.
     */
    private void destoryCocosApi() {
        if (mCocosBridgeHelper != null) {
            mCocosBridgeHelper.release();
            mCocosBridgeHelper = null;
        }
    }

    /**
     * Registers RESUME, which onResume answers with "1" after replaying parked replies. The entry
     * is kept, so one registration covers every later resume.
     */
    public static void resume(int funcID) {
        if (mThis != null) {
            if (mThis.mFuncIDMap != null) {
                mThis.mFuncIDMap.put(RESUME, funcID);
            }
        }
    }


    @Override
    protected void onResume() {
        // Signals window focus before super.onResume.
        onWindowFocusChanged(true);
        super.onResume();
        // Only a pause that onPause recorded and nothing cleared triggers a replay. When
        // setPalyEndPause already cleared isPause, both the replay and the RESUME reply are
        // skipped.
        if (isPause) {
            // Cleared before the replay so the replayed replies go out instead of being parked
            // again. HashMap order means parked replies are replayed in no fixed order.
            isPause = false;
            if (mFailMap != null && mFailMap.size() > 0) {
                Set<String> keys = mFailMap.keySet();
                for (String key : keys) {
                    FailInfo failInfo = mFailMap.get(key);
                    if (failInfo != null) {
                        doFuncWithGame(key, failInfo.getValue(), failInfo.isRemove());
                    }
                }
                mFailMap.clear();
            }
            // Tells the game the activity is back, after the parked replies.
            doFuncWithGame(RESUME, "1", false);
        }
        try {
            // The wake lock is held only while resumed; onPause releases it.
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
        }
        // Restarts the timer for the next uploadOnlineLog.
        mEnterTime = System.currentTimeMillis();
        // Set by withdraw and userCenter. Refreshes user info once in the mode that only pushes
        // gold and balance.
        if (mIsNeedFlush) {
            mIsNeedFlush = false;
            if (mThis != null) {
                if (mThis.mUserInfoModel != null) {
                    mThis.mUserInfoModel.requestUserInfo(mThis, false);
                }
            }
        }
        // Sent on every resume, but it reaches the game only while FANG_WU_CHU is registered. It
        // is removed after delivery, so each withdraw or user-center visit gets one reply.
        doFuncWithGame(FANG_WU_CHU, "1", true);
        PushRegistrar.flushPending();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so replies that arrive during the pause are parked from here
        // on.
        isPause = true;
        super.onPause();
        try {
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
        }
        // Uploads the time spent on this page on each pause.
        uploadOnlineLog();
    }

    protected long getEnterTime() {
        return mEnterTime;
    }

    protected String getPageId() {
        String pageClass = this.getClass().getSimpleName();
        return PageIdResolver.resolve(this, pageClass);
    }

    /**
     * A missing page id or the text "null" is logged as "other". Visits shorter than 1000 ms are
     * not uploaded. Example: a pause 800 ms after mEnterTime sends nothing, one at 2500 ms sends
     * 2500.
     */
    protected void uploadOnlineLog() {
        String mPageId = getPageId();
        if (TextUtils.isEmpty(mPageId) || "null".equals(mPageId)) {
            mPageId = "other";
        }
        long enterTime = getEnterTime();
        if (enterTime > 0) {
            long time = System.currentTimeMillis() - enterTime;
            if (time >= 1000) {
                OnlineLogUploader.upload(mPageId, getPageUrl(), time);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    public static void sign() {
        if (mThis != null) {
            if (!mThis.isDestroy()) {

            }
        }
    }

    /**
     * 控制手机振动
     */
    public static void showVibrator() {
        if (mThis != null) {
            Vibrator localVibrator = (Vibrator) mThis.getSystemService(Context.VIBRATOR_SERVICE);
            localVibrator.vibrate(30L); // 振动0.03秒
        }
    }

    /**
     * 跳转用户中心
     */
    public static void userCenter(final int funcID) {
        if (mThis != null) {
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mThis != null) {
                        mThis.mIsNeedFlush = true;
                        if (mThis.mFuncIDMap != null) {
                            mThis.mFuncIDMap.put(FANG_WU_CHU, funcID);
                        }
                        Intent intent = new Intent(mThis, UserCenterActivity.class);
                        mThis.startActivityForResult(intent, mRequestCode);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While paused, the reply is parked even when no function is registered for it. Otherwise a
     * name hasKey rejects is dropped. A name it accepts is delivered after 100 ms, and the pause
     * is checked again at that point.
     */
    public void doFuncWithGame(final String funcName, final String data, final boolean isRemove) {
        if (isPause) {
            doFailFunc(funcName, data, isRemove);
        } else if (hasKey(funcName)) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPause) {
                        doFailFunc(funcName, data, isRemove);
                    } else {
                        doFuncWithGameNow(funcName, data, isRemove);
                    }
                }
            }, 100);
        }
    }

    /**
     * One slot per name; a newer reply for the same name replaces the parked one.
     */
    private void doFailFunc(String funcName, String data, boolean isRemove) {
        if (mFailMap == null) {
            mFailMap = new HashMap<>();
        }
        mFailMap.put(funcName, new FailInfo(data, isRemove));
    }

    /**
     * Runs the Lua call on the GL thread and checks the pause once more there. A reply that lands
     * during a pause is parked instead of lost.
     */
    private void doFuncWithGameNow(final String funcName, final String data, final boolean isRemove) {
        if (hasKey(funcName)) {
            AppActivity.this.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (!isPause) {
                        // A name like "cc_42" calls Lua function 42 directly and skips the map. A
                        // suffix that is not a number, or empty data, falls through to the map
                        // lookup.
                        if (!TextUtils.isEmpty(funcName) && funcName.startsWith(functionStart)) {
                            if (data != null && !data.equals("")) {
                                try {
                                    String num = funcName.substring(functionStart.length());
                                    int luaId = Integer.parseInt(num);
                                    if (luaId < 0) {
                                        return;
                                    }
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaId, data);
                                    if (isRemove) {
                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaId);
                                    }
                                    return;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Map path: empty data or a missing id sends nothing. A negative id
                        // removes the entry without calling Lua.
                        if (mFuncIDMap != null) {
                            if (funcName != null && mFuncIDMap.containsKey(funcName)) {
                                Integer luaInt = mFuncIDMap.get(funcName);
                                if (data != null && !data.equals("") && luaInt != null) {
                                    if (luaInt < 0) {
                                        mFuncIDMap.remove(funcName);
                                        return;
                                    }

                                    // The entry is removed before the call, so a new registration
                                    // the Lua callback makes for the same key during the call is
                                    // kept.
                                    if (isRemove) {
                                        mFuncIDMap.remove(funcName);
                                    }
                                    try {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaInt, data);
                                        if (isRemove) {
                                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaInt);
                                        }
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        }
                    } else {
                        doFailFunc(funcName, data, isRemove);
                    }
                }


            });
        }
    }

    /**
     * Names with the "cc_" prefix always pass, because they carry their own id. Other names pass
     * only when mFuncIDMap holds them.
     */
    private boolean hasKey(String funcName) {
        if (TextUtils.isEmpty(funcName) || !funcName.startsWith(functionStart)) {
            //不是新的方法
            if (mFuncIDMap == null || funcName == null || !mFuncIDMap.containsKey(funcName)) {//老方法也找不到，则不需要执行
                return false;
            }
        }
        return true;
    }

    /**
     * Exit path used from update and onNewIntent. It skips the pause check and the 100 ms delay
     * and goes straight to the GL thread, so the game is told even while the activity is
     * finishing.
     */
    private void doFuncWithGameExit(final String funcName, final String data, final boolean isRemove) {
        if (mFuncIDMap != null) {
            if (funcName != null && mFuncIDMap.containsKey(funcName)) {
                AppActivity.this.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mFuncIDMap != null) {
                                if (funcName != null && mFuncIDMap.containsKey(funcName)) {
                                    Integer luaInt = mFuncIDMap.get(funcName);
                                    if (luaInt < 0) {
                                        mFuncIDMap.remove(funcName);
                                        return;
                                    }
                                    if (data != null && !data.equals("") && luaInt != null) {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaInt, data);
                                    }
                                    // Releases the Lua function and removes the key only when they
                                    // are still present, since the map may have changed between
                                    // posting and running.
                                    if (isRemove && luaInt != null && mFuncIDMap != null && funcName != null && mFuncIDMap.containsKey(funcName)) {
                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaInt);
                                        mFuncIDMap.remove(funcName);
                                    }
                                }

                            }
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        }
    }


    /**
     * 上传游戏日志
     */
    public static void uploadGameData(String gameData) {
        GameLogUploader.upload(gameData);
    }

    public static void uploadNormalGameData(String gameData) {
        GameLogUploader.uploadNormal(gameData);
    }


    @Override
    public boolean isDestroy() {
        // 方法1：状态检查
        if (isFinishing()) {
            return true;
        }

        // 方法2：API 17+ 安全检查
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return isDestroyed();
        }

        return false;
    }

    public static void uploadDot(String eventName, String pageName, String param_key, String param_value, String eventType, String eventVal) {
        ActivityLogger.logDot(eventName, pageName, param_key, param_value, eventType, eventVal);
    }


    public void playerInfoSuccess(PlayerInfo info) {
        if (isDestroy()) {
            return;
        }
    }

    public void playerInfoError() {
        if (isDestroy()) {
            return;
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * Reuses the dialog while it exists and shows it only when it is not already showing.
     * dismissLoadingDialog nulls it, so the next call builds a new one.
     */
    @Override
    public void showLoadingDialog(boolean isCancelable) {
        if (isDestroy()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialogFactory.createProgressDialog(this);
        }
        mProgressDialog.setCancelable(isCancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            if (appEvent.getType() == 6) {
                AppInitializer.unbindPush();
                LoginPigActivity.start(this);
                finish();
                doFuncWithGameExit(EXIT_GAME, "1", true);
            }
        }
    }

    /**
     * 设置多点触控无效
     */
    public static void multipleTouchEnabled(boolean enable) {
        if (mThis != null) {
            if (mThis.getGLSurfaceView() != null) {
                mThis.getGLSurfaceView().setMultipleTouchEnabled(false);
            }
        }

    }

    /**
     * Shows a reward dialog for a server result. data is the JSON the game eventually receives
     * under name, and message selects both the dialog type and the doubling request. showDouble is
     * true only when double_num is 1.
     */
    private void commonDialog(int gold, int ticket, List<PropBean> list, final String data, final String message, final int double_num, final String name) {
        DialogData dialogInfo = new DialogData();
        dialogInfo.gold = gold;
        dialogInfo.ticket = ticket;
        dialogInfo.config = new DialogBuilder()
                .setProps(list)
                .build();
        dialogInfo.type = message;
        dialogInfo.showDouble = double_num == 1 ? true : false;
        dialogInfo.listener = new android.support.shadow.rewardvideo.listener.IntProgressListener() {

            @Override
            public void onProgress(int progress) {
                // Progress 0 and 2 both deliver the original JSON; other progress values deliver
                // nothing.
                if (progress == 0) {
                    doFuncWithGame(name, data, true);
                } else if (progress == 2) {
                    doFuncWithGame(name, data, true);
                }
            }

            @Override
            public void onTick(int success) {
                setPalyEndPause();
                // The original reply is sent before any doubling, so the game always gets the base
                // reward. A later doubling answers through its own path.
                doFuncWithGame(name, data, true);
                if (success == 0) {
                    // Only these four dialog types start a doubling request. simplereward and any
                    // other type just deliver the reply.
                    if (message.equals("popcheckin")) {
                        if (mSignInfoModel != null) {
                            mSignInfoModel.signDouble(mThis);
                        }
                    } else if (message.equals("poptask")) {
                        if (mTaskModel != null) {
                            mTaskModel.doubleTask(mTaskType, mTaskNum, mThis);
                        }
                    } else if (message.equals("popmrrwjl")) {
                        if (mTaskModel != null) {
                            mTaskModel.doubleTask(mTaskType, mTaskNum, mThis);
                        }
                    } else if (message.equals("popcjjl")) {
                        if (mLotteryModel != null) {
                            mLotteryModel.lotteryDouble(mThis);
                        }
                    }

                } else {
                    // A video that did not finish only shows a toast, because the base reply was
                    // already sent above.
                    if (message.equals("popcheckin")) {
                        ToastUtils.showLong("签到领取失败");
                    } else if (message.equals("poptask")) {
                        ToastUtils.showLong("任务领取失败");
                    } else if (message.equals("popmrrwjl")) {
                        ToastUtils.showLong("任务领取失败");
                    } else if (message.equals("popcjjl")) {
                        ToastUtils.showLong("抽奖失败");
                    }
                }
            }
        };
        startNativeDialog(dialogInfo);
    }

    /**
     * Plays a reward video for the given slot name. On success 0 it sends the request that slot
     * maps to, using state saved by the entry point: mDate, mTaskType and mTaskNum, mLv, mStage,
     * mBuyType and mBuyProp. Any other result calls the matching fail handler, which answers the
     * game with code -1. Entry points that share a slot are told apart by mAdvEnergy, mSignOneKey
     * and mSurprisedMore.
     */
    private void commonVideo(final String message) {
        DialogData dialogInfo = new DialogData();
        dialogInfo.type = message;
        dialogInfo.listener = new android.support.shadow.rewardvideo.listener.IntProgressListener() {

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onTick(int success) {
                setPalyEndPause();
                if (success == 0) {
                    if (mThis != null) {
                        // Order matters in these shared slots. The flag chosen by the entry point
                        // decides which request is sent, here and in the failure branch below.
                        if (message.equals("rewardvideobq")) {
                            if (mThis.mSignInfoModel != null && mSignOneKey) {
                                mThis.mSignInfoModel.signOneKey(mThis);
                            } else if (mThis.mSignInfoModel != null) {
                                mThis.mSignInfoModel.signHistory(mThis, mDate);
                            }
                        } else if (message.equals("rewardvideomrlb")) {
                            if (mThis.mSettleInfoModel != null) {
                                mThis.mSettleInfoModel.giftPackage(mThis);
                            }
                        } else if (message.equals("rewardvideohbfb")) {
                            if (mThis.mSettleInfoModel != null && mSurprisedMore) {
                                mThis.mSettleInfoModel.surprisedPackageMore(mThis);
                            } else if (mThis.mSettleInfoModel != null) {
                                mThis.mSettleInfoModel.surprisedPackage(mThis);
                            }
                        } else if (message.equals("rewardvideohdtl")) {
                            if (mThis.mUserInfoModel != null && mAdvEnergy) {
                                mThis.mUserInfoModel.advEnergy(mThis);
                            } else if (mThis.mUserInfoModel != null) {
                                mThis.mUserInfoModel.advInfiniteEnergy(mThis);
                            }

                        } else if (message.equals("rewardvideomfcj")) {
                            if (mThis.mLotteryModel != null) {
                                mThis.mLotteryModel.lotteryFree(mThis);
                            }
                        } else if (message.equals("rewardvideochfb")) {
                            if (mThis.mSignInfoModel != null) {
                                mThis.mSignInfoModel.signDouble(mThis);
                            }
                        } else if (message.equals("rewardvideolqbx")) {
                            if (mThis.mSettleInfoModel != null) {
                                mThis.mSettleInfoModel.starBoxDouble(mThis);
                            }
                        } else if (message.equals("rewardvideofbrw")) {
                            if (mThis.mTaskModel != null) {
                                mThis.mTaskModel.finishTask(mTaskType, mTaskNum, mThis);
                            }
                        } else if (message.equals("rewardvideotjhy")) {
                            if (mThis.mHongbaoModel != null) {
                                mThis.mHongbaoModel.requestSkyFall(mLv, mThis);
                            }
                        } else if (message.equals("rewardvideoqhb")) {
                            if (mThis.mHongbaoModel != null) {
                                mThis.mHongbaoModel.requestHongBao(mThis, mStage);
                            }
                        } else if (message.equals("rewardvideogmtl") || message.equals("rewardvideostart") || message.equals("rewardvideomfdj") || message.equals("rewardvideomdj")) {
                            if (mThis.mShopModel != null) {
                                mThis.mShopModel.buyProp(mThis, mBuyType, mBuyProp);
                            }
                        } else if (message.equals("rewardvideotgsb")) {
                            if (mSettleInfoModel != null) {
                                mSettleInfoModel.loadSettleDouble(mThis);
                            }
                        }
                    }
                } else {
                    // The flag is tested before the plain slot match, so a shared slot's failure
                    // reaches the same key its success would have used.
                    if (message.equals("rewardvideobq") && mSignOneKey) {
                        signOneKeyFail();
                    } else if (message.equals("rewardvideobq")) {
                        signHistoryFail();
                    } else if (message.equals("rewardvideomrlb")) {
                        giftPackageFail();
                    } else if (message.equals("rewardvideohbfb") && mSurprisedMore) {
                        surprisedPackageMoreFail();
                    } else if (message.equals("rewardvideohbfb")) {
                        surprisedPackageFail();
                    } else if (message.equals("rewardvideohdtl") && mAdvEnergy) {
                        advEnergyFail();
                    } else if (message.equals("rewardvideohdtl")) {
                        advInfiniteEnergyFail();
                    } else if (message.equals("rewardvideomfcj")) {
                        lotteryFreeFail();
                    } else if (message.equals("rewardvideochfb")) {
                        signDoubleFail();
                    } else if (message.equals("rewardvideolqbx")) {
                        starBoxDoubleFail();
                    } else if (message.equals("rewardvideofbrw")) {
                        finishTaskFail();
                    } else if (message.equals("rewardvideotjhy")) {
                        hongBaoSkyFallFail();
                    } else if (message.equals("rewardvideoqhb")) {
                        hongBaoFail();
                    } else if (message.equals("rewardvideogmtl") || message.equals("rewardvideostart") || message.equals("rewardvideomfdj") || message.equals("rewardvideomdj")) {
                        buyPropFail();
                    } else if (message.equals("rewardvideotgsb")) {
                        settleDoubleFail();
                    }
                }
            }
        };
        startNeativeRewardVideo(dialogInfo);
    }

    /**
     * Both launchers show their dialogs on mThis, so they depend on the instance that currently
     * holds that role.
     */
    private void startNativeDialog(DialogData dialogInfo) {
        new PigDialogHelper().showRewardDialog(mThis, dialogInfo);
    }

    private void startNeativeRewardVideo(DialogData dialogInfo) {
        new android.support.shadow.rewardvideo.load.RewardLauncher().show(mThis, dialogInfo);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            com.bumptech.glide.Glide.get((Context) this).clearMemory();
        }
        com.bumptech.glide.Glide.get((Context) this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.Glide.get((Context) this).clearMemory();
    }

    /**
     * CocosApi实现
     */
    public static void postMessage(String jsonValue, int callFunc) {
        if (mThis != null) {
            if (mCocosBridgeHelper == null) {
                mCocosBridgeHelper = new CocosBridge();
                mCocosBridgeHelper.attachActivity(mThis);
            }
            mCocosBridgeHelper.dispatch(jsonValue, callFunc);
        }
    }

    /**
     * Same delivery rules as doFuncWithGame, but addressed by function id. A reply that meets a
     * pause is parked under "cc_" plus the id. Example: function 17 is parked as "cc_17", and
     * doFuncWithGameNow parses 17 back out on replay.
     */
    public void callCocos(final int function, final String value, final boolean removeFunction) {
        if (isPause) {
            doFailFunc(functionStart + function, value, removeFunction);
        } else {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pause is checked again on the GL thread; negative ids and empty
                            // values are dropped without a call.
                            if (!isPause) {
                                if (value != null && !value.equals("")) {
                                    if (function < 0) {
                                        return;
                                    }
                                    try {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(function, value);
                                        if (removeFunction) {
                                            Cocos2dxLuaJavaBridge.releaseLuaFunction(function);
                                        }
                                    } catch (Throwable e) {
                                    }
                                }
                            } else {
                                doFailFunc(functionStart + function, value, removeFunction);
                            }
                        }
                    });
                }
            }, 100);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("isVisiter")) {
            if (intent.getBooleanExtra("isVisiter", false)) {
                doFuncWithGameExit(EXIT_GAME, "1", true);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dm));
                showProgress();
            }
        }
    }

    /**
     * Returns the text "null", which uploadOnlineLog sends as the page url.
     */
    protected String getPageUrl() {
        return "null";
    }
}
