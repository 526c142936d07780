// Stand-in for the ShareInstall SDK's init listener.
package com.sh.sdk.shareinstall.listener;

public interface SDKInitListener {
    void onInitFinish(boolean success);
}
