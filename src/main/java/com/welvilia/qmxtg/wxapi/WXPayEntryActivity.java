/*
 * Receives WeChat SDK callback intents and passes them through the SDK's handleIntent, which calls
 * onReq or onResp on this activity. Only pay responses are acted on. Error code 0 is reported as
 * success, and any other code is passed on as an error. Both reports are posted to the main
 * handler, and the activity then finishes. If getWxApi() returns null, or the response is not a
 * pay response, the activity stays open.
 */
package com.welvilia.qmxtg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvilia.qmxtg.pay.callback.PayResultReporter;
import com.pelraria.busniess.pay.wechat.WxPayManager;
import com.pelraria.lib.common.utils.MainHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WxPayManager.getInstance(this).getWxApi() != null) {
            WxPayManager.getInstance(this).getWxApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest callback.
        setIntent(intent);
        if (WxPayManager.getInstance(this).getWxApi() != null) {
            WxPayManager.getInstance(this).getWxApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and do not finish the activity.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == 0) {
                handlePaySuccess();
            } else {
                final int errCode = resp.errCode;
                handlePayError(errCode);
            }
            // finish runs right away, while the report itself runs later on the main handler.
            finish();
        }
    }

    private void handlePayError(final int errCode) {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                PayResultReporter.getInstance().reportError(errCode);
            }
        });
    }

    private void handlePaySuccess() {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                PayResultReporter.getInstance().reportSuccess();
            }
        });
    }

}
