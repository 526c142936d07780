package stub.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: one request the server received, with its params already
 * decoded (query, form fields, and the encoded "params" / "rOSwHu" / "paramjson" payloads).
 */
public final class Request {

    /** GET or POST. */
    public final String method;
    /** URL path, e.g. "/login/main_login/loginwithmessage". */
    public final String path;
    /** Decoded params. */
    public final Map<String, String> params;
    /** How the params came: "form", "params" (ParamCodec), "rOSwHu" (RequestEncryptor), "gzip", "body". */
    public final String codec;
    /** The raw body text (un-gzipped), for uploads that are not forms. */
    public final String body;

    Request(String method, String path, Map<String, String> params, String codec, String body) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.codec = codec;
        this.body = body;
    }

    /** The param's value, or null. */
    public String param(String key) {
        return params.get(key);
    }

    /** The param's value, or def when it is missing, empty or the text "null". */
    public String param(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() || "null".equals(v) ? def : v;
    }

    /** The param as an int, or def. */
    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(param(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + codec + " " + params;
    }
}
