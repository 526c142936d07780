package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, login host: SMS code, SMS / carrier / token / third-party login,
 * phone and third-party binding, base info; and WeChat's OAuth token / user info API. Answers go through ParamCodec ({"code": encoded}) and
 * are read as LoginResponseInfo (code "0" is success). Accounts live in this server instance; a
 * login token the server has not seen is taken as a saved login and gets an account of its own.
 */
final class AccountApi {

    /** Usertypes as LoginInfo platforms: 1 phone, 2 WeChat, 3 QQ. */
    static final String PHONE = "1";
    static final int REGISTER_BONUS = 50;

    /** One user. */
    static final class Account {
        final String accid;
        String token;
        String phone = "";
        String nickname;
        String figureurl = "";
        String sex = "0";
        final String inviteCode;
        final String createtime = String.valueOf(System.currentTimeMillis() / 1000);
        boolean cancelled;
        /** usertype -> {account, nickname, figureurl, sex} of a bound third-party login. */
        final Map<String, String[]> thirds = new ConcurrentHashMap<>();

        Account(int seq) {
            accid = String.valueOf(100000 + seq);
            inviteCode = Integer.toString(36 * 36 * 36 + seq * 7919, 36).toUpperCase();
            nickname = "用户" + accid;
            token = newToken(seq);
        }
    }

    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> byThird = new ConcurrentHashMap<>();
    private final Map<String, Account> byMark = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> smsFailures = new ConcurrentHashMap<>();
    private final Set<String> expired = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private int seq;

