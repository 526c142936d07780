/*
 * Shows and changes which phone, WeChat and QQ logins are bound to the signed-in account. start
 * sends users who are not logged in to LoginPigActivity. Otherwise it opens this screen, adding
 * isBindAccount and showBindPhoneDialog extras in bind mode. onCreate reads those extras and loads
 * slots 1, 2 and 3 from AccountManager into the three LoginInfo fields, where null means unbound,
 * and paints each row to match. It stays registered on AppEventBus until onDestroy. Row clicks
 * start a bind flow for an empty slot. For a bound WeChat or QQ slot they open a dialog whose
 * callback runs the unbind. Phone binding goes through BindMobileHelper or an SMS dialog driven by
 * SmsLoginModel, which reports back through onSmsCodeSent, onSuccess and onFailure.
 */
package com.pelraria.busniess.personalcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialogFactory;
import com.pelraria.busniess.login.LoginCallbacks;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdUnBindModel;
import com.pelraria.busniess.login.model.SmsLoginModel;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.pelraria.busniess.login.thirdparty.QqLoginManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.welcome.util.ShareInstallHelper;
import com.pelraria.busniess.xxl.helper.BindMobileHelper;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.utils.FastClickUtils;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.Observable;
import java.util.Observer;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, Observer, LoginCallbacks.LoginViewListener {

    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private RelativeLayout phoneLayout, weixinLayout;
    private View qqLayout;
    private TextView phoneStatusView, qqStatusView, weixinStatusView;
    private ImageView backButton;
    private ImageView phoneArrow;
    private ImageView weixinArrow;
    private TextView pageTitleView, userNameView, accountTextView;
    private ImageView qqArrow;

    /**
     * The three fields hold this screen's record of bound state, with null meaning unbound.
     * onClick decides bind or unbind from them. The bind, unbind and update callbacks keep them in
     * step with the row labels.
     */
    private LoginInfo weixinLoginInfo;
    private LoginInfo phoneLoginInfo;
    private LoginInfo qqLoginInfo;

    private SmsLoginModel loginModel;
    private LoginDialog.Builder loginDialogBuilder;

    /**
     * Set from the intent extras. It only selects which report id (1000021 or 1000020) and element
     * value are logged.
     */
    private boolean isBindAccount = false;
    private View statusBarView;

    /**
     * When true and slot 1 is empty, the SMS dialog opens by itself. A later successful SMS result
     * then finishes the screen.
     */
    private boolean showBindPhoneDialog;

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver,
            Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData,
                initialExtras);
    }

    public static void start(Context context, boolean isBindAccount) {

        // The short form never asks for the phone dialog.
        start(context, isBindAccount, false);
    }

    public static void start(Context context, boolean isBindAccount, boolean showBindPhoneDialog) {

        // If the user is not logged in, or AccountManager still needs a login, the login page
        // opens instead and this screen is never created.
        if (!AppCommonParams.isLoggedIn() || AccountManager.getInstance(context).needsLogin()) {
            LoginPigActivity.start(context);
        } else {
            // Extras are attached only in bind mode. A plain start has no extras, so
            // loadAccountState leaves both flags false.
            if (isBindAccount) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBindAccount", true);
                bundle.putBoolean("showBindPhoneDialog", showBindPhoneDialog);
                IntentUtil.startActivity(context, PersonalCenterActivity.class, bundle);
            } else {
                IntentUtil.startActivity(context, PersonalCenterActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);

        initViews();
        loadAccountState();
        bindClickListeners();
        AppEventBus.getInstance().addObserver(this);
        // This branch runs after loadAccountState has read isBindAccount from the extras. Calling
        // it earlier would always log 1000020.
        if (isBindAccount) {
            ActivityLogger.report("1000021", "page", "qmxtg", "", "", "show");
        } else {
            ActivityLogger.report("1000020", "page", "qmxtg", "", "", "show");
        }
        ShareInstallHelper.registerListenerAndPrefetch(null, true);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.g7);
        headerLayout = (LinearLayout) findViewById(R.id.i7);
        statusBarView = findViewById(R.id.ek);
        contentLayout = (LinearLayout) findViewById(R.id.hu);
        phoneLayout = (RelativeLayout) findViewById(R.id.ko);
        weixinLayout = (RelativeLayout) findViewById(R.id.kp);
        qqLayout = findViewById(R.id.kq);
        phoneStatusView = (TextView) findViewById(R.id.ol);
        qqStatusView = (TextView) findViewById(R.id.om);
        weixinStatusView = (TextView) findViewById(R.id.on);
        pageTitleView = (TextView) findViewById(R.id.po);
        userNameView = (TextView) findViewById(R.id.qv);
        accountTextView = findViewById(R.id.qw);
        phoneArrow = findViewById(R.id.fb);
        weixinArrow = findViewById(R.id.fc);
        qqArrow = findViewById(R.id.fd);

        ImageLoader.load(this, headerLayout, R.drawable.hv);
        ImageLoader.load(this, statusBarView, R.drawable.jd);
        ImageLoader.load(this, contentLayout, R.drawable.lp);
        ImageLoader.load(this, backButton, R.drawable.ic_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close report uses the same id as the show report logged in onCreate.
                if (isBindAccount) {
                    ActivityLogger.report("1000021", "page", "qmxtg", "", "", "close");
                } else {
                    ActivityLogger.report("1000020", "page", "qmxtg", "", "", "close");
                }
                finish();
            }
        });

        // From KitKat on, the status bar view is padded at the top by the status bar height so the
        // header sits below it. Older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上
            statusBarView.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            statusBarView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 加载用户登录的账号状态
     */
    private void loadAccountState() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent extra means
                // false.
                isBindAccount = extras.getBoolean("isBindAccount");
                showBindPhoneDialog = extras.getBoolean("showBindPhoneDialog");
            }
        }
        AccountManager am = AccountManager.getInstance(context);
        // Each slot is painted the same way. A null slot gets text e1, the red colour and a
        // visible arrow. A bound slot gets text c7, the darker colour and a hidden arrow.
        phoneLoginInfo = am.getLoginInfo(1);
        if (phoneLoginInfo == null) {
            phoneStatusView.setText(context.getString(R.string.e1));
            phoneStatusView.setTextColor(Color.parseColor("#BC1848"));
            phoneArrow.setVisibility(View.VISIBLE);
        } else {
            phoneStatusView.setText(context.getString(R.string.c7));
            phoneStatusView.setTextColor(Color.parseColor("#7F3246"));
            phoneArrow.setVisibility(View.GONE);
        }
        weixinLoginInfo = am.getLoginInfo(2);
        if (weixinLoginInfo == null) {
            weixinStatusView.setText(context.getString(R.string.e1));
            weixinStatusView.setTextColor(Color.parseColor("#BC1848"));
            weixinArrow.setVisibility(View.VISIBLE);
        } else {
            weixinStatusView.setText(context.getString(R.string.c7));
            weixinStatusView.setTextColor(Color.parseColor("#7F3246"));
            weixinArrow.setVisibility(View.GONE);
        }
        qqLoginInfo = am.getLoginInfo(3);
        if (qqLoginInfo == null) {
            qqStatusView.setText(context.getString(R.string.e1));
            qqStatusView.setTextColor(Color.parseColor("#BC1848"));
            qqArrow.setVisibility(View.VISIBLE);
        } else {
            qqStatusView.setText(context.getString(R.string.c7));
            qqStatusView.setTextColor(Color.parseColor("#7F3246"));
            qqArrow.setVisibility(View.GONE);
        }

        // post defers showLoginDialog through the view's message queue, so the dialog opens after
        // onCreate has returned.
        if (showBindPhoneDialog && phoneLoginInfo == null) {
            phoneStatusView.post(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            });
        }
    }

    private void bindClickListeners() {
        phoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils.isValidClick rejects are ignored.
        if (!FastClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ko:
                // The phone row can only bind. Once slot 1 is bound, clicking it just shows a
                // toast saying it cannot be unbound.
                if (phoneLoginInfo == null) {
                    bindPhone();
                } else {
                    ToastUtils.showLong("手机号码不支持解绑");
                }

                break;
            case R.id.kp:
                if (weixinLoginInfo == null) {
                    bindWeixin();
                } else {
                    // If WeChat is the only bound slot, the dialog uses the bind-phone tag, so its
                    // callback leads to bindPhone instead of an unbind. With these fields, the
                    // only bound slot is never unbound from this screen.
                    if (qqLoginInfo == null && phoneLoginInfo == null) {
                        CommonDialogFactory.createDialogNew(PersonalCenterActivity.this, "解绑之后将无法绑定手机号", "请先绑定手机号", "去绑定", "dialog_from_bind_telphone",
                                dialogListener).show();
                    } else {
                        CommonDialogFactory.createDialogNew(PersonalCenterActivity.this, "解绑后可能影响您的", "提现行为", "确认解绑", "dialog_from_Unbind_Weixin",
                                dialogListener).show();
                        // In the 1000106 reports, element "2" marks WeChat and "1" marks QQ. The
                        // unbind success callbacks use the same values.
                        ActivityLogger.report("1000106", "page", "qmxtg", "", "2", "show");
                    }
                }
                break;
            case R.id.kq:
                if (qqLoginInfo == null) {
                    bindQq();
                } else {
                    if (weixinLoginInfo == null && phoneLoginInfo == null) {
                        CommonDialogFactory.createDialogNew(PersonalCenterActivity.this, "解绑之后将无法绑定手机号", "请先绑定手机号", "去绑定", "dialog_from_bind_telphone",
                                dialogListener).show();
                    } else {
                        CommonDialogFactory.createDialogNew(PersonalCenterActivity.this, "解绑后可能影响您的", "提现行为", "确认解绑", "dialog_from_Unbind_Qq",
                                dialogListener).show();
                        ActivityLogger.report("1000106", "page", "qmxtg", "", "1", "show");
                    }
                }

                break;
        }
    }

    /**
     * 绑定微信
     */
    private void bindWeixin() {
        // The loading dialog is shown first. Each success and failure callback of the two nested
        // steps dismisses it.
        showLoadingDialog(true);
        if (isBindAccount) {
            ActivityLogger.report("1000021", "page", "qmxtg", "", "2", "click");
        } else {
            ActivityLogger.report("1000020", "page", "qmxtg", "", "3", "click");
        }
        // Binding takes two steps: the third-party login yields a LoginInfo, then ThirdBindModel
        // binds it to the account.
        LoginManager.getInstance().login(new ThirdLoginListener() {
            @Override
            public void onFailure(int type, int errMsg, String errStr) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(final LoginInfo loginInfo) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(context);
                thirdBindModel.bind(loginInfo, new ThirdLoginListener() {
                    @Override
                    public void onFailure(int type, int errMsg, String errStr) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo1) {
                        // The field is re-read from AccountManager slot 2 rather than taken from
                        // the callback argument.
                        weixinLoginInfo = AccountManager.getInstance(context).getLoginInfo(2);
                        weixinStatusView.setText(context.getString(R.string.c7));
                        weixinStatusView.setTextColor(Color.parseColor("#7F3246"));
                        weixinArrow.setVisibility(View.GONE);
                        ToastUtils.showLong(context.getString(R.string.c6));
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * 解绑微信
     */
    private void unbindWeixin() {
        showLoadingDialog(true);
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(context);
        // The current weixinLoginInfo is passed to unbind. On success the field becomes null, so
        // the next row click starts a new bind.
        thirdUnBindModel.unbind(weixinLoginInfo, new ThirdLoginListener() {
            @Override
            public void onFailure(int type, int errMsg, String errStr) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ActivityLogger.report("1000106", "page", "qmxtg", "", "2", "click");
                weixinLoginInfo = null;
                weixinStatusView.setText(context.getString(R.string.e1));
                weixinStatusView.setTextColor(Color.parseColor("#BC1848"));
                weixinArrow.setVisibility(View.VISIBLE);
                ToastUtils.showLong("微信" + context.getString(R.string.jo));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 绑定QQ
     */
    private void bindQq() {
        showLoadingDialog(true);
        if (isBindAccount) {
            ActivityLogger.report("1000021", "page", "qmxtg", "", "3", "click");
        } else {
            ActivityLogger.report("1000020", "page", "qmxtg", "", "4", "click");
        }
        // QQ follows the same two-step path as WeChat, except that its login call is given this
        // activity. Its bound state is re-read from slot 3.
        QqLoginManager.getInstance().login(this, new ThirdLoginListener() {
            @Override
            public void onFailure(int type, int errMsg, String errStr) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(final LoginInfo loginInfo) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(context);
                thirdBindModel.bind(loginInfo, new ThirdLoginListener() {
                    @Override
                    public void onFailure(int type, int errMsg, String errStr) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo1) {
                        qqLoginInfo = AccountManager.getInstance(context).getLoginInfo(3);
                        qqStatusView.setText(context.getString(R.string.c7));
                        qqStatusView.setTextColor(Color.parseColor("#7F3246"));
                        qqArrow.setVisibility(View.GONE);
                        ToastUtils.showLong(context.getString(R.string.c6));
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * 解绑QQ
     */
    private void unbindQq() {
        showLoadingDialog(true);
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(context);
        thirdUnBindModel.unbind(qqLoginInfo, new ThirdLoginListener() {
            @Override
            public void onFailure(int type, int errMsg, String errStr) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ActivityLogger.report("1000106", "page", "qmxtg", "", "1", "click");
                qqLoginInfo = null;
                qqStatusView.setText(context.getString(R.string.e1));
                qqStatusView.setTextColor(Color.parseColor("#BC1848"));
                qqArrow.setVisibility(View.VISIBLE);
                ToastUtils.showLong("QQ" + context.getString(R.string.jo));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        // 开关打开且 ShareInstall 可用时走其绑定流程，否则弹出短信登录框
        if (ConfigPreferences.getBoolean("polling_yz_share_install", true)
                && com.sh.sdk.shareinstall.autologin.a_2.a().c()) {
            // The ShareInstall path reports nothing at this point. The click report is logged only
            // if it falls back to the SMS dialog.
            startShareInstallLogin();
        } else {
            // The SMS dialog is shown before the click is reported.
            showLoginDialog();
            if (isBindAccount) {
                ActivityLogger.report("1000021", "page", "qmxtg", "", "1", "click");
            } else {
                ActivityLogger.report("1000020", "page", "qmxtg", "", "2", "click");
            }
        }
    }

    /**
     * A new helper is created on each call and released in both callbacks. Its success callback
     * only shows a toast and does not touch phoneLoginInfo or the phone row. In this class those
     * change only in loadAccountState and in update on type 12.
     */
    private void startShareInstallLogin() {
        final BindMobileHelper bindMobileHelper = new BindMobileHelper();
        bindMobileHelper.setListener(new LoginCallbacks.BindMobileListener() {
            @Override
            public Activity getActivity() {
                return PersonalCenterActivity.this;
            }

            @Override
            public void onBindFailed() {
                // On failure it falls back to the same SMS dialog and report as the fallback in
                // bindPhone.
                showLoginDialog();
                if (isBindAccount) {
                    ActivityLogger.report("1000021", "page", "qmxtg", "", "1", "click");
                } else {
                    ActivityLogger.report("1000020", "page", "qmxtg", "", "2", "click");
                }
                bindMobileHelper.release();
            }

            @Override
            public void onBindSuccess() {
                ToastUtils.showLong("绑定成功");
                bindMobileHelper.release();
            }
        });
        bindMobileHelper.start();
    }

    /**
     * Dialog actions are dispatched from onCancel by the tag given when the dialog was created in
     * onClick. onConfirm and onExtra take no action for these tags. As a field initializer, the
     * callback already exists before onCreate runs.
     */
    private CommonDialogFactory.DialogCallback dialogListener = new CommonDialogFactory.DialogCallback() {
        @Override
        public void onConfirm(String tag) {
            if ("dialog_from_exit_login".equals(tag)) {
            }
        }

        @Override
        public void onCancel(String tag) {
            if ("dialog_from_bind_telphone".equals(tag)) {
                bindPhone();
            } else if ("dialog_from_Unbind_Qq".equals(tag)) {
                unbindQq();
            } else if ("dialog_from_Unbind_Weixin".equals(tag)) {
                unbindWeixin();
            }
        }

        @Override
        public void onExtra(String tag) {
        }
    };

    /**
     * Each call creates a new model and builder, replacing earlier ones. onSmsCodeSent and
     * onSuccess act on the latest builder.
     */
    public void showLoginDialog() {
        // The activity implements LoginCallbacks.LoginViewListener. onSmsCodeSent, onSuccess and
        // onFailure below dismiss the non-cancelable loading that the dialog's callbacks show.
        loginModel = new SmsLoginModel(PersonalCenterActivity.this, PersonalCenterActivity.this);
        loginDialogBuilder = new LoginDialog.Builder(this, true);
        loginDialogBuilder.build().setListener(new LoginDialog.LoginListener() {
            @Override
            public void onLogin(String telNum, String code) {
                showNonCancelableLoading();

                // The login type is read from AccountManager at submit time and passed to
                // loginBySms.
                int loginType = AccountManager.getInstance(context).getLoginType();
                loginModel.loginBySms(telNum, code, loginType);
            }

            @Override
            public void onRequestCode(String telNum) {
                showNonCancelableLoading();
                // The code is requested with the purpose string "bind".
                loginModel.sendSmsCode(telNum, "bind");
            }

        }).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deregistering stops AppEventBus from calling update on this activity after it is
        // destroyed.
        AppEventBus.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are null or not an AppEvent are ignored.
        if (arg != null) {
            if (arg instanceof AppEvent) {
                int state = ((AppEvent) arg).getType();
                switch (state) {
                    case 20:
                        AccountManager am = AccountManager.getInstance(context);
                        break;
                    case 15:
                        // Type 15, which ModifyNickNameActivity passes to saveAccountInfo, only
                        // refreshes the cached slot-1 LoginInfo. The row is left as it was.
                        phoneLoginInfo = AccountManager.getInstance(context).getLoginInfo(1);
                        break;
                    case 12:
                        // Type 12 re-reads slot 1 and then marks the phone row bound without
                        // checking whether the read value is null.
                        phoneLoginInfo = AccountManager.getInstance(context).getLoginInfo(1);
                        phoneStatusView.setText(context.getString(R.string.c7));
                        phoneStatusView.setTextColor(Color.parseColor("#7F3246"));
                        phoneArrow.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onSmsCodeSent() {
        dismissLoadingDialog();
        // The builder is null until showLoginDialog has run. The countdown starts only once a code
        // has been sent.
        if (loginDialogBuilder != null) {
            loginDialogBuilder.startCountdown();
        }
    }

    @Override
    public void onSuccess(String msg) {
        if (loginDialogBuilder != null) {
            loginDialogBuilder.dismissDialog();
        }
        dismissLoadingDialog();
        // An empty message falls back to string c6, the same text shown after a WeChat or QQ bind.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLongRes(R.string.c6);
        } else {
            ToastUtils.showLong(msg);
        }

        // When the screen was opened to prompt phone binding, a successful result closes it.
        if (showBindPhoneDialog) {
            finish();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // The dialog is not dismissed here, so the user can retry. An empty error message
        // dismisses the loading and shows no toast.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showLong(errorMsg);
        }
    }
}
