/*
 * Sends six kinds of level and prop requests for the signed-in user and reports decrypted
 * responses through one shared CheckpointCallback. Each request kind has its own in-flight flag,
 * so different kinds can run together while a repeat of the same kind is ignored until its
 * response arrives. Every call replaces the shared callback field, so all responses, including
 * those of earlier calls, go to the callback given most recently. clear nulls that field, and
 * later responses are dropped. Every method treats an empty response like a network failure and
 * calls the matching Fail method.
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

public class CheckpointLoader {
    /**
     * There is one flag per request kind. Each is set before sending and cleared in both the
     * success and failure paths, so a kind stays blocked only while its own request is out.
     */
    private boolean loadingInfo = false;
    private boolean loadingChallenge = false;
    private boolean loadingStepProp = false;
    private boolean loadingAddStep = false;
    private boolean loadingGameProp = false;
    private boolean loadingRefreshProp = false;

    public interface CheckpointCallback {
        void checkpointInfoSuccess(String result);

        void checkpointInfoFail();

        void startChallengeSuccess(String result);

        void startChallengeFail();

        void stepPropSuccess(String result);

        void stepPropFail();

        void addStepSuccess(String result);

        void addStepFail();

        void gameUsePropSuccess(String result);

        void gameUsePropFail();

        void refreshGamePropSuccess(String result);

        void refreshGamePropFail();
    }

    /**
     * Shared by all six request kinds; the last caller's callback receives every response.
     */
    CheckpointCallback callback;

    public void loadCheckpointInfo(CheckpointCallback callback, int lastLevel) {
        // The three guards return without calling the callback, so a caller gets no fail signal
        // for a signed-out user or a duplicate request.
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingInfo) {
            return;
        }

        loadingInfo = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        // The level goes out as text; for example, 12 becomes "12".
        paramsMap.put("lv", lastLevel + "");

        // Sends through postPhpEncryptedNoRetry, whereas the chapter and active info loaders call
        // postPhpEncrypted.
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointInfoUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before the callback runs, so the callback can send the next request of
                // this kind right away.
                loadingInfo = false;
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    // Only the decrypted text is passed on; parsing it is left to the callback.
                    CheckpointLoader.this.callback.checkpointInfoSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.checkpointInfoFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingInfo = false;
                // A network failure reports the same Fail method as an empty response, so callers
                // cannot tell the two apart.
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.checkpointInfoFail();
            }
        });
    }

    public void startChallenge(CheckpointCallback callback, int level, String prop) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingChallenge) {
            return;
        }

        loadingChallenge = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        paramsMap.put("lv", level + "");
        // prop + "" turns a null prop into the text "null" rather than leaving the value out.
        paramsMap.put("prop", prop + "");

        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointStartChallengeUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingChallenge = false;
                // An empty result calls startChallengeFail.
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    CheckpointLoader.this.callback.startChallengeSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.startChallengeFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingChallenge = false;
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.startChallengeFail();
            }
        });
    }

    public void loadStepProp(CheckpointCallback callback, int lastLevel) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingStepProp) {
            return;
        }

        loadingStepProp = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        // The int argument is sent under the challenge_id key, not lv.
        paramsMap.put("challenge_id", lastLevel + "");

        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointStepPropUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingStepProp = false;
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    CheckpointLoader.this.callback.stepPropSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.stepPropFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingStepProp = false;
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.stepPropFail();
            }
        });
    }

    public void addStep(CheckpointCallback callback, int lastLevel, int addNum) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingAddStep) {
            return;
        }

        loadingAddStep = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        paramsMap.put("challenge_id", lastLevel + "");
        // addNum goes out under the type key, next to challenge_id.
        paramsMap.put("type", addNum + "");

        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointAddStepUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingAddStep = false;
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    CheckpointLoader.this.callback.addStepSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.addStepFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingAddStep = false;
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.addStepFail();
            }
        });
    }

    public void useProp(CheckpointCallback callback, int lastLevel) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingGameProp) {
            return;
        }

        loadingGameProp = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        // The int argument goes out under the prop_id key.
        paramsMap.put("prop_id", lastLevel + "");

        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointGameUsePropUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingGameProp = false;
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    CheckpointLoader.this.callback.gameUsePropSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.gameUsePropFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingGameProp = false;
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.gameUsePropFail();
            }
        });
    }

    public void refreshGameProp(CheckpointCallback callback, int lastLevel) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        if (loadingRefreshProp) {
            return;
        }

        loadingRefreshProp = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        // Unlike useProp, this sends the level as lv.
        paramsMap.put("lv", lastLevel + "");

        RequestSender.postPhpEncryptedNoRetry(ApiUrls.checkpointRefreshGamePropUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingRefreshProp = false;
                if (!TextUtils.isEmpty(result) && CheckpointLoader.this.callback != null) {
                    CheckpointLoader.this.callback.refreshGamePropSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (CheckpointLoader.this.callback != null)
                        CheckpointLoader.this.callback.refreshGamePropFail();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingRefreshProp = false;
                if (CheckpointLoader.this.callback != null)
                    CheckpointLoader.this.callback.refreshGamePropFail();
            }
        });
    }

    /**
     * In-flight requests still finish and reset their flags, but their results are dropped.
     */
    public void clear() {
        callback = null;
    }
}
