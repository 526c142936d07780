package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the app's backend, the service hosts around the game: login coin config, polling
 * switches, location / region / traffic-source lookups (plain JSON; success is "1" for the
 * app-fix area and "0" elsewhere, as each caller checks), game config and logs (postPlain with
 * rOSwHu), wallet pages, feedback, invite links.
 */
final class ConfigApi {

    /** Polling interval, seconds; the app keeps values of 300 or more. */
    static final int POLLING_INTERVAL = 300;

    private final AppServer server;
    private final AccountApi accounts;

    ConfigApi(AppServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void register(Map<String, AppServer.Route> routes) {
        // LoginCoinInfo: int code 0, data.bonus and data.first (a number text overrides bonus)
        routes.put("/config/get_config", r -> Wire.php(Wire.ok(Wire.obj("bonus", AccountApi.REGISTER_BONUS,
                "first", String.valueOf(AccountApi.REGISTER_BONUS)))));
        // PollingConfigParser: interval and the share-install (one-key login) and push switches
        routes.put("/app-control/polling.config", r -> Wire.obj("polling_interval", POLLING_INTERVAL,
                "qmxtg_share_install", Wire.obj("onoff", true),
                "qmxtg_push_message", Wire.obj("onoff", true)).toString());
        routes.put("/app-fix/adv/areaCode.data", r -> {
            String[] place = place(r);
            return Wire.envelope("1", "ok", Wire.obj("province", place[0], "city", place[1],
                    "position", place[0] + place[1])).toString();
        });
        routes.put("/app-fix/adv/advFix.data", r -> Wire.envelope("1", "ok", Wire.obj("ext",
                r.param("lat", "0.0") + "," + r.param("lng", "0.0") + "," + r.param("srcqid", "null"))).toString());
        routes.put("/zt_userinfo/query/getUserSphereOfActivity", r -> {
            String[] place = place(r);
            return Wire.envelope("0", "ok", Wire.obj("hispidc", place[0], "hispid", place[2],
                    "hiscidc", place[1], "hiscid", place[3])).toString();
        });
        // traffic source: the channel the app was installed from
        routes.put("/querydata/query/getUserData", r -> Wire.envelope("0", "ok", Wire.obj(
                "srcqid", r.param("appqid", r.param("qid", "null")), "srcplat", r.param("os", "android"))).toString());
        registerGame(routes);
        registerWallet(routes);
    }

    /** postPlain endpoints of the game: plain answers to Lua, or RequestEncryptor envelopes. */
    private void registerGame(Map<String, AppServer.Route> routes) {
        routes.put("/games_config/config/getGamesConfig", r -> {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
            return Wire.ok(data.put("energy_max", GameApi.ENERGY_MAX).put("prop_price", GameApi.PROP_PRICE)
                    .put("total_lv", GameApi.TOTAL_LV)).toString();
        });
        routes.put("/games_config/config/getBonusConfig", r -> Wire.ok(Wire.obj("stage", r.param("stage", ""),
                "gold", 10 * r.intParam("stage", 1), "ticket", 5)).toString());
        routes.put("/gamefunction_logs/xiaotg/fightmatch", r -> Wire.encrypted("RQXGIr", Wire.ok(Wire.obj(
                "sessionsid", r.param("sessionsid", ""), "ranknow", r.param("ranknow", ""),
                "gamescore", r.param("gamescore", "")))));
        routes.put("/obtain-ranking/ranking/getranking", r -> {
            JSONArray list = new JSONArray();
            int n = 0;
            for (Request fight : server.requests("/gamefunction_logs/xiaotg/fightmatch")) {
                if (fight.param("sessionsid", "").equals(r.param("sessionsid", ""))) {
                    list.put(Wire.obj("rank", ++n, "gamescore", fight.param("gamescore", "0")));
                }
            }
            return Wire.encrypted("code", Wire.ok(Wire.obj("branch", r.param("branch", ""),
                    "sessionsid", r.param("sessionsid", ""), "list", list)));
        });
    }

    private void registerWallet(Map<String, AppServer.Route> routes) {
        routes.put("/feedback_complaints/add", r -> Wire.php(r.param("content", "").trim().isEmpty()
                ? Wire.envelope("1", "请填写反馈内容", null) : Wire.envelope("0", "提交成功，感谢您的反馈", null)));
        // ActiveInfo: data.info.wallet.detail.list[] of {img, url, page_style, actentryid, materialid}
        routes.put("/my_pages/index", r -> {
            JSONArray list = new JSONArray();
            String[] pages = {"index", "invite", "myOrder"};
            for (int i = 0; i < pages.length; i++) {
                list.put(Wire.obj("img", server.baseUrl() + "/img/" + pages[i] + ".png",
                        "url", server.baseUrl() + "/" + pages[i] + ".html", "page_style", "1",
                        "actentryid", String.valueOf(1000 + i), "materialid", String.valueOf(2000 + i)));
            }
            return Wire.php(Wire.ok(Wire.obj("info", Wire.obj("wallet", Wire.obj("detail", Wire.obj("list", list))))));
        });
        // EmailPresenter: EmailInfo pages of {title, tips, content, gowhere, actentryid, materialid};
        // gowhere "1" opens content as a page, any other value the mail's detail screen
        routes.put("/email/list", r -> {
            String[] titles = {"每日签到", "每日任务", "邀请好友"};
            String[] mails = {"欢迎来到游戏，每日签到可领取金币", "完成每日任务可获得红包券", server.baseUrl() + "/invite.html"};
            int page = Math.max(1, r.intParam("page_num", 1));
            int size = Math.max(1, r.intParam("page_size", 20));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, mails.length); i++) {
                list.put(Wire.obj("title", titles[i], "tips", "点击查看", "content", mails[i], "gowhere", i == 2 ? "1" : "0",
                        "actentryid", String.valueOf(3000 + i), "materialid", String.valueOf(4000 + i)));
            }
            return Wire.php(Wire.ok(Wire.obj("list", list, "page_num", page)));
        });
        // AddressRequester: a new exchange order, or the edited address of an order
        AppServer.Route address = r -> {
            boolean filled = !r.param("real_name", "").isEmpty() && !r.param("region", "").isEmpty()
                    && !r.param("address", "").isEmpty();
            if (!r.param("mobile", "").matches("1\\d{10}") || !filled) {
                return Wire.php(Wire.envelope("1", "请填写完整的收货信息", null));
            }
            return Wire.php(Wire.envelope("0", r.param("id", "").isEmpty() ? "已申请兑换" : "修改成功",
                    Wire.obj("id", r.param("id", "order" + server.requests(r.path).size()))));
        };
        routes.put("/order/exchange", address);
        routes.put("/order/edit_info", address);
        // the invite link: a host of this server plus a query that carries the share URL and inviter
        routes.put("/invite/randomhost2/jsonrandomhost_s", r -> {
            AccountApi.Account a = accounts.account(r.param("lt", ""));
            if (a == null) {
                return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
            }
            String share = new String(Base64.getMimeDecoder().decode(r.param("longattr", "")), StandardCharsets.UTF_8);
            return Wire.php(Wire.ok(Wire.obj("invitation_hosts", new JSONArray().put(server.baseUrl() + "/s/"),
                    "secret_query_str", "?code=" + a.inviteCode + "&u=" + java.net.URLEncoder.encode(share, StandardCharsets.UTF_8))));
        });
    }

    /** {province, city, province id, city id} of the nearest known city to lat / lng. */
    private static String[] place(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat", "0"));
            lng = Double.parseDouble(r.param("lng", "0"));
        } catch (NumberFormatException e) {
            lat = 0;
            lng = 0;
        }
        String[][] cities = {{"北京", "北京", "11", "1101", "39.9", "116.4"}, {"上海", "上海", "31", "3101", "31.2", "121.5"},
                {"广东", "广州", "44", "4401", "23.1", "113.3"}};
        if (lat == 0 && lng == 0) {
            return new String[]{"null", "null", "null", "null"};
        }
        String[] best = cities[0];
        double bestD = Double.MAX_VALUE;
        for (String[] c : cities) {
            double d = Math.pow(lat - Double.parseDouble(c[4]), 2) + Math.pow(lng - Double.parseDouble(c[5]), 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }
}
