/*
 * Runs four lottery calls for a logged-in user: loading the lottery index, a normal turn, a
 * doubled turn and a free turn. Each sends only the login token and delivers the
 * ParamCodec.decryptCode result to one shared LotteryCallback. The index request goes through
 * postPhpEncryptedNoRetry and the three turn requests through postPhpEncrypted. Each call has its
 * own in-flight flag, so different calls may overlap, but a second call of the same kind is
 * ignored while the first is pending. Every accepted call overwrites the shared callback, so
 * pending responses go to the latest callback, and clear() drops them.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import java.util.HashMap;
import java.util.Map;

public class LotteryRequester {
    /**
     * Read only when a response arrives, so whichever callback the latest accepted call passed
     * receives every pending result.
     */
    LotteryCallback callback;
    /**
     * Each flag is set just before its request goes out and cleared at the top of both response
     * handlers, so clear() does not leave it stuck.
     */
    private boolean indexInFlight = false;
    private boolean turnInFlight = false;
    private boolean doubleInFlight = false;
    private boolean freeInFlight = false;

    /**
     * Each call has a success method that receives the decoded response and a fail method with no
     * arguments. Fail is used both for transport failure and for an empty body.
     */
    public interface LotteryCallback {
        void lotteryIndexSuccess(String s);

        void lotteryIndexFail();

        void lotteryTurnSuccess(String s);

        void lotteryTurnFail();

        void lotteryDoubleSuccess(String s);

        void lotteryDoubleFail();

        void lotteryFreeSuccess(String s);

        void lotteryFreeFail();
    }

    /**
     * 抽奖配置信息
     */
    public void requestLotteryIndex(LotteryCallback callback) {
        // A null callback, a logged-out user or a pending index request each cause a silent
        // return: nothing is sent and no callback runs.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (indexInFlight) {
            return;
        }
        indexInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // The index request is the only one in this class sent through postPhpEncryptedNoRetry.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.lotteryIndexUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                indexInFlight = false;
                // The body is decoded only when it is non-empty and a callback is still set; an
                // empty body goes to lotteryIndexFail.
                if (!TextUtils.isEmpty(s) && LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryIndexSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryIndexFail();
                }
            }

            @Override
            public void onFailure(String s) {
                indexInFlight = false;
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryIndexFail();
                }
            }
        });
    }

    /**
     * 抽奖
     */
    public void lotteryTurn(LotteryCallback callback) {
        // Same guards as the index request, checked against turnInFlight, so a turn can be
        // requested while the index is still loading.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (turnInFlight) {
            return;
        }
        turnInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Sent through postPhpEncrypted, the sender that lotteryDouble and lotteryFree also use.
        RequestSender.postPhpEncrypted(ApiUrls.lotteryTurnUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                turnInFlight = false;
                // An empty body is reported as lotteryTurnFail, the same as a transport failure.
                if (!TextUtils.isEmpty(s) && LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryTurnSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryTurnFail();
                }
            }

            @Override
            public void onFailure(String s) {
                turnInFlight = false;
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryTurnFail();
                }
            }
        });
    }

    /**
     * 双倍抽奖
     */
    public void lotteryDouble(LotteryCallback callback) {
        // doubleInFlight is separate from turnInFlight, so a doubled turn can be sent while a
        // normal turn is still pending.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (doubleInFlight) {
            return;
        }
        doubleInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.lotteryDoubleUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                doubleInFlight = false;
                // When clear() has run, a non-empty body is neither decoded nor delivered, and the
                // flag has already been reset above.
                if (!TextUtils.isEmpty(s) && LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryDoubleSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryDoubleFail();
                }
            }

            @Override
            public void onFailure(String s) {
                doubleInFlight = false;
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryDoubleFail();
                }
            }
        });
    }

    /**
     * 免费抽奖
     */
    public void lotteryFree(LotteryCallback callback) {
        // Guarded by freeInFlight alone, independent of the normal and doubled turns.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (freeInFlight) {
            return;
        }
        freeInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.lotteryFreeTurnUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                freeInFlight = false;
                // A non-empty body goes to lotteryFreeSuccess after decoding, and an empty one
                // goes to lotteryFreeFail.
                if (!TextUtils.isEmpty(s) && LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryFreeSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryFreeFail();
                }
            }

            @Override
            public void onFailure(String s) {
                freeInFlight = false;
                if (LotteryRequester.this.callback != null) {
                    LotteryRequester.this.callback.lotteryFreeFail();
                }
            }
        });
    }

    /**
     * Pending calls still reset their flags when they answer, but their results are discarded
     * because no callback is set.
     */
    public void clear() {
        this.callback = null;
    }
}
