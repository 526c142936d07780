/*
 * Drives the daily sign-in flow for the logged-in player: reading sign info, signing, doubling,
 * history for a date, the one-key supplement and the popup callback, each reported through a
 * SignCallback. Each method returns without any callback when the callback is null, the user is
 * logged out, or its own loading flag is set. An accepted call overwrites the shared listener and
 * posts a map with the login token. requestSignInfo uses postPhpEncrypted, and the rest use
 * postPhpEncryptedNoRetry. A reply lowers the flag first, then reaches Success with the output of
 * ParamCodec.decryptCode, or reaches Fail on an error or an empty body.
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

public class SignRequest {
    /**
     * Shared by every kind and overwritten by each accepted call. Every response goes to the
     * callback passed last. It is null after clear().
     */
    SignCallback listener;

    /**
     * Six Success/Fail pairs. The Fail methods carry no error detail.
     */
    public interface SignCallback {

        void getSignInfoSuccess(String response);

        void getSignInfoFail();

        void signSuccess(String response);

        void signFail();

        void signDoubleSuccess(String response);

        void signDoubleFail();

        void signHistorySuccess(String response);

        void signHistoryFail();

        void signOneKeySuccess(String response);

        void signOneKeyFail();

        void signPopupSuccess(String response);

        void signPopupFail();

    }

    // Each flag blocks a second request of the same kind while one is still pending
    private boolean signInfoLoading = false;

    private boolean signLoading = false;

    private boolean signDoubleLoading = false;

    private boolean signHistoryLoading = false;

    private boolean signOneKeyLoading = false;

    private boolean signUnusedLoading = false;
    
    private boolean signPopupLoading = false;

    /**
     * Queries the sign state. A duplicate made while one is pending is dropped without
     * getSignInfoFail.
     */
    public void requestSignInfo(final SignCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (signInfoLoading) {
            return;
        }
        signInfoLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.getSignInfoUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The flag is lowered before notifying, so the listener may request sign info
                // again straight away.
                signInfoLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.getSignInfoSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.getSignInfoFail();
                }
            }

            @Override
            public void onFailure(String error) {
                signInfoLoading = false;
                if (listener != null) {
                    listener.getSignInfoFail();
                }
            }
        });
    }

    /**
     * Token-only request through postPhpEncryptedNoRetry. A second call while one is pending is dropped
     * silently.
     */
    public void sign(final SignCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (signLoading) {
            return;
        }
        signLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.doSignUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                signLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.signSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.signFail();
                }
            }

            // The error string is not passed on, so signFail only reports that the call failed.
            @Override
            public void onFailure(String error) {
                signLoading = false;
                if (listener != null) {
                    listener.signFail();
                }
            }
        });
    }

    /**
     * Token-only doubling call, guarded by signDoubleLoading, which does not depend on
     * signLoading. Nothing in the request ties it to an earlier sign().
     */
    public void signDouble(final SignCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (signDoubleLoading) {
            return;
        }
        signDoubleLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.doubleSignUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                signDoubleLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.signDoubleSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.signDoubleFail();
                }
            }

            @Override
            public void onFailure(String error) {
                signDoubleLoading = false;
                if (listener != null) {
                    listener.signDoubleFail();
                }
            }
        });
    }

    /**
     * date is sent as given through string concatenation. A null date becomes the text null, and
     * no format check is made.
     */
    public void signHistory(final SignCallback callback, String date){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        // Only one history query can run at a time, whatever its date. A call for another date
        // made while one is pending is dropped, and its callback is not stored.
        if (signHistoryLoading) {
            return;
        }
        signHistoryLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("date", date + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.signHistoryUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                signHistoryLoading = false;
                // A null or empty body becomes signHistoryFail.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.signHistorySuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.signHistoryFail();
                }
            }

            @Override
            public void onFailure(String error) {
                signHistoryLoading = false;
                if (listener != null) {
                    listener.signHistoryFail();
                }
            }
        });
    }
    
    /**
     * 一键补签: token-only request, sent after the reward video of GetAllBuqianData.
     */
    public void signOneKey(final SignCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (signOneKeyLoading) {
            return;
        }
        // The flag keeps a repeated one-key request from being posted while the first one is
        // pending.
        signOneKeyLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.oneKeySupplementUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                signOneKeyLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.signOneKeySuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.signOneKeyFail();
                }
            }

            @Override
            public void onFailure(String error) {
                signOneKeyLoading = false;
                if (listener != null) {
                    listener.signOneKeyFail();
                }
            }
        });
    }

    /**
     * Token-only call to signPopupCallbackUrl under signPopupLoading.
     */
    public void signPopup(final SignCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (signPopupLoading) {
            return;
        }
        signPopupLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.signPopupCallbackUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                signPopupLoading = false;
                // A null or empty body becomes signPopupFail, and the flag is already lowered.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.signPopupSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.signPopupFail();
                }
            }

            @Override
            public void onFailure(String error) {
                signPopupLoading = false;
                if (listener != null) {
                    listener.signPopupFail();
                }
            }
        });
    }

    /**
     * Drops only the listener. Pending replies still lower their flags, and the next accepted call
     * stores a new listener.
     */
    public void clear() {
        listener = null;
    }

}
