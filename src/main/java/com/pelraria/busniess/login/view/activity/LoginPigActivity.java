/*
 * Runs a login screen with several sign-in routes and finishes the activity when any of them
 * succeeds. The routes are third-party login types 2 and 3, SMS login through LoginDialog, and a
 * quick login through the share-install SDK. Every tap goes through onViewClicked, which picks the
 * route. The SMS and operator requests go to SmsLoginModel and OperatorLoginModel, both built with
 * this activity as listener, and their results come back through onSmsCodeSent, onSuccess and
 * onFailure. The fields phone, code, captchaToken, skipCaptcha and verifyType carry state between
 * the dialog callbacks, the failure handling and retryLogin.
 */
package com.pelraria.busniess.login.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.welvilia.qmxtg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.common.view.dialog.CommonDialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.common.view.dialog.ProgressDialogFactory;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.business.utils.platform.AppAvailabilityChecker;
import com.pelraria.business.utils.platform.AppInstallChecker;
import com.pelraria.busniess.login.LoginCallbacks;
import com.pelraria.busniess.login.helper.ThirdPartyLoginHelper;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.busniess.login.model.SmsLoginModel;
import com.pelraria.busniess.login.model.OperatorLoginModel;
import com.pelraria.busniess.login.thirdparty.ThirdLoginHelper;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.welcome.util.ShareInstallHelper;
import com.pelraria.busniess.xxl.helper.BindMobileHelper;
import com.pelraria.busniess.xxl.text.CoinIconGetter;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.FastClickUtils;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ScreenUtils;

public class LoginPigActivity extends BaseActivity implements LoginCallbacks.LoginViewListener, ShareInstallHelper.InstallListener {

    private String verifyType = "0";//登录异常是否需验证 0-不验证 1-需要验证
    private SmsLoginModel smsLoginModel;
    private OperatorLoginModel operatorLoginModel;
    /**
     * Null until showLoginDialog runs. onSmsCodeSent and onSuccess reach the phone dialog through
     * this builder.
     */
    private LoginDialog.Builder loginDialog;
    /**
     * phone and code are saved in onLogin so that retryLogin can resend the same values after a
     * "96" failure.
     */
    private String phone;
    private String code;
    @Bind(R.id.g_)
    ImageView ivLogin;
    /**
     * Created on the first showLoadingDialog call and reused for every later show and dismiss.
     */
    private ProgressDialog loadingDialog;
    /**
     * captchaContainer, captchaWebView and captchaDialog are created together in
     * createCaptchaDialog. They are set back to null together when the dialog is dismissed.
     */
    private RelativeLayout captchaContainer;
    private SmCaptchaWebView captchaWebView;
    /**
     * Set only when the captcha listener reports a pass with a non-empty token. It is never
     * cleared, so later register calls resend the last token, which is null before any pass.
     */
    private String captchaToken;
    private boolean captchaPassed;
    private Dialog captchaDialog;
    /**
     * Set only by the phone-binding check in onRequestCode: true when binding is required, false when
     * a normal login is required. When true, onLogin and retryLogin use loginBySms and never send
     * the captcha token.
     */
    private boolean skipCaptcha;

    @Bind(R.id.fs)
    ImageView iv_coins_bg;
    @Bind(R.id.l4)
    View root_layout;
    @Bind(R.id.op)
    TextView tv_coins;
    @Bind(R.id.ga)
    ImageView iv_login_phone;
    @Bind(R.id.fv)
    ImageView iv_close;
    @Bind(R.id.gc)
    ImageView iv_login_quick;
    @Bind(R.id.in)
    View mengceng;

    /**
     * Overwritten from the "coins" extra whenever the intent has extras. An absent key reads as 0,
     * and any value of 0 or less selects the layout without the coin banner.
     */
    private int coins = -1;

