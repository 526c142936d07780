// Stand-in for the ShareInstall SDK's register-report listener.
package com.sh.sdk.shareinstall.listener;

public interface OnReportRegisterListener {
    void onReportFinish(boolean success);
}
