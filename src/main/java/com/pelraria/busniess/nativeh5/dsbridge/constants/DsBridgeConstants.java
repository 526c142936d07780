/*
 * Keys and values for the JSON replies CocosBridgeHelper builds, namely the code, message and data
 * keys, success code 1 and method-undefined code 2. It also names the bridge, the callback keys
 * and an ad alias.
 */
package com.pelraria.busniess.nativeh5.dsbridge.constants;

/**
 * webview  和原生 交互  参数
 */
public class DsBridgeConstants {

    public static final String BRIDGE_NAME = "JSToNative";
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_CALLBACK = "callback";
    public static final String JSON_KEY_FAIL_CALLBACK = "failCallback";
    public static final String MESSAGE_SUCCESS = "success";
    public static final String MESSAGE_METHOD_UNDEFINED = "method undefined";

    /**
     * The failure replies in CocosBridgeHelper use code -1, written directly rather than taken
     * from here.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_METHOD_UNDEFINED = 2;

    //广告 api别名
    public static final String JSAPI_ALIAS_AD = "ad";
}
