/*
 * Receives WeChat callbacks. A first launch and a repeat launch both hand their intent to
 * LoginManager, with this activity as the event handler. Each response is passed on, and then the
 * activity closes.
 */
package com.welvilia.qmxtg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with the answer to an auth or share request; LoginManager takes it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch when the same instance is
        // reused.
        setIntent(intent);
        LoginManager.getInstance().handleIntent(intent, this);
    }

    /**
     * Requests that come from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LoginManager.getInstance().onResp(resp);
        // The activity sets no content view, so it finishes after each response.
        finish();
    }
}
