/*
 * Static facade over one private SharedPreferences file. Each getter and setter reopens the file
 * through the context from AppHolder and calls the matching typed SharedPreferences method, so
 * callers share state only through the keys they pass.
 */
package com.pelraria.business.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppHolder;

/**
 * App-wide key/value config (switches from polling, caches, timestamps) in one SharedPreferences file,
 * opened through AppHolder's context.
 */
public class ConfigPreferences {

    private static final String PREFS_NAME = "config_preferences";

    /**
     * Looked up on every call rather than held in a field, so AppHolder only needs a context at
     * the moment a value is read or written.
     */
    private static SharedPreferences getPrefs() {
        return AppHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Same as putString; both names write the same key.
     */
    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key stored with another type, for example getInt on a key written by putLong,
     * throws ClassCastException from SharedPreferences instead of returning defValue.
     */
    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static boolean contains(String key) {
        return getPrefs().contains(key);
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
