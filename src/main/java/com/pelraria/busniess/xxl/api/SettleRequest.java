/*
 * Posts game-settlement and reward requests for the logged-in player and routes each reply to a
 * SettleCallback. settle() sends the finished game's values taken from a GameInfo, and the other
 * six methods send only the login token. Every method shares one gate: nothing happens when the
 * callback is null, the user is logged out, or a request of the same kind is pending, and no Fail
 * is reported in those cases. An accepted call sets its own loading flag and the shared listener.
 * The reply handler lowers the flag, then passes the output of ParamCodec.decryptCode to the
 * matching Success method, or calls the Fail method on an error or an empty reply.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.xxl.bean.GameInfo;

import java.util.HashMap;
import java.util.Map;

public class SettleRequest {

    /**
     * Shared by all seven kinds and overwritten by each accepted call. Every response is delivered
     * to the most recently passed callback. It is null after clear().
     */
    SettleCallback listener;

    /**
     * Seven Success/Fail pairs, one pair for each request method. The Fail methods carry no error
     * detail.
     */
    public interface SettleCallback {

        void settleSuccess(String response);

        void settleFail();

        void settleDoubleSuccess(String response);

        void settleDoubleFail();

        void starBoxRewardSuccess(String response);

        void starBoxRewardFail();

        void giftPackageSuccess(String response);

        void giftPackageFail();

        void surprisedPackageSuccess(String response);

        void surprisedPackageFail();

        void starBoxDoubleSuccess(String response);

        void starBoxDoubleFail();

        void surprisedPackageMoreSuccess(String response);

        void surprisedPackageMoreFail();

    }

    // Each flag blocks a second request of the same kind while one is still pending
    private boolean settleLoading = false;

    private boolean settleDoubleLoading = false;

    private boolean starBoxRewardLoading = false;

    private boolean giftPackageLoading = false;

    private boolean surprisedPackageLoading = false;

    private boolean starBoxDoubleLoading = false;

    private boolean surprisedPackageMoreLoading = false;

    /**
     * gameInfo must not be null, because its getters are called without a guard once the callback
     * and login checks pass.
     */
    public void settle(GameInfo gameInfo, final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        // A second settle made while one is pending is dropped silently. Its callback is not
        // stored and receives nothing.
        if (settleLoading) {
            return;
        }
        // Setting the flag before posting keeps the guard above closed until a response handler
        // lowers it.
        settleLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Each getter's result is turned into text by string concatenation, so a getter that
        // returns 7 posts "7".
        map.put("lv", gameInfo.getLv() + "");
        map.put("star", gameInfo.getStar() + "");
        map.put("score", gameInfo.getScore() + "");
        map.put("goods", gameInfo.getGoods() + "");
        map.put("is_success", gameInfo.getIs_success() + "");
        map.put("step_num", gameInfo.getStep_num() + "");
        map.put("is_challenge", gameInfo.getIs_challenge() + "");
        // Settlement goes through postPhpEncrypted, while the doubling and reward calls below go
        // through postPhpEncryptedNoRetry.
        RequestSender.postPhpEncrypted(ApiUrls.settleIndexUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The flag is lowered before the callback, so the listener may start another
                // settle from inside settleSuccess or settleFail.
                settleLoading = false;
                // A null or empty body is reported as settleFail rather than passed on.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.settleSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.settleFail();
                }
            }

            @Override
            public void onFailure(String error) {
                // On a network or server failure the error text is discarded.
                settleLoading = false;
                if (listener != null) {
                    listener.settleFail();
                }
            }
        });
    }

    /**
     * Sends only lt and no settlement values, so nothing in the request identifies which settle it
     * applies to.
     */
    public void loadSettleDouble(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (settleDoubleLoading) {
            return;
        }
        settleDoubleLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.doubleSettleUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // settleDoubleLoading does not depend on settleLoading, so a doubling call can
                // overlap a pending settle. Both replies go to the listener stored last.
                settleDoubleLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.settleDoubleSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.settleDoubleFail();
                }
            }

            @Override
            public void onFailure(String error) {
                settleDoubleLoading = false;
                if (listener != null) {
                    listener.settleDoubleFail();
                }
            }
        });
    }

    /**
     * Token-only claim for the star box reward, guarded by starBoxRewardLoading.
     */
    public void starBoxReward(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (starBoxRewardLoading) {
            return;
        }
        starBoxRewardLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.starBoxRewardUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                starBoxRewardLoading = false;
                // An empty body becomes starBoxRewardFail, and the flag is already lowered.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.starBoxRewardSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.starBoxRewardFail();
                }
            }

            @Override
            public void onFailure(String error) {
                starBoxRewardLoading = false;
                if (listener != null) {
                    listener.starBoxRewardFail();
                }
            }
        });
    }

    /**
     * Token-only gift package request. A null callback, a logged-out user or a pending gift
     * request ends the call with no callback.
     */
    public void giftPackage(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (giftPackageLoading) {
            return;
        }
        giftPackageLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.giftPackageRewardUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                giftPackageLoading = false;
                // A null or empty body is reported as giftPackageFail.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.giftPackageSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.giftPackageFail();
                }
            }

            @Override
            public void onFailure(String error) {
                giftPackageLoading = false;
                if (listener != null) {
                    listener.giftPackageFail();
                }
            }
        });
    }

    /**
     * Token-only surprise package request under its own surprisedPackageLoading flag.
     */
    public void surprisedPackage(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (surprisedPackageLoading) {
            return;
        }
        surprisedPackageLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.surprisedPackageUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                surprisedPackageLoading = false;
                // A null or empty body is reported as surprisedPackageFail.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.surprisedPackageSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.surprisedPackageFail();
                }
            }

            @Override
            public void onFailure(String error) {
                surprisedPackageLoading = false;
                if (listener != null) {
                    listener.surprisedPackageFail();
                }
            }
        });
    }

    /**
     * Doubles the star box reward under a flag separate from starBoxRewardLoading, so a reward
     * request and a doubling request can both be pending at once.
     */
    public void starBoxDouble(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (starBoxDoubleLoading) {
            return;
        }
        starBoxDoubleLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.starBoxDoubleUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                starBoxDoubleLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.starBoxDoubleSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.starBoxDoubleFail();
                }
            }

            @Override
            public void onFailure(String error) {
                starBoxDoubleLoading = false;
                if (listener != null) {
                    listener.starBoxDoubleFail();
                }
            }
        });
    }

    /**
     * Posts to surprisedDoubleUrl under a flag separate from surprisedPackageLoading, so the two
     * requests do not block each other.
     */
    public void surprisedPackageMore(final SettleCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (surprisedPackageMoreLoading) {
            return;
        }
        surprisedPackageMoreLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.surprisedDoubleUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                surprisedPackageMoreLoading = false;
                // A null or empty body is reported as surprisedPackageMoreFail.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.surprisedPackageMoreSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.surprisedPackageMoreFail();
                }
            }

            @Override
            public void onFailure(String error) {
                surprisedPackageMoreLoading = false;
                if (listener != null) {
                    listener.surprisedPackageMoreFail();
                }
            }
        });
    }

    /**
     * Stops delivery to the current listener only. Pending flags stay raised until their replies
     * arrive, and the next accepted call of any kind stores a new listener.
     */
    public void clear() {
        listener = null;
    }

}