    /**
     * Returns without opening the screen when the login page is blocked and no account is logged
     * in; a logged-in user can still open it. The coin count travels in the "coins" extra that
     * onCreate reads.
     */
    public static void startWithCoins(Context context, int coins) {
        if (AppCommonParams.isLoginPageBlocked() && !AccountManager.getInstance(context).isLoggedIn()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("coins", coins);
        IntentUtil.startActivity(context, LoginPigActivity.class, bundle);
    }

    /**
     * Passes 0 coins, so initView takes the branch without the coin banner.
     */
    public static void start(Context context) {
        startWithCoins(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                coins = bundle.getInt("coins");
            }
        }
        // loggedIn is captured once here. initView, oneTapLogin and onRequestCode call isLoggedIn
        // again, so they see the current state instead of this snapshot.
        loggedIn = AccountManager.getInstance(this).isLoggedIn();
        if (loggedIn) {
            ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "", "show");
        } else {
            ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "", "show");
        }
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        smsLoginModel = new SmsLoginModel(this, this);
        operatorLoginModel = new OperatorLoginModel(this, this);
        initView();
        // Registering makes onPrefetchSuccess and onPrefetchFailed refresh the quick-login button.
        // onDestroy clears ShareInstallHelper.listener again.
        ShareInstallHelper.registerInstallListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.setImmersiveStatusBar(this);
    }

    private void initView() {
        ImageLoader.load(this, ivLogin, R.drawable.j2);
        // Example: with coins = 50, the text becomes a line break followed by "50" in #EB2F3C. The
        // coin background is shown and mengceng is hidden.
        if (coins > 0) {
            tv_coins.setText(Html.fromHtml("<br>" + "<font color='#EB2F3C'><size>" + coins + "</size></font>", null, new CoinIconGetter(60)));
            ImageLoader.load(this, iv_coins_bg, R.drawable.j3);
            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.VISIBLE);
            mengceng.setVisibility(View.GONE);
        } else {
            iv_coins_bg.setBackgroundDrawable(null);
            root_layout.setBackgroundResource(R.drawable.dm);
            iv_coins_bg.setVisibility(View.GONE);
            tv_coins.setVisibility(View.GONE);
            mengceng.setVisibility(View.VISIBLE);
        }
        updateQuickLoginVisibility();
        // The close button is shown only when an account is logged in at this moment.
        if (AccountManager.getInstance(this).isLoggedIn()) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        // Adds the status bar height to the close button's top margin, so the button sits below
        // the status bar that the immersive mode from onResume lets the layout draw under. This
        // runs once, because initView is called only from onCreate.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_close.getLayoutParams();
        lp.topMargin = lp.topMargin + ScreenUtils.getStatusBarHeight(this);
        iv_close.setLayoutParams(lp);
    }

    /**
     * Clicks are already debounced by the binder. Every case except fv and s2 also checks
     * FastClickUtils.canClick, so each tap on those two always counts.
     */
    @OnClick({R.id.gb, R.id.s2, R.id.fv, R.id.gc, R.id.g_, R.id.pz, R.id.pq, R.id.ga})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pq:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                H5Navigator.openWebPage(context, ApiUrls.serviceAgreementUrl);
                break;
            case R.id.pz:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                H5Navigator.openWebPage(context, ApiUrls.privacyPolicyUrl);
                break;
            case R.id.g_:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                loginWithThirdPartyTwo();
                break;
            case R.id.gb:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                if (loggedIn) {
                    ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "3", "click");
                } else {
                    ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "1", "click");
                }
                loginWithThirdPartyThree();
                break;
            case R.id.ga:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                startPhoneLogin();
                break;
            case R.id.fv:
                if (loggedIn) {
                    ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "", "close");
                }
                finish();
                break;
            case R.id.s2:
                // 连续点击7次关闭防代理模式
                proxyClickCount++;
                // Only the seventh tap acts, because the check is for equality and later taps push
                // the count past 7. The count is not stored anywhere, so each new instance of the
                // screen starts again at 0.
                if (proxyClickCount == 7) {
                    // The AllowProxy preference is written before initProxyClient is called.
                    ConfigPreferences.putBoolean("AllowProxy", true);
                    RetrofitClients.initProxyClient();
                    ToastUtils.showLong("已关闭防代理模式");
                }
                break;
            case R.id.gc:
                if (!FastClickUtils.canClick()) {
                    return;
                }
                // 开关开启且支持一键登录则走一键登录，否则走第三方登录
                if (ConfigPreferences.getBoolean("polling_yz_share_install", true) && com.sh.sdk.shareinstall.autologin.a_2.a().c()) {
                    oneTapLogin();
                } else {
                    // When the switch is off or a_2.a().c() is false, the quick-login button falls
                    // back to type-2 third-party login.
                    loginWithThirdPartyTwo();
                }
                break;
            default:
                break;
        }
    }

    private void startPhoneLogin() {
        if (loggedIn) {
            ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "2", "click");
        } else {
            ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "3", "click");
        }
        showLoginDialog();
    }

    /**
     * If an account is logged in now, phone binding runs instead of the SDK call. Every SDK
     * callback below ends with a_2.a().b().
     */
    private void oneTapLogin() {
        if (AccountManager.getInstance(this).isLoggedIn()) {
            bindMobileLogin();
            return;
        }
        if (loggedIn) {
            ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "4", "click");
        } else {
            ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "4", "click");
        }
        com.sh.sdk.shareinstall.autologin.a_2.a().a(this, new com.sh.sdk.shareinstall.autologin.b.b() {
            @Override
            public void a() {
                ShareInstallHelper.registerInstallListener(LoginPigActivity.this);
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
            }

            @Override
            public void a(final String operatorType, final String token, final String secureMobile) {
                // Only operatorType and secureMobile are logged; the token is left out.
                Log.d("autologin", "operatorType>>" + operatorType + ">>secureMobile>>" + secureMobile);
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
                // loginByOperator shows a dialog, so the post moves it onto the main thread
                // whatever thread this callback runs on.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginByOperator(operatorType, token, secureMobile);
                    }
                });
            }

            @Override
            public void b(String operatorType, String errorCode, String errorMessage) {
                Log.d("autologin", "获取授权码失败：" + errorMessage);
                if ("1002".equals(errorCode)) {
                    ToastUtils.showLongRes(R.string.bv);
                }
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
            }
        });
    }

    /**
     * Whether binding fails or succeeds, the helper is released. Only success goes on to
     * onLoginSuccess, after the toast.
     */
    private void bindMobileLogin() {
        if (loggedIn) {
            ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "4", "click");
        } else {
            ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "4", "click");
        }
        final BindMobileHelper bindHelper = new BindMobileHelper();
        bindHelper.setListener(new LoginCallbacks.BindMobileListener() {
            @Override
            public Activity getActivity() {
                return LoginPigActivity.this;
            }

            @Override
            public void onBindFailed() {
                ActivityLogger.logEvent("1000021", "page", "qmxtg", "", "1", "click");
                bindHelper.release();
            }

            @Override
            public void onBindSuccess() {
                ToastUtils.showLong("登陆成功");
                bindHelper.release();
                LoginPigActivity.this.onLoginSuccess();
            }
        });
        bindHelper.start();
    }

    /**
     * The loading dialog stays up until onSuccess or onFailure dismisses it.
     */
    private void loginByOperator(String operatorType, String token, String secureMobile) {
        showLoadingDialog();
        operatorLoginModel.loginByOperator(operatorType, token, secureMobile);
    }

    /**
     * Builds the captcha dialog but does not show it; onFailure shows it on code "20". The web
     * view is sized to the screen width minus 60dp, with height kept at a 300:210 ratio. A mask
     * text view sits over the web view, hidden at first.
     */
    private void createCaptchaDialog() {
        captchaDialog = new BaseDialog(this, R.style.h_);
        captchaContainer = new RelativeLayout(this);
        final int width = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(60);
        // Example: width 1020 px gives 1020 / 300.0 * 210.0 = 714 px of height.
        int height = (int) (width / 300.0 * 210.0);
        captchaWebView = new SmCaptchaWebView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        captchaWebView.setLayoutParams(layoutParams);

        final FontedTextView maskView = new FontedTextView(this);
        maskView.setText(getString(R.string.jm));
        maskView.setWidth(width);
        maskView.setHeight(height);
        maskView.setTextSize(15f);
        maskView.setGravity(Gravity.CENTER);
        maskView.setVisibility(View.GONE);
        maskView.setBackgroundColor(getResources().getColor(R.color.ce));
        maskView.setTextColor(getResources().getColor(R.color.ax));
        // Tapping the mask hides it again and calls captchaWebView.a().
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskView.setVisibility(View.GONE);
                captchaWebView.a();
            }
        });
        final SmCaptchaWebView.a_2 captchaListener = new SmCaptchaWebView.a_2() {

            @Override
            public void a() {
                if (maskView.getVisibility() == View.VISIBLE) {
                    maskView.setVisibility(View.GONE);
                }
            }
            @Override
            public void a(int i) {
                maskView.setVisibility(View.VISIBLE);
            }
            // Stores the pass flag, and keeps the token only when the captcha passed and the token
            // is non-empty. A pass dismisses the dialog, and the dismiss listener then nulls
            // captchaContainer, so retryLogin afterwards takes its plain register branch.
            @Override
            public void a(final CharSequence token, final boolean passed) {
                captchaPassed = passed;
                if (captchaPassed && !TextUtils.isEmpty(token)) {
                    captchaToken = token.toString();
                }
                if (captchaPassed) {
                    dismissCaptchaDialog();
                }
            }
        };

        // Nulling the fields makes onFailure's null check build a fresh dialog and web view the
        // next time code "20" arrives.
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                captchaDialog = null;
                captchaContainer = null;
                captchaWebView = null;
            }
        });
        // The captcha info receives the i6 string, the package name and SmAntiFraud's device id,
        // and is handed to captchaWebView.a together with the listener.
        SmCaptchaWebView.b captchaInfo = new SmCaptchaWebView.b();
        captchaInfo.b(getString(R.string.i6));
        captchaInfo.c(getPackageName());
        captchaInfo.a(SmAntiFraud.getDeviceId());
        captchaWebView.a(captchaInfo, captchaListener);
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaWebView);
        captchaContainer.addView(maskView);
        captchaDialog.setContentView(captchaContainer);
    }

    private void dismissCaptchaDialog() {
        if (null != captchaDialog && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * 手机登录
     */
    public void showLoginDialog() {
        // A new builder is made on each call, replacing any earlier one in loginDialog.
        loginDialog = new LoginDialog.Builder(this, false);
        loginDialog.build().setListener(new LoginDialog.LoginListener() {
            @Override
            public void onLogin(final String phone, final String code) {
                showLoadingDialog();
                LoginPigActivity.this.phone = phone;
                LoginPigActivity.this.code = code;
                // skipCaptcha was set by the bind check in onRequestCode. On the bind path,
                // loginBySms is called with 1. Otherwise registerBySms is called with the stored
                // captchaToken and verifyType.
                if (skipCaptcha) {
                    smsLoginModel.loginBySms(phone, code, 1);
                } else {
                    smsLoginModel.registerBySms(phone, code, captchaToken, verifyType);
                }
            }

            @Override
            public void onRequestCode(final String phone) {
                // A logged-in user first goes through checkBind, which picks a "bind" or a "login"
                // code. Otherwise a "login" code is requested directly.
                showLoadingDialog();
                if (AccountManager.getInstance(LoginPigActivity.this).isLoggedIn()) {
                    loginWithBinding(LoginPigActivity.this, phone);
                } else {
                    smsLoginModel.sendSmsCode(phone, "login");
                }
            }
        }).showDialog();
    }

    private void loginWithBinding(Activity activity, final String phone) {
        ThirdPartyLoginHelper thirdPartyLoginHelper = new ThirdPartyLoginHelper();
        // onError only dismisses the loading dialog and leaves skipCaptcha at its previous value.
        thirdPartyLoginHelper.checkBind(activity, phone, 1, new ThirdPartyLoginHelper.ThirdBindCallback() {
            @Override
            public void onBind() {
                skipCaptcha = true;
                sendBindCode();
            }

            @Override
            public void onLogin() {
                skipCaptcha = false;
                smsLoginModel.sendSmsCode(phone, "login");
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }

            private void sendBindCode() {
                smsLoginModel.sendSmsCode(phone, "bind");
            }

        });
    }

    /**
     * loginDialog is non-null here, because code requests start only from the listener that
     * showLoginDialog attaches.
     */
    @Override
    public void onSmsCodeSent() {
        dismissLoadingDialog();
        loginDialog.startCountdown();
    }

    /**
     * The phone dialog is dismissed first. Then either the server message is toasted or, when the
     * message is empty, the fe string is.
     */
    @Override
    public void onSuccess(String msg) {
        if (null != loginDialog) {
            loginDialog.dismissDialog();
        }
        dismissLoadingDialog();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLongRes(R.string.fe);
        } else {
            ToastUtils.showLong(msg);
        }
        onLoginSuccess();
    }

    @Override
    public void onFailure(String code, String msg) {
        dismissLoadingDialog();
        if ("20".equals(code)) {
            // Both captchaWebView and captchaDialog are set in createCaptchaDialog and nulled
            // together on dismiss. So whenever the web view exists, the dialog shown below exists
            // too.
            if (null == captchaWebView) {
                createCaptchaDialog();
            }
            if (null != loginDialog) {
                loginDialog.clearIdentifyCode();
            }
            captchaDialog.show();
        } else if ("96".equals(code)) {//登录异常，需要验证
            CommonDialogFactory.createDialog(LoginPigActivity.this, msg, "", new CommonDialogFactory.DialogCallback() {
                @Override
                public void onCancel(String buttonText) {

                }

                @Override
                public void onConfirm(String buttonText) {
                    verifyType = "1";
                    retryLogin();
                }

                @Override
                public void onExtra(String buttonText) {

                }
            }).show();
        } else {
            // For any other code, a toast appears only when msg is non-empty.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }

    /**
     * On the bind path, loginBySms is resent. Otherwise, while a captcha container still exists
     * and is visible, registration is resent only if the captcha has passed; if not, the ce string
     * is toasted. With no container, registerBySms is resent directly.
     */
    private void retryLogin() {
        if (skipCaptcha) {
            smsLoginModel.loginBySms(phone, code, 1);
            showLoadingDialog();
        } else {
            if (null != captchaContainer && captchaContainer.getVisibility() == View.VISIBLE) {
                if (captchaPassed) {
                    smsLoginModel.registerBySms(phone, code, captchaToken, verifyType);
                } else {
                    ToastUtils.showLongRes(R.string.ce);
                }
            } else {
                smsLoginModel.registerBySms(phone, code, captchaToken, verifyType);
                showLoadingDialog();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // Showing or dismissing a dialog for an activity that is finishing or destroyed is
        // skipped.
        if (isActivityGone()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = ProgressDialogFactory.createProgressDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (isActivityGone()) {
            return;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private boolean isActivityGone() {
        // && binds tighter than ||. isDestroyed exists only from JELLY_BEAN_MR1, so older versions
        // check isFinishing alone.
        return isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed();
    }

    private void loginWithThirdPartyTwo() {
        if (loggedIn) {
            ActivityLogger.logEvent("1000054", "page", "qmxtg", "", "1", "click");
        } else {
            ActivityLogger.logEvent("1000001", "page", "qmxtg", "", "2", "click");
        }
        showLoadingDialog();
        // If the check passes, login type 2 runs. The success path leaves the loading dialog to
        // onLoginSuccess, and failure dismisses it and toasts any message.
        if (AppInstallChecker.getInstance(context).isInstalled()) {
            ThirdLoginHelper.getInstance().login(LoginPigActivity.this, 2, new ThirdLoginListener() {
                @Override
                public void onFailure(int type, int errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showLong(errorMsg);
                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtils.showLongRes(R.string.fe);
                    onLoginSuccess();
                }
            });
        } else {
            // When the check fails, the gi string is toasted and the phone login dialog opens
            // instead.
            dismissLoadingDialog();
            ToastUtils.showLongRes(R.string.gi);
            startPhoneLogin();
        }
    }

    /**
     * Unlike type 2, this path logs no event itself; the gb click logs it. A failed availability
     * check only toasts gh, with no fallback.
     */
    private void loginWithThirdPartyThree() {
        showLoadingDialog();
        if (AppAvailabilityChecker.getInstance(context).isInstalled()) {
            ThirdLoginHelper.getInstance().login(LoginPigActivity.this, 3, new ThirdLoginListener() {
                @Override
                public void onFailure(int type, int errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showLong(errorMsg);
                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtils.showLongRes(R.string.fe);
                    onLoginSuccess();
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtils.showLongRes(R.string.gh);
        }
    }

    /**
     * Package-private and written once in onCreate. It picks between event ids 1000054 and 1000001
     * and is passed to notifyLoginResult.
     */
    boolean loggedIn = false;

    /**
     * Marks IndulgeManager as logged in and dismisses loading, then notifies H5Navigator and
     * finishes the activity.
     */
    private void onLoginSuccess() {
        IndulgeManager.getInstance().setLoggedIn(true);
        dismissLoadingDialog();
        // From LOLLIPOP on, the result is sent before finish(); on older versions, finish() comes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            H5Navigator.notifyLoginResult(this, "login", loggedIn);
            finish();
        } else {
            finish();
            H5Navigator.notifyLoginResult(this, "login", loggedIn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static ShareInstallHelper.listener is set to null, then ButterKnife nulls the bound
        // fields.
        ShareInstallHelper.listener = null;
        ButterKnife.unbind(this);
    }

    int proxyClickCount = 0;

    @Override
    public void onPrefetchSuccess() {
        updateQuickLoginVisibility();
    }

    @Override
    public void onPrefetchFailed() {
        updateQuickLoginVisibility();
    }

    private void updateQuickLoginVisibility(){
        // Prefetch callbacks can arrive after unbind has nulled the field, and this check skips
        // them.
        if (null == iv_login_quick){
            return;
        }
        // Uses the same test as the gc click: the "polling_yz_share_install" preference, which
        // defaults to true, and a_2.a().c() must both be true.
        boolean isSwitch = ConfigPreferences.getBoolean("polling_yz_share_install", true);
        boolean isInitSuccess = com.sh.sdk.shareinstall.autologin.a_2.a().c();
        // 开关开启且初始化成功则显示一键登录
        if (isSwitch && isInitSuccess) {
            iv_login_quick.setVisibility(View.VISIBLE);
        } else {
            iv_login_quick.setVisibility(View.GONE);
        }
    }
}
