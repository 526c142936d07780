package android.support.shadow.utils;

import android.content.Context;
import android.content.Intent;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.AdReportBuilder;
import android.text.TextUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import org.json.JSONObject;

public class WeixinLauncher {

    public static boolean openWeixinScheme(Context context, String scheme, String content, NewsEntity entity) {
        try {
            // A null or empty scheme, or any other prefix, returns false without launching. The
            // scheme itself is not handed to the app; only the package is started.
            if (TextUtils.isEmpty(scheme) || !scheme.startsWith("weixin://")) {
                return false;
            }
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // The report is sent only when the app was started.
            boolean success = launchApp(context, "com.tencent.mm");
            // Passing false for secondaryEvent makes reportAd use event type 4001.
            if (success) {
                reportAd(context, false, content, entity);
            }
            return success;

        } catch (Exception e) {
        }
        return false;
    }

    // Returns false when the package has no launch intent or the start throws a SecurityException.
    public static boolean launchApp(final Context context, final String packageName) {
        boolean result;
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which gives a false result.
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            try {
                launchIntent.addFlags(1);
                launchIntent.addFlags(268435456);
                context.startActivity(launchIntent);
                result = true;
            } catch (final SecurityException e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A null entity returns before anything is built. secondaryEvent chooses event type 4002 when
     * true and 4001 when false.
     */
    public static void reportAd(Context context, boolean secondaryEvent, String content, NewsEntity entity) {
        String dspChannel = "DSP";
        if (entity == null) {
            return;
        }
        try {
            int reportEventType = secondaryEvent ? 4002 : 4001;
            JSONObject extra = new JSONObject();
            // Empty content is sent as the text "null", giving the extra {"content":"null"}.
            extra.put("content", StringUtil2.nullIfEmpty(content));
            String slot_id = entity.getAdvid_real();
            AdSlotConfig config = entity.requestInfo;
            // A missing request id, config or callback URL is sent as the text "null". slot_id and
            // the config's appId and tagId are passed as they are, even when null.
            String unionrequestid = entity.getRequestid() == null ? "null" : entity.getRequestid();
            String unionappid = config == null ? "null" : config.appId;
            String unionadid = config == null ? "null" : config.tagId;
            String callbackUrl = entity.getCallbackurl() == null ? "null" : entity.getCallbackurl();
            // The report always uses type 3 and the channel "DSP"; any exception while building or
            // sending it is swallowed.
            AdReportBuilder.sendDownloadReport(3, reportEventType, extra.toString(), unionrequestid, unionappid, unionadid, slot_id, dspChannel, callbackUrl);
        } catch (final Exception e) {
        }
    }

}
