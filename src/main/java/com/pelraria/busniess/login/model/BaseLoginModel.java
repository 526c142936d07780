/*
 * Base for the login models. It turns a decrypted login response into an AccountInfo and hands it
 * to AccountManager, along with an AppEvent whose type depends on how the login happened.
 * saveLoginResult picks that event type, calls saveAccount, refreshes WalkRecorder and tags crash
 * reports with the user id. Subclasses that choose their own event call saveAccount directly and
 * skip those last two steps. buildStatParams supplies the shared device and install fields that
 * subclass requests merge into their parameter maps.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.my.sdk.stpush.STPushManager;
import com.pelraria.business.AppHolder;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.walk.record.WalkRecorder;
import com.pelraria.busniess.welcome.init.AppInitializer;
import com.pelraria.lib.common.utils.NumberUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录Model
 */
public class BaseLoginModel {

    /**
     * Returns silently when context, response or options is null; loginOptions is only
     * null-checked here and not read otherwise. Event type: loginType 0 gives 18; any other
     * loginType gives 3 when isOneKeyLogin is true and 2 when it is false. For example, SMS login
     * passes loginType 1 with false, which gives 2.
     */
    protected void saveLoginResult(Context context, LoginResponseInfo responseInfo, int loginType, boolean isOneKeyLogin, LoginOptions loginOptions) {
        if (context == null || responseInfo == null || loginOptions == null) {
            return;
        }
        AppEvent appEvent = new AppEvent();
        if (loginType == 0) {
            appEvent.setType(18);
        } else {
            if (isOneKeyLogin) {
                appEvent.setType(3);
            } else {
                appEvent.setType(2);
            }
        }
        // saveAccount runs first so that WalkRecorder.refresh and the crash-report user id both
        // see the account that updateAccount has just stored.
        saveAccount(context, responseInfo, loginType, appEvent);
        WalkRecorder.refresh();

        //bugly埋点
        try {
            CrashReport.setUserId(AccountManager.getInstance(context).getUserId());
        } catch (Exception e) {
        }
    }

    /**
     * Saves nothing when data or userinfo is missing. Each info entry becomes a LoginInfo keyed by
     * its usertype parsed through NumberUtil.toInt. A later entry with the same usertype replaces
     * an earlier one in the map. A null info list still saves an account with an empty map.
     */
    public void saveAccount(Context context, LoginResponseInfo responseInfo, int loginType, AppEvent appEvent) {
        LoginResponseInfo.DataBean dataBean = responseInfo.getData();
        if (dataBean == null) {
            return;
        }
        LoginResponseInfo.DataBean.UserinfoBean userinfoBean = dataBean.getUserinfo();
        if (userinfoBean == null) {
            return;
        }
        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoBeans = userinfoBean.getInfo();
        Map<Integer, LoginInfo> infoMap = new HashMap<>();
        if (infoBeans != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean infoBean : infoBeans) {
                int sex = NumberUtil.toInt(infoBean.getSex());
                int platform = NumberUtil.toInt(infoBean.getUsertype());
                LoginInfo info = new LoginInfo();
                info.setNickname(infoBean.getNickname());
                info.setFigureurl(infoBean.getFigureurl());
                info.setAccount(infoBean.getAccountname());
                info.setSex(sex);
                info.setPlatform(platform);
                info.setRegDate(infoBean.getCreatetime());
                infoMap.put(platform, info);
            }
        }
        AccountInfo accountInfo = new AccountInfo(infoMap, true, loginType);
        // Auto-login and online are set true for every saved account, whatever the login route.
        accountInfo.setNeedAutoLogin(true);
        accountInfo.setOnLine(true);
        accountInfo.setLoginToken(dataBean.getLogin_token());
        accountInfo.setTsid(dataBean.getTsid());
        accountInfo.setInviteCode(dataBean.getInvite_code());
        accountInfo.setAccid(userinfoBean.getAccid());
        accountInfo.setMid(userinfoBean.getMid());
        accountInfo.setMobile(userinfoBean.getMobile());
        accountInfo.setPhone(dataBean.getPhone());
        // Only the exact string "1" counts as invited, and only then are the install-time invite
        // code and source preferences blanked. Any other value, including null, sets false and
        // leaves those preferences as they are.
        if ("1".equals(dataBean.getHave_invited())) {
            accountInfo.setHaveInvited(true);
            //清理安装时邀请码数据
            ConfigPreferences.putString("share_install_invite_code", "");
            ConfigPreferences.putString("share_install_from", "");
        } else {
            accountInfo.setHaveInvited(false);
        }
        //清理onlymark
        ConfigPreferences.putString("share_install_only_mark", "");
        // The caller's AppEvent travels with the account, so the event type chosen upstream is
        // what the update is tagged with.
        AccountManager.getInstance(context).updateAccount(accountInfo, appEvent);

        // The push alias is bound to the accid only after push initialization has set its flag.
        // Errors are ignored so that a push failure never undoes the account update above.
        try {
            if (AppInitializer.pushInitialized) {
                STPushManager.getInstance().bindAlias(AppHolder.getContext(), accountInfo.getAccid());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new map on each call, so callers may add to it freely. open_password is
     * concatenated with an empty string to turn whatever the getter returns into text.
     */
    protected Map<String, String> buildStatParams() {
        Map<String, String> map = new HashMap<>();
        map.put("laststat", AppCommonParams.getLastStat());
        map.put("thisstat", AppCommonParams.getThisStat());
        map.put("appinfo", AppCommonParams.getAppInfo());
        map.put("smdeviceid", AppCommonParams.getSmDeviceId());
        map.put("appinfolist", AppCommonParams.getAppInfoList());
        map.put("startingprogram", AppCommonParams.getStartingProgram());
        map.put("installtime", AppCommonParams.getInstallTime());
        map.put("device_restart", AppCommonParams.getDeviceRestart());
        map.put("open_password", "" + AppCommonParams.getOpenPassword());
        return map;
    }
}
