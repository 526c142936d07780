package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the app's ad server (AdConfig's endpoints on advCloudHost) and its files:
 * ad placement strategies for polling, own (DSP / news-stream) ads for a slot, the ad tag info,
 * report endpoints (recorded, acknowledged by AppServer's default answer), APK downloads and ad
 * images, and VAST reward videos with their video files.
 */
final class AdServerApi {

    /** A few bytes standing for an APK (a zip header). */
    static final AppServer.Route APK = r -> new byte[]{'P', 'K', 3, 4, 20, 0, 0, 0, 0, 0};
    /** A few bytes standing for a video file (an mp4 "ftyp" box). */
    static final AppServer.Route MP4 = r -> new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    /** A 1x1 PNG for ad and page images. */
    static final AppServer.Route PNG = r -> Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** The positions AdUtils.parseAdConfig stores a strategy for. */
    static final String[] POSITIONS = {"poptgjs", "popoverjs", "poprevive", "popquit", "popcjjl", "poptask",
            "popmrrwjl", "popcheckin", "pophome", "rewardvideostart", "rewardvideozjbs", "rewardvideotgsb",
            "rewardvideoagain", "rewardvideocjfb", "rewardvideohdtl", "rewardvideomfcj", "rewardvideogmtl",
            "rewardvideomfdj", "rewardvideolqhb", "rewardvideomrlb", "rewardvideohbfb", "rewardvideofbrw",
            "rewardvideochfb", "rewardvideobq", "rewardvideomdj", "rewardvideolqbx", "rewardvideodjlq",
            "rewardvideoqhb", "rewardvideotjhy", "rewardvideobwhb"};

    private final AppServer server;
    private int served;
    /** Ads served per tag: a tag's ads alternate between an app download and a landing page, download first. */
    private final Map<String, Integer> perSlot = new java.util.HashMap<>();

    AdServerApi(AppServer server) {
        this.server = server;
    }

    void register(Map<String, AppServer.Route> routes) {
        // AdPollingManager / ResponseHandler: adv_polling_interval and advs.adv_position.<position>
        routes.put("/advertisement-cloud-api/data/adv.data", r -> {
            JSONObject positions = new JSONObject();
            for (String p : POSITIONS) {
                positions.put(p, strategy(p).toString());
            }
            return Wire.obj("adv_polling_interval", ConfigApi.POLLING_INTERVAL,
                    "advs", Wire.obj("adv_position", positions)).toString();
        });
        // AdRequestModel (GLCacheAdResponce) and FeedAdRequest / RealtimeAdRequest (InformationEntity)
        routes.put("/ad/cache", this::ads);
        routes.put("/ad/realtime", this::ads);
        routes.put("/ad/rewardvideo", this::vast);
        routes.put("/ad/taginfo", r -> Wire.obj("uniqueid", r.param("uniqueid", ""), "ime", r.param("ime", ""),
                "tags", new JSONArray().put("game")).toString());
    }

    /**
     * A strategy: TT reward video for reward positions; GDT native, TT feed and the own DSP ad by
     * weight for pop-ups. adtype codes as AdUtils.mapAdSourceName reads them (E TT, A GDT, 0 DSP);
     * child_adtype is the mode the loaders route by ("sdk" for the SDKs, "api" for the own ads).
     */
    private static JSONObject strategy(String position) {
        JSONArray plan = new JSONArray();
        if (position.startsWith("rewardvideo")) {
            plan.put(item("E", position, 100));
        } else {
            plan.put(item("A", position, 40)).put(item("E", position, 40)).put(item("0", position, 20));
        }
        return Wire.obj("onoff", true, "interval", "0", "plan", plan);
    }

    private static JSONObject item(String adtype, String position, int weight) {
        return Wire.obj("adtype", adtype, "numbers", "1", "appid", "app_" + adtype, "tagid", position + "_" + adtype,
                "child_adtype", "0".equals(adtype) ? "api" : "sdk", "shield_code", "", "adv_kind", "1", "weights", String.valueOf(weight));
    }

    /** {"data": [NewsEntity...], "callback_params": ..}: adcount own ads for the slot asked for. */
    private Object ads(Request r) throws Exception {
        String slot = r.param("slotid", r.param("tagid", "slot"));
        int count = Math.max(1, Math.min(5, r.intParam("adcount", 1)));
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) {
            data.put(ad(slot, r.param("tagid", slot), r.param("param") == null, ++served));
        }
        return Wire.obj("data", data, "callback_params", slot + ":" + served).toString();
    }

    /**
     * One ad. A news-stream request (AdRequestModel: all in "paramjson", no "param") gets an alliance ad (isdsp 0),
     * whose landing and click URLs carry the click macros the app fills in.
     */
    private JSONObject ad(String slot, String tag, boolean alliance, int n) throws Exception {
        String base = server.baseUrl();
        String id = slot + "-" + n;
        int k = perSlot.merge(tag, 1, Integer::sum);
        boolean download = k % 2 == 1;
        String macros = alliance ? "&dx=__DOWN_X__&dy=__DOWN_Y__" : "";
        JSONArray img = new JSONArray().put(Wire.obj("src", base + "/img/ad" + n + ".png", "imgwidth", 690, "imgheight", 388));
        return Wire.obj("topic", "推荐游戏 " + n, "summary", "广告 " + slot, "desc", "立即体验",
                "url", download ? base + "/apk/" + id + ".apk" : base + "/ad/landing?id=" + id + macros,
                "isdsp", alliance ? "0" : "1", "isdownload", download ? "1" : "0",
                "downloadurl", download ? base + "/apk/" + id + ".apk" : "",
                "packagename", download ? "com.example.ad." + tag.replaceAll("[^A-Za-z0-9_]", "_") + "_" + k : "",
                "iconurl", base + "/img/icon" + n + ".png", "lbimg", img, "miniimg", img,
                "isshowadvlabel", "1", "source", "dsp2", "adv_id", id, "slotidval", slot, "requestid", "req" + n,
                "showrep", reports(base + "/report/show", id), "inviewrep", reports(base + "/report/inview", id),
                "clickrep", reports(base + "/report/click", id + macros), "downloadrep", reports(base + "/report/download", id))
                .put("finishdownloadrep", reports(base + "/report/finishdownload", id))
                .put("finishinstallrep", reports(base + "/report/finishinstall", id));
    }

    /** RewardVideoLoader / VastAd: one VAST linear ad for the tag asked for, tracked on /report/vast. */
    private Object vast(Request r) {
        String base = server.baseUrl();
        String id = r.param("tagid", "reward") + "-" + (++served);
        String track = base + "/report/vast?id=" + id + "&amp;e=";
        StringBuilder events = new StringBuilder();
        for (String e : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close"}) {
            events.append("<Tracking event=\"").append(e).append("\">").append(track).append(e).append("</Tracking>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine>"
                + "<AdTitle>推荐游戏 " + served + "</AdTitle>"
                + "<Impression>" + track + "impression</Impression><Error>" + track + "error</Error>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>" + events + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + base + "/apk/" + id + ".apk</ClickThrough>"
                + "<ClickTracking>" + track + "click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + base + "/video/" + id + ".mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives>"
                + "<Extensions><Extension packagename=\"com.example.ad" + served + "\" isdownload=\"1\" downloadrep=\""
                + base + "/report/download?id=" + id + "\"/></Extensions>"
                + "</InLine></Ad></VAST>";
    }

    private static JSONArray reports(String url, String id) {
        return new JSONArray().put(url + "?id=" + id);
    }
}
