// Stand-in for the carrier one-tap login's login listener (ShareInstall SDK, shrunk names):
// a() when the user leaves for another way, a(operatorType, token, secureMobile) on success,
// b(operatorType, errorCode, errorMessage) on failure.
package com.sh.sdk.shareinstall.autologin.b;

public interface b {
    void a();

    void a(String operatorType, String token, String secureMobile);

    void b(String operatorType, String errorCode, String errorMessage);
}
