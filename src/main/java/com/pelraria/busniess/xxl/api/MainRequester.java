/*
 * Sends the main screen's logged-in POST requests through RequestSender.postPhpEncrypted and hands
 * the decrypted replies to one MainCallback. Every public request method follows the same path. It
 * returns early when the callback is null, when no user is logged in, or when its own request is
 * already pending. Otherwise it stores the callback, posts the login token plus any extra fields,
 * and clears its pending flag in both reply paths before dispatching. A non-empty reply is decoded
 * with ParamCodec.decryptCode and passed to the matching success method, while an empty reply or a
 * transport failure goes to the matching fail method.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * A skipped request (null callback, logged-out user or pending duplicate) produces no callback at
 * all, so a screen waiting for a reply cannot count on one arriving.
 */
public class MainRequester {
    /**
     * Package-private and overwritten by every request method before it posts. The reply handlers
     * read this field when the reply comes in rather than capturing the argument, so a later
     * request or clearCallback changes where an earlier reply goes.
     */
    MainCallback callback;
    // Each flag keeps its request from being sent again while one is still pending
    private boolean userInfoRequesting = false;
    private boolean packetRequesting = false;
    private boolean hallRequesting = false;
    private boolean energyRequesting = false;
    private boolean chapterRequesting = false;
    private boolean addEnergyRequesting = false;
    private boolean useEnergyPropRequesting = false;
    private boolean advEnergyRequesting = false;
    private boolean advInfiniteEnergyRequesting = false;
    private boolean zeroRequesting = false;

    /**
     * Holds no state at construction; the callback comes with each request.
     */
    public MainRequester() {

    }

    /**
     * Each endpoint has a success/fail pair. Success methods get the decrypted reply text, and
     * fail methods get nothing, so the error string from HttpCallback.onFailure is not passed on.
     */
    public interface MainCallback {
        /**
         * isSuccess is the caller's own value echoed back from requestUserInfo, not something read
         * from the reply.
         */
        void userInfoSuccess(String data, boolean isSuccess);
        void userInfoFail();
        void packetSuccess(String data);
        void packetFail();
        void refreshHallSuccess(String data);
        void refreshHallFail();
        void refreshEnergySuccess(String data);
        void refreshEnergyFail();
        void refreshChapterSuccess(String data);
        void refreshChapterFail();
        void addEnergySuccess(String data);
        void addEnergyFail();
        void useEnergyPropSuccess(String data);
        void useEnergyPropFail();
        void advEnergySuccess(String data);
        void advEnergyFail();
        void advInfiniteEnergySuccess(String data);
        void advInfiniteEnergyFail();
        void refreshZeroSuccess(String data);
        void refreshZeroFail();
    }

