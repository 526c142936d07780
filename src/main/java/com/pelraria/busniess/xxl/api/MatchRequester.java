/*
 * Runs eight match endpoints for a logged-in user: index, popup callback, start challenge, start
 * callback, score settlement, reward, score ranking and gift bag. Each goes through
 * postPhpEncryptedNoRetry with the login token plus per-call fields. A non-empty response is
 * decoded by ParamCodec.decryptCode and delivered to the matching success method of one shared
 * MatchCallback; transport failure or an empty body goes to the matching fail method. Each
 * endpoint has its own in-flight flag, so different kinds can overlap, but a repeat of the same
 * kind is ignored until its response arrives. Every accepted call overwrites the shared callback,
 * and clear() nulls it so pending answers are dropped.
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

public class MatchRequester {
    /**
     * Assigned by each accepted call and read only inside the response handlers, so an answer to
     * an earlier request goes to whichever callback was passed most recently.
     */
    MatchCallback callback;
    /**
     * One flag per request method, eight in all. Each is set just before sending and cleared at
     * the start of both handlers, so it resets even when no callback remains to be told.
     */
    private boolean indexInFlight = false;
    private boolean popupInFlight = false;
    private boolean startInFlight = false;
    private boolean settleInFlight = false;
    private boolean rankInFlight = false;
    private boolean rewardInFlight = false;
    private boolean giftBagInFlight = false;
    private boolean callBackInFlight = false;

    /**
     * Eight success and fail pairs, one per request. Each success method receives the decoded
     * response string, and each fail method takes no arguments and covers both transport failure
     * and an empty body.
     */
    public interface MatchCallback {
        void matchIndexSuccess(String s);

        void matchIndexFail();

        void matchPopupSuccess(String s);

        void matchPopupFail();

        void matchStartSuccess(String s);

        void matchStartFail();

        void matchSettleSuccess(String s);

        void matchSettleFail();

        void matchRankSuccess(String s);

        void matchRankFail();

        void matchRewardSuccess(String s);

        void matchRewardFail();

        void matchGiftBagSuccess(String s);

        void matchGiftBagFail();

        void matchCallBackSuccess(String s);

        void matchCallBackFail();
    }

    /**
     * 比赛配置信息
     */
    public void requestMatchIndex(MatchCallback callback) {
        // A null callback, a logged-out user or a pending index request each make the method
        // return silently: nothing is sent and no callback fires.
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
        // Sends only the login token.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchIndexUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                indexInFlight = false;
                // The response is decoded only when it is non-empty and a callback is still set;
                // otherwise matchIndexFail runs if a callback exists.
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchIndexSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchIndexFail();
                }
            }

            @Override
            public void onFailure(String s) {
                indexInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchIndexFail();
                }
            }
        });
    }

    /**
     * 比赛弹窗回调
     */
    public void matchPopup(MatchCallback callback, String stage) {
        // Guarded by popupInFlight alone, so a popup callback can be pending alongside any other
        // match request.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (popupInFlight) {
            return;
        }
        popupInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Concatenation turns a null stage into the text null, and that text is sent as the stage.
        map.put("stage", stage + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchPopupCallbackUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                popupInFlight = false;
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchPopupSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchPopupFail();
                }
            }

            @Override
            public void onFailure(String s) {
                popupInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchPopupFail();
                }
            }
        });
    }

    /**
     * 比赛开始挑战
     */
    public void matchStart(MatchCallback callback) {
        // Same guards, checked against startInFlight. This flag is separate from callBackInFlight,
        // so the start challenge and the start callback can be pending together.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (startInFlight) {
            return;
        }
        startInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Sends only the login token, with no stage, unlike matchCallBack.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchStartChallengeUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                startInFlight = false;
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchStartSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchStartFail();
                }
            }

            @Override
            public void onFailure(String s) {
                startInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchStartFail();
                }
            }
        });
    }

    /**
     * 比赛结算提交分数
     */
    public void matchSettle(MatchCallback callback, String stage, int score) {
        // Guards are checked in order: null callback, login, then settleInFlight. A rejected call
        // changes neither the flag nor the stored callback.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (settleInFlight) {
            return;
        }
        settleInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("stage", stage + "");
        // The int score is sent as text beside the stage, so stage 3 with score 1200 posts stage=3
        // and score=1200.
        map.put("score", score + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchSettleUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // settleInFlight is independent of rewardInFlight, so a reward request can go out
                // before this settlement answers.
                settleInFlight = false;
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchSettleSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchSettleFail();
                }
            }

            @Override
            public void onFailure(String s) {
                settleInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchSettleFail();
                }
            }
        });
    }

    /**
     * 比赛分数排行
     */
    public void matchRank(MatchCallback callback, int page, int count) {
        // Guarded by rankInFlight, so one ranking page at a time can be pending, and another page
        // is ignored until the first answers.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (rankInFlight) {
            return;
        }
        rankInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Page and count go out as page_num and page_size with no range check, so page 2 with
        // count 20 posts page_num=2 and page_size=20, and zero or negative values are sent as
        // given.
        map.put("page_num", page + "");
        map.put("page_size", count + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchScoreRankUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                rankInFlight = false;
                // A non-empty body reaches matchRankSuccess after decoding, and an empty one
                // reaches matchRankFail.
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRankSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRankFail();
                }
            }

            @Override
            public void onFailure(String s) {
                rankInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRankFail();
                }
            }
        });
    }

    /**
     * 比赛发奖
     */
    public void matchReward(MatchCallback callback, String stage) {
        // Same guard sequence, using rewardInFlight, so a second reward call for any stage is
        // dropped until the first response arrives.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (rewardInFlight) {
            return;
        }
        rewardInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("stage", stage + "");
        // Posts to matchSettleRewardUrl, a different endpoint from the matchSettleUrl used by
        // matchSettle.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchSettleRewardUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                rewardInFlight = false;
                // When clear() has run, neither branch calls anything, but rewardInFlight was
                // already reset above.
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRewardSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRewardFail();
                }
            }

            @Override
            public void onFailure(String s) {
                rewardInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchRewardFail();
                }
            }
        });
    }

    /**
     * 比赛礼包
     */
    public void matchGiftBag(MatchCallback callback) {
        // Guarded by giftBagInFlight alone, so it does not wait on any other match request.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (giftBagInFlight) {
            return;
        }
        giftBagInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        // Sends only the login token.
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchGiftBagUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                giftBagInFlight = false;
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchGiftBagSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchGiftBagFail();
                }
            }

            @Override
            public void onFailure(String s) {
                giftBagInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchGiftBagFail();
                }
            }
        });
    }

    /**
     * 比赛开始回调
     */
    public void matchCallBack(MatchCallback callback, String stage) {
        // Guards are checked in the same order as the other requests, with callBackInFlight
        // blocking repeats.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (callBackInFlight) {
            return;
        }
        callBackInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("stage", stage + "");
        // Posts to matchStartCallbackUrl, not the matchPopupCallbackUrl used by matchPopup,
        // though both send only the login token and stage.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.matchStartCallbackUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                callBackInFlight = false;
                // Decoded like the other responses, and an empty body goes to matchCallBackFail.
                if (!TextUtils.isEmpty(s) && MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchCallBackSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchCallBackFail();
                }
            }

            @Override
            public void onFailure(String s) {
                callBackInFlight = false;
                if (MatchRequester.this.callback != null) {
                    MatchRequester.this.callback.matchCallBackFail();
                }
            }
        });
    }

    /**
     * Responses that arrive after this still clear their own flags but deliver nothing, and the
     * next accepted call installs a new callback.
     */
    public void clear() {
        this.callback = null;
    }
}
