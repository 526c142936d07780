// Stand-in for the carrier one-tap login's number-prefetch listener (ShareInstall SDK, shrunk
// names): a(params) on success, b(message) on failure.
package com.sh.sdk.shareinstall.autologin.b;

public interface c {
    void a(String params);

    void b(String message);
}
