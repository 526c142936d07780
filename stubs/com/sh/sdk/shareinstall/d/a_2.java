// Stand-in for the ShareInstall SDK's install-parameters listener, by the shrunk name the app
// uses: a(params) with the install parameters (JSON text, or "" when there are none).
package com.sh.sdk.shareinstall.d;

public interface a_2 {
    void a(String params);
}
