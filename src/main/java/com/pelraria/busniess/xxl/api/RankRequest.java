/*
 * Sends five paged ranking queries for the logged-in player and hands each reply to a
 * RankCallback. Every request method runs the same gate: it returns without any callback when the
 * callback is null, the user is logged out, or a request of the same kind is still pending. An
 * accepted call sets that kind's loading flag, stores the callback in the shared listener, and
 * posts a string map with the login token through RequestSender.postPhpEncrypted. The response
 * handler clears the flag, then calls the matching Success method with the output of
 * ParamCodec.decryptCode, or the matching Fail method. clear() stops delivery but cancels nothing.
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

public class RankRequest {

    /**
     * Shared by all five kinds and replaced by every accepted call. A response goes to the
     * callback passed last, which may not be the one that started that request. It is null after
     * clear().
     */
    RankCallback listener;

    /**
     * Each request kind reports through one Success/Fail pair. Success receives the response after
     * ParamCodec.decryptCode, and Fail takes no arguments, so no reason for the failure is passed
     * on.
     */
    public interface RankCallback {

        void rankLvSuccess(String response);

        void rankLvFail();

        void rankStarSuccess(String response);

        void rankStarFail();

        void rankScoreSuccess(String response);

        void rankScoreFail();

        void rankStepSuccess(String response);

        void rankStepFail();

        void rankLvStarSuccess(String response);

        void rankLvStarFail();

    }

    // Each flag blocks a second request of the same kind while one is still pending
    private boolean lvLoading = false;

    private boolean starLoading = false;

    private boolean scoreLoading = false;

    private boolean stepLoading = false;

    private boolean lvStarLoading = false;

    /**
     * Asks for one page of the level ranking. pageNum and pageSize are sent unchecked as decimal
     * text, so pageNum 2 with pageSize 20 posts page_num "2" and page_size "20".
     */
    public void requestLevelRank(final RankCallback callback, int pageNum, int pageSize){
        // A null callback is rejected before any state changes, so it neither sets the flag nor
        // replaces an earlier listener.
        if (callback == null) {
            return;
        }
        // Logged-out calls return silently, and the caller gets neither rankLvSuccess nor
        // rankLvFail, so code waiting on one of them gets no answer.
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        // A duplicate made while a request is pending is dropped and its callback is not stored,
        // so the pending reply still goes to whichever listener is current.
        if (lvLoading) {
            return;
        }
        // The flag is raised before posting and lowered only inside the two response handlers
        // below.
        lvLoading = true;
        listener = callback;
        // lt carries the login token as read at call time.
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", pageNum + "");
        map.put("page_size", pageSize + "");
        RequestSender.postPhpEncrypted(ApiUrls.rankLvUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Clearing the flag before notifying lets the listener request the next level page
                // from inside rankLvSuccess or rankLvFail without that call being dropped.
                lvLoading = false;
                // A null or empty response counts as failure. listener is read again here, so a
                // clear() made after sending suppresses delivery while the flag is still reset.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.rankLvSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.rankLvFail();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text is discarded.
                lvLoading = false;
                if (listener != null) {
                    listener.rankLvFail();
                }
            }
        });
    }

    /**
     * Same gate and flow as requestLevelRank, under its own starLoading flag. A star request can
     * run while a level request is pending, and both reply to the listener stored last.
     */
    public void requestStarRank(final RankCallback callback, int pageNum, int pageSize){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (starLoading) {
            return;
        }
        starLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", pageNum + "");
        map.put("page_size", pageSize + "");
        RequestSender.postPhpEncrypted(ApiUrls.rankStarUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                starLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.rankStarSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.rankStarFail();
                }
            }

            @Override
            public void onFailure(String error) {
                starLoading = false;
                if (listener != null) {
                    listener.rankStarFail();
                }
            }
        });
    }

    /**
     * Follows the same rules as requestLevelRank and also sends lv as decimal text.
     */
    public void requestScoreRank(final RankCallback callback, int lv, int pageNum, int pageSize){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        // scoreLoading does not depend on lv, so a score query for any lv is blocked while another
        // score query is pending, even one for a different lv.
        if (scoreLoading) {
            return;
        }
        scoreLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", pageNum + "");
        map.put("page_size", pageSize + "");
        // lv 12 is sent as "12". No range check is made, so 0 or a negative value is sent as it
        // is.
        map.put("lv", lv + "");
        RequestSender.postPhpEncrypted(ApiUrls.rankChallengeScoreUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                scoreLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.rankScoreSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.rankScoreFail();
                }
            }

            @Override
            public void onFailure(String error) {
                scoreLoading = false;
                if (listener != null) {
                    listener.rankScoreFail();
                }
            }
        });
    }

    /**
     * Follows the same rules as requestScoreRank, against the step ranking URL.
     */
    public void requestStepRank(final RankCallback callback, int lv, int pageNum, int pageSize){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        // Only one step query can be pending at a time, whatever its lv. A call for lv 3 made
        // while lv 5 is pending is dropped, and its callback is not stored.
        if (stepLoading) {
            return;
        }
        stepLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", pageNum + "");
        map.put("page_size", pageSize + "");
        map.put("lv", lv + "");
        // Sends the same four fields as the score query. Only the URL and the callback methods
        // differ.
        RequestSender.postPhpEncrypted(ApiUrls.rankChallengeStepUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                stepLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.rankStepSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.rankStepFail();
                }
            }

            @Override
            public void onFailure(String error) {
                stepLoading = false;
                if (listener != null) {
                    listener.rankStepFail();
                }
            }
        });
    }

    /**
     * Follows the same rules as requestLevelRank, against the level-star ranking URL.
     */
    public void requestLevelStarRank(final RankCallback callback, int pageNum, int pageSize){
        // Paged like requestLevelRank with no lv field, under its own lvStarLoading flag.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (lvStarLoading) {
            return;
        }
        lvStarLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("page_num", pageNum + "");
        map.put("page_size", pageSize + "");
        RequestSender.postPhpEncrypted(ApiUrls.rankLvStarUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                lvStarLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.rankLvStarSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.rankLvStarFail();
                }
            }

            @Override
            public void onFailure(String error) {
                lvStarLoading = false;
                if (listener != null) {
                    listener.rankLvStarFail();
                }
            }
        });
    }

    /**
     * Drops only the listener. The loading flags stay set until pending replies arrive, so a call
     * of a kind that is still pending is dropped even after clear().
     */
    public void clear() {
        listener = null;
    }

}
