/*
 * Reads params from the bridge JSON and shares either an image or plain text without a share
 * panel. The image path decodes base64 into a bitmap, saves it to a file and hands both to
 * ShareSender. The text path sends an ACTION_SEND intent pinned to a single app package. Any early
 * return, whether for missing params, bad data or a failed launch, skips the JS callback.
 */
package com.pelraria.busniess.walk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.pelraria.business.share.ShareItem;
import com.pelraria.business.share.ShareSender;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallback;
import com.pelraria.busniess.share.SharePoster;

import org.json.JSONObject;

/**
 * H5 直接分享到微信，不弹分享框。在子线程执行。
 * params.content 为 base64 图片时分享图片，否则分享 params.text 文本；
 * params.channel 为 "weChat"(默认) 或 "weChatZone"。发出后执行 javascript:callback()
 */
public class WalkShareTask {

    private final JSONObject object;
    private final Activity activity;
    private final JsCallback callback;

    public WalkShareTask(JSONObject object, Activity activity, JsCallback callback) {
        this.object = object;
        this.activity = activity;
        this.callback = callback;
    }

    public void execute() {
        JSONObject params = object.optJSONObject("params");
        if (params == null || activity == null) {
            return;
        }
        // Anything but exactly "weChatZone", including a missing key, falls back to "weChat".
        String channel = "weChatZone".equals(params.optString("channel")) ? "weChatZone" : "weChat";
        String content = params.optString("content");
        if (!TextUtils.isEmpty(content)) {
            // Strips a data-URL prefix: 7 is the length of "base64,", so
            // "data:image/png;base64,AAAA" leaves "AAAA".
            if (content.contains("base64,")) {
                content = content.substring(content.indexOf("base64,") + 7);
            }
            byte[] decoded;
            try {
                decoded = Base64.decode(content, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            // Bytes that are valid base64 but not an image give a null bitmap and end the task.
            if (bitmap == null) {
                return;
            }
            ShareItem item = new ShareItem();
            item.setBitmap(bitmap);
            item.setFile(SharePoster.saveBitmapToFile(bitmap, "walk_share.png"));
            item.setType(2);
            new ShareSender().send(activity, item, channel);
        } else {
            String text = params.optString("text");
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage("com.tencent.mm");
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                return;
            }
        }
        String callbackName = object.optString("callback");
        // The callback gets a javascript: URL naming the page function, so "done" becomes
        // "javascript:done()".
        if (!TextUtils.isEmpty(callbackName)) {
            callback.onError("javascript:" + callbackName + "()");
        }
    }
}
