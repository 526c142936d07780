package com.pelraria.business.network;

/**
 * RequestSender 的结果回调：onSuccess 收到原始响应体，onFailure 收到错误信息（可能为空）。
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String msg);
}
