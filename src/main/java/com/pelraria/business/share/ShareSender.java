/*
 * Builds a WeChat image message from the item's bitmap with a JPEG thumbnail and hands it to the
 * WeChat SDK, creating and registering the API with the app id on every call.
 */
package com.pelraria.business.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 把图片分享到微信："weChat" 发给好友，"weChatZone" 发到朋友圈。返回是否已交给微信。
 */
public class ShareSender {

    private static final int THUMB_SIZE = 150;

    public boolean send(Context context, ShareItem item, String channel) {
        // A null context, item or bitmap returns false before the SDK is touched.
        if (context == null || item == null || item.getBitmap() == null) return false;
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), LoginManager.APP_ID, true);
        api.registerApp(LoginManager.APP_ID);
        Bitmap bitmap = item.getBitmap();
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150 wide and its height is scaled to keep the ratio, so a 1080x1920
        // bitmap gives 150x266 by integer division; Math.max avoids dividing by a zero width.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        message.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Only the exact string weChatZone goes to the timeline; any other channel, null included,
        // goes to a chat.
        req.scene = "weChatZone".equals(channel) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