    void register(Map<String, AppServer.Route> routes) {
        routes.put("/login/send_sms/sendmessage", this::sendSms);
        routes.put("/login/main_login/loginwithmessage", this::loginWithSms);
        routes.put("/login/main_login/loginwithsi", this::loginWithOperator);
        routes.put("/login/main_login/loginwithtoken", this::loginWithToken);
        routes.put("/login/account_api/bind_mobile", this::bindMobile);
        routes.put("/login/account_api/update_base_info", this::updateBaseInfo);
        routes.put("/login/main_login/loginwithotheraccount", this::loginWithThird);
        routes.put("/login/account_api/bind_other", this::bindThird);
        routes.put("/login/account_api/unbind_other", this::unbindThird);
        routes.put("/login/visitor_login/loginname_usertype_is_exist", this::loginNameExists);
        // WeChat's OAuth API as LoginManager / WeChatLoginModel read it: the auth code names the user
        routes.put("/sns/oauth2/access_token", r -> {
            // Any non-empty code is accepted here and appid and secret are ignored, unlike WeChat,
            // which checks appid and secret and accepts only a code it issued, and only once; here
            // the openid comes from the code's hash, so sending the same code again logs in the
            // same user again.
            String code = r.param("code", "");
            if (code.isEmpty()) {
                return Wire.obj("errcode", 40029, "errmsg", "invalid code").toString();
            }
            String openid = "o" + Integer.toHexString(code.hashCode());
            return Wire.obj("access_token", "at_" + openid, "expires_in", 7200, "refresh_token", "rt_" + openid,
                    "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid).toString();
        });
        routes.put("/sns/userinfo", r -> {
            String openid = r.param("openid", "");
            // Only the pairing of "at_" with the openid is checked, unlike WeChat, which accepts
            // only an access token it issued that has not expired; this stub never expires a
            // token, even though it reports expires_in 7200.
            if (!("at_" + openid).equals(r.param("access_token"))) {
                return Wire.obj("errcode", 40001, "errmsg", "invalid access_token").toString();
            }
            return Wire.obj("openid", openid, "nickname", "微信用户" + openid.substring(Math.max(1, openid.length() - 4)),
                    "sex", 1, "headimgurl", "", "unionid", "u" + openid).toString();
        });
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void expire(String token) {
        expired.add(token);
    }

    void cancel(String phone) {
        Account a = byPhone.get(phone);
        if (a != null) {
            a.cancelled = true;
        }
    }

    /** The account of a login token; an unseen token becomes an account; null when expired or empty. */
    Account account(String token) {
        if (token == null || token.isEmpty() || "null".equals(token) || expired.contains(token)) {
            return null;
        }
        Account a = byToken.get(token);
        if (a == null) {
            a = new Account(++seq);
            a.token = token;
            byToken.put(token, a);
        }
        return a;
    }

    private Object sendSms(Request r) {
        String phone = r.param("mobile_num", "");
        if (!phone.matches("1\\d{10}")) {
            return Wire.php(Wire.envelope("1", "请输入正确的手机号", null));
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return Wire.php(Wire.envelope("0", "验证码已发送", null));
    }

    /** Wrong code -> "1"; a third wrong code without captcha token -> "20"; cancelled account -> "96" until confirmed. */
    private Object loginWithSms(Request r) {
        String phone = r.param("mobile_num", "");
        String error = checkSms(r, phone);
        if (error != null) {
            return error;
        }
        Account a = byPhone.get(phone);
        if (a != null && a.cancelled && !"1".equals(r.param("re_register_confirm"))) {
            // the code stays good for the confirmed retry, which resends it
            smsCodes.put(phone, r.param("sms_code"));
            return Wire.php(Wire.envelope("96", "该手机号已注销，确定重新注册吗？", null));
        }
        boolean first = a == null || a.cancelled;
        if (first) {
            if (a != null) {
                byToken.remove(a.token);
            }
            a = create();
            a.phone = phone;
            byPhone.put(phone, a);
        }
        return loginAnswer(a, first);
    }

    private String checkSms(Request r, String phone) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(r.param("sms_code"))) {
            smsCodes.remove(phone);
            smsFailures.remove(phone);
            return null;
        }
        int failures = smsFailures.merge(phone, 1, Integer::sum);
        if (failures >= 3 && r.param("rid", "").isEmpty()) {
            return Wire.php(Wire.envelope("20", "请完成安全验证", null));
        }
        return Wire.php(Wire.envelope("1", "验证码错误", null));
    }

    /** The carrier token stands for the phone number the carrier vouches for. */
    private Object loginWithOperator(Request r) {
        String token = r.param("si_token", "");
        if (token.isEmpty()) {
            return Wire.php(Wire.envelope("1", "一键登录失败", null));
        }
        String phone = operatorPhone(token);
        Account a = byPhone.get(phone);
        boolean first = a == null;
        if (first) {
            a = create();
            a.phone = phone;
            byPhone.put(phone, a);
        }
        return loginAnswer(a, first);
    }

    /** Token login; without a live token, a share wake-up's only mark logs in the account it names (new mark: a new account). */
    private Object loginWithToken(Request r) {
        Account a = account(r.param("lt"));
        String mark = r.param("only_mark", "");
        boolean first = false;
        if (a == null && !mark.isEmpty()) {
            first = !byMark.containsKey(mark);
            a = byMark.computeIfAbsent(mark, m -> create());
        }
        if (a == null) {
            return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
        }
        return loginAnswer(a, first);
    }

    /** Binds a phone to the logged-in account, by SMS code or by carrier token. */
    private Object bindMobile(Request r) {
        Account a = account(r.param("lt"));
        if (a == null) {
            return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
        }
        String phone;
        if (!r.param("si_token", "").isEmpty()) {
            phone = operatorPhone(r.param("si_token"));
        } else {
            phone = r.param("mobile_num", "");
            String error = checkSms(r, phone);
            if (error != null) {
                return error;
            }
        }
        Account owner = byPhone.get(phone);
        if (owner != null && owner != a && !owner.cancelled) {
            return Wire.php(Wire.envelope("2", "该手机号已绑定其他账号", null));
        }
        if (!a.phone.isEmpty()) {
            byPhone.remove(a.phone);
        }
        a.phone = phone;
        byPhone.put(phone, a);
        return loginAnswer(a, false);
    }

    private Object updateBaseInfo(Request r) {
        Account a = account(r.param("lt"));
        if (a == null) {
            return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
        }
        String nickname = r.param("nickname", "");
        if (nickname.isEmpty()) {
            return Wire.php(Wire.envelope("1", "昵称不能为空", null));
        }
        a.nickname = nickname;
        a.sex = r.param("sex", a.sex);
        a.figureurl = r.param("figureurl", a.figureurl);
        return Wire.php(Wire.envelope("0", "修改成功", null));
    }

    /** Logs in with a WeChat / QQ identity; a new identity registers a new account. */
    private Object loginWithThird(Request r) {
        String type = r.param("usertype", "2");
        String id = thirdId(r);
        if (id.isEmpty()) {
            return Wire.php(Wire.envelope("1", "授权信息缺失", null));
        }
        Account a = byThird.get(type + ":" + id);
        boolean first = a == null;
        if (first) {
            a = create();
            a.nickname = r.param("nickname", a.nickname);
            a.figureurl = r.param("figureurl", "");
            a.sex = r.param("sex", "0");
            a.thirds.put(type, new String[]{id, a.nickname, a.figureurl, a.sex});
            byThird.put(type + ":" + id, a);
        }
        return loginAnswer(a, first);
    }

    private Object bindThird(Request r) {
        Account a = account(r.param("lt"));
        if (a == null) {
            return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
        }
        String type = r.param("usertype", "2");
        String id = thirdId(r);
        Account owner = byThird.get(type + ":" + id);
        if (id.isEmpty() || (owner != null && owner != a)) {
            return Wire.php(Wire.envelope("2", "该账号已绑定其他用户", null));
        }
        a.thirds.put(type, new String[]{id, r.param("nickname", ""), r.param("figureurl", ""), r.param("sex", "0")});
        byThird.put(type + ":" + id, a);
        return loginAnswer(a, false);
    }

    private Object unbindThird(Request r) {
        Account a = account(r.param("lt"));
        if (a == null) {
            return Wire.php(Wire.envelope("-1003", "登录已失效，请重新登录", null));
        }
        String type = r.param("usertype", "2");
        String[] third = a.thirds.get(type);
        if (third == null || !third[0].equals(thirdId(r))) {
            return Wire.php(Wire.envelope("1", "未绑定该账号", null));
        }
        a.thirds.remove(type);
        byThird.remove(type + ":" + third[0]);
        return loginAnswer(a, false);
    }

    /** data.is_exist "1" when the login name (phone, or third-party id) already has an account. */
    private Object loginNameExists(Request r) {
        String type = r.param("usertype", PHONE);
        String name = r.param("loginname", thirdId(r));
        boolean exists = PHONE.equals(type) ? byPhone.containsKey(name) : byThird.containsKey(type + ":" + name);
        return Wire.php(Wire.envelope("0", "ok", Wire.obj("is_exist", exists ? "1" : "0")));
    }

    private Account create() {
        Account a = new Account(++seq);
        byToken.put(a.token, a);
        return a;
    }

    private static String thirdId(Request r) {
        return r.param("unionid", r.param("openid", r.param("accountname", "")));
    }

    /** The number a carrier token vouches for: the carrier stand-in's token is Base64 of "operatorType:number". */
    private static String operatorPhone(String token) {
        try {
            String decoded = new String(java.util.Base64.getDecoder().decode(token), java.nio.charset.StandardCharsets.UTF_8);
            if (decoded.matches("\\w*:1\\d{10}")) {
                return decoded.substring(decoded.indexOf(':') + 1);
            }
        } catch (IllegalArgumentException e) {
            // not a token of the stand-in: a stable number of its own below
        }
        return "139" + String.format("%08d", Math.abs(token.hashCode() % 100000000));
    }

    private static String newToken(int seq) {
        return "lt" + Long.toHexString(System.nanoTime()) + seq;
    }

    /** LoginResponseInfo: code "0", data with login_token, userinfo.info[] per usertype. */
    private String loginAnswer(Account a, boolean first) {
        JSONArray info = new JSONArray();
        if (!a.phone.isEmpty()) {
            info.put(Wire.obj("sex", a.sex, "usertype", PHONE, "nickname", a.nickname,
                    "figureurl", a.figureurl, "accountname", a.phone, "createtime", a.createtime));
        }
        for (Map.Entry<String, String[]> e : a.thirds.entrySet()) {
            String[] t = e.getValue();
            info.put(Wire.obj("sex", t[3], "usertype", e.getKey(), "nickname", t[1],
                    "figureurl", t[2], "accountname", t[0], "createtime", a.createtime));
        }
        JSONObject userinfo = Wire.obj("accid", a.accid, "mid", a.accid, "mobile", a.phone, "info", info);
        JSONObject data = Wire.obj("login_token", a.token, "tsid", "ts" + a.accid,
                "invite_code", a.inviteCode, "phone", a.phone, "have_invited", "0",
                "first_login", first ? "1" : "0", "register_bonus", first ? REGISTER_BONUS : 0,
                "userinfo", userinfo);
        return Wire.php(Wire.envelope("0", "登录成功", data));
    }
}
