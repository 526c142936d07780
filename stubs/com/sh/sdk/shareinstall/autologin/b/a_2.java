// Stand-in for the carrier one-tap login's init listener (ShareInstall SDK, shrunk names):
// a() on success, a(message) on failure.
package com.sh.sdk.shareinstall.autologin.b;

public interface a_2 {
    void a();

    void a(String message);
}
