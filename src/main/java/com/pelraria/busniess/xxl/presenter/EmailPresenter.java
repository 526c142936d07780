/*
 * Requests mail pages from the wallet host and reports each result to an EmailView. loadData
 * remembers the view, sends the login token with page_num and page_size, then decrypts the reply
 * and parses it into EmailInfo. destroy detaches the view, so replies that arrive later are
 * dropped.
 */
package com.pelraria.busniess.xxl.presenter;

import android.text.TextUtils;

import com.pelraria.business.app.config.AppInitHelper;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.xxl.bean.EmailInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the mail list page by page for EmailActivity.
 */
public class EmailPresenter {
    // 邮件列表
    private static final String EMAIL_LIST_URL = AppInitHelper.walletHost + "/email/list";
    private static final int PAGE_SIZE = 20;

    private EmailView view;
    /**
     * Next page to request; it advances only after a successful reply, so a failed load retries
     * the same page. Example: a first-page load sends 1 and leaves 2, and the next
     * loadData(emailView, false) sends 2.
     */
    private int page = 1;

    public interface EmailView {
        void onLoadSuccess(EmailInfo emailInfo, boolean isFirstPage);

        void onLoadError();
    }

    public void loadData(EmailView emailView, final boolean isFirstPage) {
        this.view = emailView;
        if (isFirstPage) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", page + "");
        map.put("page_size", PAGE_SIZE + "");
        RequestSender.postPhpEncrypted(EMAIL_LIST_URL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                // An empty reply, an unparsable one or a non-zero code is reported as a load
                // error.
                EmailInfo info = TextUtils.isEmpty(result) ? null : JsonUtils.fromJson(ParamCodec.decryptCode(result), EmailInfo.class);
                if (info != null && info.getCode() == 0) {
                    page++;
                    view.onLoadSuccess(info, isFirstPage);
                } else {
                    view.onLoadError();
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onLoadError();
                }
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
