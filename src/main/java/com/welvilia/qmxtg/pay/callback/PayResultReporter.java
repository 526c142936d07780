/*
 * Process-wide singleton that passes payment results on to one listener and remembers the latest
 * code, which is RESULT_NONE until the first report. A new setListener replaces the previous
 * listener; null stops forwarding, but results are still recorded.
 */
package com.welvilia.qmxtg.pay.callback;

/**
 * 微信支付结果：WXPayEntryActivity 收到结果后上报，交给发起支付的页面设置的监听，并记下最近一次结果。
 */
public class PayResultReporter {

    public interface PayResultListener {
        void onPaySuccess();

        void onPayError(int errCode);
    }

    /** 还没有结果。 */
    public static final int RESULT_NONE = Integer.MIN_VALUE;

    private static final PayResultReporter instance = new PayResultReporter();

    private PayResultListener listener;

    private int lastResult = RESULT_NONE;

    public static PayResultReporter getInstance() {
        return instance;
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    /** 最近一次结果：0 成功，其他为微信的错误码。 */
    public int getLastResult() {
        return lastResult;
    }

    public void reportSuccess() {
        // The result is stored before the listener runs, so a listener that reads getLastResult
        // already sees it.
        lastResult = 0;
        if (listener != null) listener.onPaySuccess();
    }

    public void reportError(int errCode) {
        lastResult = errCode;
        if (listener != null) listener.onPayError(errCode);
    }
}
