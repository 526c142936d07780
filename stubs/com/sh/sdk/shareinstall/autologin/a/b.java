// Stand-in for the carrier one-tap login's full-screen auth-page settings (ShareInstall SDK),
// by its shrunk setter names; the settings are kept by setter.
package com.sh.sdk.shareinstall.autologin.a;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<String, Object> values = new HashMap<>();

    private b put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The value set through the named setter (name plus argument types, e.g. "a(String)"). */
    public Object get(String key) {
        return values.get(key);
    }

    public b a(boolean v0) {
        return put("a(boolean)", v0);
    }

    public b a(int v0) {
        return put("a(int)", v0);
    }

    public b a(String v0) {
        return put("a(String)", v0);
    }

    public b b(int v0) {
        return put("b(int)", v0);
    }

    public b b(String v0) {
        return put("b(String)", v0);
    }

    public b b(boolean v0) {
        return put("b(boolean)", v0);
    }

    public b c(int v0) {
        return put("c(int)", v0);
    }

    public b c(String v0) {
        return put("c(String)", v0);
    }

    public b c(boolean v0) {
        return put("c(boolean)", v0);
    }

    public b d(int v0) {
        return put("d(int)", v0);
    }

    public b d(String v0) {
        return put("d(String)", v0);
    }

    public b e(int v0) {
        return put("e(int)", v0);
    }

    public b e(String v0) {
        return put("e(String)", v0);
    }

    public b f(int v0) {
        return put("f(int)", v0);
    }

    public b g(int v0) {
        return put("g(int)", v0);
    }

    public b h(int v0) {
        return put("h(int)", v0);
    }

    public b i(int v0) {
        return put("i(int)", v0);
    }

    public b j(int v0) {
        return put("j(int)", v0);
    }

    public b k(int v0) {
        return put("k(int)", v0);
    }

    public b l(int v0) {
        return put("l(int)", v0);
    }

    public b m(int v0) {
        return put("m(int)", v0);
    }

    public b n(int v0) {
        return put("n(int)", v0);
    }

    public b o(int v0) {
        return put("o(int)", v0);
    }

    public b p(int v0) {
        return put("p(int)", v0);
    }

    public b q(int v0) {
        return put("q(int)", v0);
    }

    public b r(int v0) {
        return put("r(int)", v0);
    }

    public b s(int v0) {
        return put("s(int)", v0);
    }

    public b t(int v0) {
        return put("t(int)", v0);
    }

    public b u(int v0) {
        return put("u(int)", v0);
    }

    public b a(int v0, int v1) {
        return put("a(int,int)", new Object[]{v0, v1});
    }

    public b a(String v0, String v1) {
        return put("a(String,String)", new Object[]{v0, v1});
    }

    public b b(String v0, String v1) {
        return put("b(String,String)", new Object[]{v0, v1});
    }
}
