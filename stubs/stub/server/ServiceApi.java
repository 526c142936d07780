package stub.server;

import java.time.LocalDate;
import java.util.Map;

/**
 * Stand-in for the app's backend, update and anti-addiction (walletHost) endpoints, plain JSON
 * with int code 0 for success:
 * - /androidupdate/android: CheckInfo {code, data: OtaInfo {url, des, update2v, update_type}} when a
 *   release newer than the app's "ver" is published (none until a test publishes one);
 * - /anti_indulgence/*: real-name state of the account of the login token "lt" (binding_status 2 not
 *   verified, 1 verified minor whose play time is limited, 0 verified adult), its online minutes,
 *   identity check of the ID number.
 */
final class ServiceApi {

    static final int DURATION_LIMIT = 90;

    private final AppServer server;
    private String releaseVersion;
    private boolean releaseForced;
    private final Map<String, Integer> bindingStatus = new java.util.HashMap<>();
    private final Map<String, Integer> onlineMinutes = new java.util.HashMap<>();

    ServiceApi(AppServer server) {
        this.server = server;
    }

    void publishUpdate(String versionName, boolean forced) {
        releaseVersion = versionName;
        releaseForced = forced;
    }

    void register(Map<String, AppServer.Route> routes) {
        routes.put("/androidupdate/android", r -> {
            if (releaseVersion == null || compare(releaseVersion, r.param("ver", "0")) <= 0) {
                return Wire.envelope(1, "已是最新版本", null).toString();
            }
            return Wire.ok(Wire.obj("url", server.baseUrl() + "/apk/update-" + releaseVersion + ".apk",
                    "des", "新版本 " + releaseVersion + "：修复已知问题，优化游戏体验", "update2v", releaseVersion,
                    "update_type", releaseForced ? "1" : "0")).toString();
        });
        routes.put("/anti_indulgence/index", r -> Wire.ok(Wire.obj("binding_status", bindingStatus.getOrDefault(r.param("lt", ""), 2),
                "duration_limit", DURATION_LIMIT, "city_status", 1, "online_time", onlineMinutes.getOrDefault(r.param("lt", ""), 0))).toString());
        routes.put("/anti_indulgence/record_time", r -> {
            onlineMinutes.merge(r.param("lt", ""), r.intParam("online_time", 0), Math::max);
            return Wire.ok(Wire.obj("online_time", onlineMinutes.get(r.param("lt", "")))).toString();
        });
        routes.put("/anti_indulgence/bind_identity", r -> {
            String name = r.param("realname", "");
            String id = r.param("idcard", "").toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}") || !validId(id)) {
                return Wire.envelope(1, "验证失败，请输入有效身份证信息", null).toString();
            }
            LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)),
                    Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
            int status = birth.plusYears(18).isAfter(LocalDate.now()) ? 1 : 0;
            bindingStatus.put(r.param("lt", ""), status);
            return Wire.envelope(0, "身份验证通过", Wire.obj("binding_status", status)).toString();
        });
    }

    /** An 18-character ID number: a real birth date and the GB 11643 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Compares dotted version names part by part: "1.1.10" is newer than "1.1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
