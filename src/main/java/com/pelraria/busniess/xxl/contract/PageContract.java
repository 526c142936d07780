package com.pelraria.busniess.xxl.contract;

import android.app.Activity;

/** 页面相关的契约类 */
public interface PageContract {
    /** 提供Activity的页面 */
    interface ActivityHost {
        /** 获取展示页面的Activity */
        Activity getActivity();
        /** 显示加载的界面 */
        void showLoading();
        /** 隐藏加载界面 */
        void hideLoading();
    }

    /** 页面的结果处理 */
    interface ResultCallback<T> {
        /**
         * 成功结果回调
         */
        void onResult(T result);

        /**
         * 取消时回调
         */
        void onCancel();
    }
}
