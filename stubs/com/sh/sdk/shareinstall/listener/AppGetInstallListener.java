// Stand-in for the ShareInstall SDK's install-parameters listener.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String info);
}
