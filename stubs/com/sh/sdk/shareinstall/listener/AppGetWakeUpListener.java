// Stand-in for the ShareInstall SDK's wake-up-parameters listener.
package com.sh.sdk.shareinstall.listener;

public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String info);
}
