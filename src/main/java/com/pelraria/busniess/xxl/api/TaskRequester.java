/*
 * Sends the task screen's logged-in POST requests through RequestSender.postPhpEncryptedNoRetry
 * and hands the decrypted replies to one TaskCallback. Each request method returns early when the
 * callback is null, when no user is logged in, or when its own request is pending. Otherwise it
 * stores the callback, posts the login token and any task fields, and clears its flag in both
 * reply paths before dispatching. Non-empty replies are decoded with ParamCodec.decryptCode for
 * the success method, while empty replies and failures go to the fail method. Because the callback
 * field is shared, the most recent caller receives every later reply.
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

public class TaskRequester {
    /**
     * Read when each reply arrives, not captured per request, so a later request or clearCallback
     * redirects or drops replies already on their way.
     */
    TaskCallback callback;
    // Each flag keeps its request from being sent again while one is still pending
    private boolean dailyRequesting = false;
    private boolean weekRequesting = false;
    private boolean taskRequesting = false;
    private boolean doubleTaskRequesting = false;
    private boolean finishTaskRequesting = false;

    public TaskRequester() {

    }

    /**
     * Fail methods take no argument; the error text given to HttpCallback.onFailure is discarded.
     */
    public interface TaskCallback {
        void dailyListSuccess(String data);
        void dailyListFail();
        void weekListSuccess(String data);
        void weekListFail();
        void doTaskSuccess(String data);
        void doTaskFail();
        void doubleTaskSuccess(String data);
        void doubleTaskFail();
        void finishTaskSuccess(String data);
        void finishTaskFail();
    }

    /**
     * Posts only the login token to ApiUrls.dailyTaskListUrl and reports through dailyListSuccess
     * or dailyListFail.
     */
    public void requestDailyTasks(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(dailyRequesting) {
            return;
        }
        dailyRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.dailyTaskListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dailyRequesting = false;
                // A null or empty reply is treated as a failure and never reaches decryptCode.
                if (!TextUtils.isEmpty(result) && TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.dailyListSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (TaskRequester.this.callback != null) {
                        TaskRequester.this.callback.dailyListFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                dailyRequesting = false;
                if (TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.dailyListFail();
                }
            }
        });
    }

    /**
     * Same flow for ApiUrls.weekTaskListUrl, reporting through weekListSuccess or weekListFail.
     */
    public void requestWeekTasks(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(weekRequesting) {
            return;
        }
        weekRequesting = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.weekTaskListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                weekRequesting = false;
                if (!TextUtils.isEmpty(result) && TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.weekListSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (TaskRequester.this.callback != null) {
                        TaskRequester.this.callback.weekListFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                weekRequesting = false;
                if (TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.weekListFail();
                }
            }
        });
    }

    /**
     * type and taskNum go out as decimal text under "type" and "task_num", and neither is
     * range-checked. For example, doTask(1, 5, cb) sends {"lt": token, "type": "1", "task_num":
     * "5"}.
     */
    public void doTask(int type, int taskNum, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(taskRequesting) {
            return;
        }
        // This flag guards only doTask. doubleTask and finishTask keep their own flags, so all
        // three can be pending at once.
        taskRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("type", type + "");
        params.put("task_num", taskNum + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.doTaskUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Reset before dispatch so doTaskSuccess can call doTask again without being
                // refused as a duplicate.
                taskRequesting = false;
                if (!TextUtils.isEmpty(result) && TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.doTaskSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (TaskRequester.this.callback != null) {
                        TaskRequester.this.callback.doTaskFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                taskRequesting = false;
                if (TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.doTaskFail();
                }
            }
        });
    }

    /**
     * Sends the same three fields as doTask but to ApiUrls.doubleTaskUrl, reporting through
     * doubleTaskSuccess or doubleTaskFail.
     */
    public void doubleTask(int type, int taskNum, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(doubleTaskRequesting) {
            return;
        }
        doubleTaskRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("type", type + "");
        params.put("task_num", taskNum + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.doubleTaskUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                doubleTaskRequesting = false;
                if (!TextUtils.isEmpty(result) && TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.doubleTaskSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (TaskRequester.this.callback != null) {
                        TaskRequester.this.callback.doubleTaskFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure clears the flag just as a reply does, so the caller can resend after
                // doubleTaskFail.
                doubleTaskRequesting = false;
                if (TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.doubleTaskFail();
                }
            }
        });
    }

    /**
     * Sends the same three fields to ApiUrls.finishTaskUrl. If another request stores a different
     * callback before the reply comes, that callback's finishTaskSuccess or finishTaskFail
     * receives it.
     */
    public void finishTask(int type, int taskNum, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if(finishTaskRequesting) {
            return;
        }
        finishTaskRequesting = true;
        this.callback = callback;
        Map<String,String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("type", type + "");
        params.put("task_num", taskNum + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.finishTaskUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                finishTaskRequesting = false;
                if (!TextUtils.isEmpty(result) && TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.finishTaskSuccess(ParamCodec.decryptCode(result));
                } else {
                    if (TaskRequester.this.callback != null) {
                        TaskRequester.this.callback.finishTaskFail();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                finishTaskRequesting = false;
                if (TaskRequester.this.callback != null) {
                    TaskRequester.this.callback.finishTaskFail();
                }
            }
        });
    }

    /**
     * Drops replies still pending without touching the flags, which clear as those replies or
     * failures arrive.
     */
    public void clearCallback() {
        callback = null;
    }
}
