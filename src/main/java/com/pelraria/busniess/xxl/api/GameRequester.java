/*
 * Sends four game posts for a logged-in user: game config, bonus config for a stage, a match-log
 * report built from a MatchInfo, and a ranking lookup. Each result goes to one GameCallback. The
 * four share one callback field that each accepted call overwrites, so answers go to the latest
 * callback and are dropped after clear(). Config, bonus and ranking each have an in-flight flag
 * that blocks repeats until a response arrives; the log report has none. Config and bonus bodies
 * are delivered as received, while log and ranking bodies are parsed as JSON and one field goes
 * through RequestEncryptor.decrypt.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.RequestEncryptor;
import com.pelraria.busniess.xxl.bean.MatchInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GameRequester {
    /**
     * Read when a response arrives, not when it is sent, so a later call with another callback
     * also receives the answers to earlier pending requests.
     */
    GameCallback callback;
    /**
     * Each flag is set just before its request is sent and cleared at the start of both response
     * handlers, so it resets even after clear() has removed the callback.
     */
    private boolean configInFlight = false;
    private boolean bonusInFlight = false;
    private boolean rankingInFlight = false;

    /**
     * Each request has a success method that takes the response string and an error method with no
     * arguments. The error method covers transport failure and an empty body, and for the log and
     * ranking requests also a parse or decryption exception.
     */
    public interface GameCallback {
        void getGameConfigSuccess(String str);

        void getGameConfigError();

        void getGameBonusSuccess(String str);

        void getGameBonusError();

        void gameLogsFightSuccess(String str);

        void gameLogsFightError();

        void gameRankingSuccess(String str);

        void gameRankingError();
    }

    /**
     * 游戏配置信息获取
     */
    public void requestGameConfig(GameCallback callback, String localts) {
        // A null callback, a logged-out user or a pending config request each make the method
        // return without sending and without any callback.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (configInFlight) {
            return;
        }
        configInFlight = true;
        this.callback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // localts should be a JSON object whose entries are copied into the form as strings; e.g.
        // {"a":"1","b":2} adds a=1 and b=2. Entries are put after "lt", so a key named lt replaces
        // the login token. If parsing fails, the request still goes out with whatever entries were
        // copied before the failure.
        try {
            JSONObject obj = new JSONObject(localts);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()){
                String key = keys.next();
                map.put(key,obj.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent with postPlain, like every request in this class. A non-empty body reaches
        // getGameConfigSuccess unchanged, and an empty one is reported as getGameConfigError.
        RequestSender.postPlain(ApiUrls.gamesConfigUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                configInFlight = false;
                if (!TextUtils.isEmpty(s) && GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameConfigSuccess(s);
                    return;
                }
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameConfigError();
                }
            }

            @Override
            public void onFailure(String s) {
                configInFlight = false;
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameConfigError();
                }
            }
        });
    }

    /**
     * 获取游戏奖励配置
     */
    public void requestGameBonus(GameCallback callback, String stage) {
        // Same guards as the config request, using bonusInFlight, so a bonus request can be
        // pending alongside a config or ranking request.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (bonusInFlight) {
            return;
        }
        bonusInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // String concatenation turns a null stage into the text null, so that value is sent rather
        // than the key being left out.
        map.put("stage", stage + "");
        RequestSender.postPlain(ApiUrls.bonusConfigUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                bonusInFlight = false;
                if (!TextUtils.isEmpty(s) && GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameBonusSuccess(s);
                    return;
                }
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameBonusError();
                }
            }

            @Override
            public void onFailure(String s) {
                bonusInFlight = false;
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.getGameBonusError();
                }
            }
        });
    }

    /**
     * 上报对战记录
     */
    public void requestGameLogsFight(GameCallback callback, MatchInfo matchInfo) {
        // This request has no in-flight flag, so each call that passes the null and login checks
        // sends its own report, even while an earlier one is pending.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Each MatchInfo field is turned into a string with + "", so a null matchInfo throws a
        // NullPointerException here, before anything is sent.
        map.put("localts", matchInfo.getLocalts() + "");
        map.put("sessionsid", matchInfo.getSessionsid() + "");
        map.put("tsall", matchInfo.getTsall() + "");
        map.put("surplusts", matchInfo.getSurplusts() + "");
        map.put("ranknow", matchInfo.getRanknow() + "");
        map.put("singlescore", matchInfo.getSinglescore() + "");
        map.put("gamescore", matchInfo.getGamescore() + "");
        map.put("usetool", matchInfo.getUsetool() + "");
        map.put("toolid", matchInfo.getToolid() + "");
        map.put("startts", matchInfo.getStartts() + "");
        map.put("endts", matchInfo.getEndts() + "");
        RequestSender.postPlain(ApiUrls.fightMatchLogUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s) && GameRequester.this.callback != null) {
                    // Parsing, the optString lookup of RQXGIr, decryption and the success call
                    // share one try block. An exception from any of them, including one thrown by
                    // gameLogsFightSuccess itself, ends in gameLogsFightError.
                    try {
                        JSONObject obj = new JSONObject(s);
                        GameRequester.this.callback.gameLogsFightSuccess(RequestEncryptor.decrypt(obj.optString("RQXGIr")));
                    } catch (Exception e){
                        GameRequester.this.callback.gameLogsFightError();
                    }
                    return;
                }
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.gameLogsFightError();
                }
            }

            @Override
            public void onFailure(String s) {
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.gameLogsFightError();
                }
            }
        });
    }

    /**
     * 获取排行榜
     */
    public void requestGameRanking(GameCallback callback, String branch, String sessionsid) {
        // Guards match the config request, with rankingInFlight blocking a second ranking call
        // until the first one answers.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (rankingInFlight) {
            return;
        }
        rankingInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // Both values are sent as given, and a null one becomes the text null through
        // concatenation.
        map.put("branch", branch + "");
        map.put("sessionsid", sessionsid + "");
        RequestSender.postPlain(ApiUrls.rankingUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                rankingInFlight = false;
                if (!TextUtils.isEmpty(s) && GameRequester.this.callback != null) {
                    // Handled like the log report, but the value passed to
                    // RequestEncryptor.decrypt is read from the response's code field.
                    try {
                        JSONObject obj = new JSONObject(s);
                        GameRequester.this.callback.gameRankingSuccess(RequestEncryptor.decrypt(obj.optString("code")));
                    } catch (Exception e){
                        GameRequester.this.callback.gameRankingError();
                    }
                    return;
                }
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.gameRankingError();
                }
            }

            @Override
            public void onFailure(String s) {
                rankingInFlight = false;
                if (GameRequester.this.callback != null) {
                    GameRequester.this.callback.gameRankingError();
                }
            }
        });
    }

    /**
     * Later responses find a null callback and deliver nothing, but they still clear their
     * in-flight flags, so a request of the same kind stays blocked until its earlier response
     * arrives.
     */
    public void clear() {
        this.callback = null;
    }
}
