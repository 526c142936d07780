// Stand-in for the carrier one-tap login's dialog-style auth-page settings (ShareInstall SDK),
// by its shrunk setter names; the settings are kept by setter. The stand-in's auth dialog shows
// a(String) as its title, b(String) on the login button, c(String) on the other-way button and the
// text of a(String,int,int,int) as the agreement line.
package com.sh.sdk.shareinstall.autologin.a;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, Object> values = new HashMap<>();

    private d put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The value set through the named setter (name plus argument types, e.g. "a(String)"). */
    public Object get(String key) {
        return values.get(key);
    }

    public d a(boolean v0) {
        return put("a(boolean)", v0);
    }

    public d a(int v0) {
        return put("a(int)", v0);
    }

    public d a(String v0) {
        return put("a(String)", v0);
    }

    public d b(int v0) {
        return put("b(int)", v0);
    }

    public d b(boolean v0) {
        return put("b(boolean)", v0);
    }

    public d b(String v0) {
        return put("b(String)", v0);
    }

    public d c(int v0) {
        return put("c(int)", v0);
    }

    public d c(String v0) {
        return put("c(String)", v0);
    }

    public d c(boolean v0) {
        return put("c(boolean)", v0);
    }

    public d d(int v0) {
        return put("d(int)", v0);
    }

    public d d(String v0) {
        return put("d(String)", v0);
    }

    public d e(int v0) {
        return put("e(int)", v0);
    }

    public d f(int v0) {
        return put("f(int)", v0);
    }

    public d g(int v0) {
        return put("g(int)", v0);
    }

    public d h(int v0) {
        return put("h(int)", v0);
    }

    public d i(int v0) {
        return put("i(int)", v0);
    }

    public d j(int v0) {
        return put("j(int)", v0);
    }

    public d k(int v0) {
        return put("k(int)", v0);
    }

    public d l(int v0) {
        return put("l(int)", v0);
    }

    public d m(int v0) {
        return put("m(int)", v0);
    }

    public d n(int v0) {
        return put("n(int)", v0);
    }

    public d o(int v0) {
        return put("o(int)", v0);
    }

    public d p(int v0) {
        return put("p(int)", v0);
    }

    public d q(int v0) {
        return put("q(int)", v0);
    }

    public d r(int v0) {
        return put("r(int)", v0);
    }

    public d s(int v0) {
        return put("s(int)", v0);
    }

    public d a(String v0, String v1) {
        return put("a(String,String)", new Object[]{v0, v1});
    }

    public d a(String v0, int v1, int v2, int v3) {
        return put("a(String,int,int,int)", new Object[]{v0, v1, v2, v3});
    }

    public d a(int v0, int v1) {
        return put("a(int,int)", new Object[]{v0, v1});
    }

    public d a(int v0, int v1, String v2) {
        return put("a(int,int,String)", new Object[]{v0, v1, v2});
    }

    public d b(int v0, int v1, String v2) {
        return put("b(int,int,String)", new Object[]{v0, v1, v2});
    }
}