    /**
     * For example, requestUserInfo(cb, true) posts only {"lt": token}. A non-empty reply then
     * calls cb.userInfoSuccess(decrypted, true), and an empty or null reply calls
     * cb.userInfoFail().
     */
    public void requestUserInfo(MainCallback callback, final boolean isSuccess) {
        if (callback == null) {
            return;
        }
        // Checked before the pending flag, so a logged-out call leaves the flag as it was and
        // sends nothing.
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(userInfoRequesting) {
            return;
        }
        // Set before posting and cleared only inside onSuccess or onFailure, so until the sender
        // calls one of them, every later requestUserInfo call stops at the check above.
        userInfoRequesting = true;
        // Replaces any callback stored by another pending request, whose reply will then be
        // delivered here instead.
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.getUserInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before the callback runs, so the callback may start a new user-info
                // request straight away.
                userInfoRequesting = false;
                // TextUtils.isEmpty treats null and "" alike, so both count as a failed reply and
                // skip decryption.
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.userInfoSuccess(ParamCodec.decryptCode(result), isSuccess);
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.userInfoFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure resets the flag the same way a reply does, so the caller can
                // try again after userInfoFail.
                userInfoRequesting = false;
                // Covers clearCallback having run while the request was pending; the reply is then
                // dropped.
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.userInfoFail();
                }
            }
        });
    }

    /**
     * Same flow as requestUserInfo against ApiUrls.packetUrl, with no fields beyond the login
     * token.
     */
    public void requestPacket(MainCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(packetRequesting) {
            return;
        }
        packetRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.packetUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                packetRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.packetSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.packetFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                packetRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.packetFail();
                }
            }
        });
    }

    /**
     * showRed is sent under the key "jump_source" as decimal text without a range check. For
     * example, 2 becomes "2" and -1 becomes "-1".
     */
    public void refreshHall(MainCallback callback, int showRed) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(hallRequesting) {
            return;
        }
        hallRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("jump_source", showRed + "");
        RequestSender.postPhpEncrypted(ApiUrls.refreshHallUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                hallRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshHallSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.refreshHallFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                hallRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshHallFail();
                }
            }
        });
    }

    /**
     * Posts only the login token to ApiUrls.refreshEnergyUrl and reports through
     * refreshEnergySuccess or refreshEnergyFail.
     */
    public void refreshEnergy(MainCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(energyRequesting) {
            return;
        }
        energyRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.refreshEnergyUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                energyRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshEnergySuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.refreshEnergyFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                energyRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshEnergyFail();
                }
            }
        });
    }

    /**
     * chapter is sent unchecked as decimal text under "chapter", so 0 or negative numbers reach
     * the server as they are.
     */
    public void refreshChapter(MainCallback callback, int chapter) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(chapterRequesting) {
            return;
        }
        chapterRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("chapter", chapter + "");
        RequestSender.postPhpEncrypted(ApiUrls.refreshChapterUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                chapterRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshChapterSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.refreshChapterFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                chapterRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshChapterFail();
                }
            }
        });
    }

    /**
     * Posts the login token to ApiUrls.energyIndexUrl and reports through addEnergySuccess or
     * addEnergyFail.
     */
    public void addEnergy(MainCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(addEnergyRequesting) {
            return;
        }
        addEnergyRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.energyIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                addEnergyRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.addEnergySuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.addEnergyFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                addEnergyRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.addEnergyFail();
                }
            }
        });
    }

    /**
     * propId travels under the lower-case key "propid" beside the login token. For example, propId
     * 3 sends {"lt": token, "propid": "3"}.
     */
    public void useEnergyProp(MainCallback callback, int propId) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(useEnergyPropRequesting) {
            return;
        }
        useEnergyPropRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("propid", propId + "");
        RequestSender.postPhpEncrypted(ApiUrls.useEnergyPropUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                useEnergyPropRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.useEnergyPropSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.useEnergyPropFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                useEnergyPropRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.useEnergyPropFail();
                }
            }
        });
    }

    /**
     * 看视频加体力: sent after the reward video of SeeVideoGetPowerNet, to advEnergyUrl.
     */
    public void advEnergy(MainCallback callback) {
        // Has its own pending flag, separate from advInfiniteEnergy's, so both may be pending
        // together while their replies share the one stored callback.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(advEnergyRequesting) {
            return;
        }
        advEnergyRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.advEnergyUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                advEnergyRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.advEnergySuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.advEnergyFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                advEnergyRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.advEnergyFail();
                }
            }
        });
    }

    /**
     * Same flow against ApiUrls.advInfiniteEnergyUrl, reporting through advInfiniteEnergySuccess
     * or advInfiniteEnergyFail.
     */
    public void advInfiniteEnergy(MainCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(advInfiniteEnergyRequesting) {
            return;
        }
        advInfiniteEnergyRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.advInfiniteEnergyUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                advInfiniteEnergyRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.advInfiniteEnergySuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.advInfiniteEnergyFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                advInfiniteEnergyRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.advInfiniteEnergyFail();
                }
            }
        });
    }

    /**
     * Posts only the login token to ApiUrls.zeroPointRefreshUrl and reports through
     * refreshZeroSuccess or refreshZeroFail.
     */
    public void refreshZero(MainCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(zeroRequesting) {
            return;
        }
        zeroRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.zeroPointRefreshUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                zeroRequesting = false;
                if (!TextUtils.isEmpty(result) && MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshZeroSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (MainRequester.this.callback != null) {
                        MainRequester.this.callback.refreshZeroFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                zeroRequesting = false;
                if (MainRequester.this.callback != null) {
                    MainRequester.this.callback.refreshZeroFail();
                }
            }
        });
    }

    /**
     * Detaches the current callback so that replies still in flight are dropped. The pending flags
     * are left alone and still clear as each reply or failure arrives, so requests are not blocked
     * for good.
     */
    public void clearCallback() {
        callback = null;
    }
}
