package com.pelraria.busniess.share.callback;

/**
 * SharePlatform 分享流程回调
 */
public interface ShareEventListener {

    void onError(String error);

    /**
     * 1:朋友圈 2:微信好友 3:关闭
     */
    void onShareEvent(int type);

    /**
     * 分享框消失，流程结束
     */
    void onCancel();
}
