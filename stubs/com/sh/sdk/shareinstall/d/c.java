// Stand-in for the ShareInstall SDK's wake-up-parameters listener, by the shrunk name the app
// uses: a(params) with the parameters of the link that opened the app (JSON text, or "").
package com.sh.sdk.shareinstall.d;

public interface c {
    void a(String params);
}
