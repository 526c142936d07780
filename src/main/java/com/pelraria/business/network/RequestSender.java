/*
 * Turns a parameter map into an asynchronous request and reports the body string through
 * HttpCallback. The three map paths first merge in the common app parameters, then transform the
 * map by mode. PHP mode leaves one encrypted "params" field, Java mode uses whatever map
 * RequestSigner returns, and any other mode sends plain fields, except in sendRequestWithSign,
 * which encrypts the JSON into one field. These paths differ only in the client they use and in
 * that fallback, while postGzipBody compresses a ready string instead. Every path retries a failed
 * call by cloning it, up to the requested count.
 */
package com.pelraria.business.network;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.business.sign.RequestEncryptor;
import com.pelraria.business.sign.RequestSigner;
import com.pelraria.lib.common.utils.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class RequestSender {

    /**
     * Selects ParamCodec encryption; any other string, including "", falls through to the plain or
     * default handling.
     */
    private static final String MODE_PHP = "encrypt_type_php";

    private static final String MODE_JAVA = "encrypt_type_java";

    public static void postRequest(String url, Map<String, String> params, HttpCallback callback) {
        sendRequest("POST", url, params, callback);
    }

    /**
     * With an empty mode, sendRequestWithSign takes its last branch, so the map goes out as a
     * single RequestEncryptor field rather than as plain fields.
     */
    public static void postPlain(String url, Map<String, String> params, HttpCallback callback) {
        sendRequestWithSign("POST", url, params, "", 0, callback);
    }

    /**
     * A fresh mutable map is needed because the send path adds the common parameters to it.
     */
    public static void postEmpty(String url, HttpCallback callback) {
        postRequest(url, new HashMap<>(), callback);
    }

    public static void postPhpEncrypted(String url, Map<String, String> params, HttpCallback callback) {
        sendRequestEncrypted("POST", url, params, MODE_PHP, callback);
    }

    /**
     * retries counts the attempts after the first, so a value of 2 allows up to three sends in
     * all.
     */
    public static void postPhpEncryptedWithRetry(String url, Map<String, String> params, HttpCallback callback, int retries) {
        sendRequestWithRetry("POST", url, params, MODE_PHP, retries, callback);
    }

    /**
     * Uses the proxy-configured client with no retries, whereas postPhpEncrypted uses the plain
     * client.
     */
    public static void postPhpEncryptedNoRetry(String url, Map<String, String> params, HttpCallback callback) {
        sendRequestViaBService("POST", url, params, MODE_PHP, 0, callback);
    }

    public static void sendRequest(String method, String url, Map<String, String> params, HttpCallback callback) {
        sendRequestWithRetry(method, url, params, "", 0, callback);
    }

    public static void sendRequestEncrypted(String method, String url, Map<String, String> params, String encryptMode, HttpCallback callback) {
        sendRequestWithRetry(method, url, params, encryptMode, 0, callback);
    }

    /**
     * Uses the createPlainService client. The count sits in a one-element array because the
     * anonymous callback can capture only effectively final locals. The same callback object is
     * enqueued for every retry, so the count persists across attempts.
     */
    public static void sendRequestWithRetry(String method, String url, Map<String, String> params, String encryptMode, int maxRetries, HttpCallback callback) {
        final int[] retryCount = {0};
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is changed in place, so it must be mutable and keeps the common
        // parameters afterwards. Common values also overwrite caller keys of the same name.
        params.putAll(AppCommonParams.getCommonParams());
        if (MODE_PHP.equals(encryptMode)) {
            String encrypted = ParamCodec.encryptParams(params);
            // Clearing before the put makes "params" the only field, so no parameter is also sent
            // in clear.
            params.clear();
            params.put("params", encrypted);
        } else if (MODE_JAVA.equals(encryptMode)) {
            // signParams may return a different map, and this reassignment is what lets the signed
            // fields reach the call.
            params = RequestSigner.signParams(params);
        }

        final ApiService service = RetrofitClients.createPlainService(ApiService.class);
        Call<String> call;
        // Any method other than exactly "GET", including null or "get", is sent as a form POST.
        if ("GET".equals(method)) {
            call = service.getWithParams(url, params);
        } else {
            call = service.postForm(url, params);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    // Retrofit leaves body() null for a non-2xx status, so server errors reach
                    // onFailure with an empty message rather than onSuccess.
                    if (response != null && response.body() != null) {
                        String data = response.body();
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Trace with maxRetries 2. The first failure makes the count 1 and the second
                // makes it 2, and each time a clone is enqueued with this same callback. The third
                // failure makes it 3, which exceeds 2, so the callback is told. A clone is
                // required because a Retrofit Call can run only once.
                if (maxRetries > 0) {
                    final Call<String> clone = call.clone();
                    retryCount[0]++;
                    if (retryCount[0] <= maxRetries) {
                        clone.enqueue(this);
                    } else {
                        if (callback != null) {
                            // getMessage() can be null for exceptions built without a message.
                            callback.onFailure(t.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same steps as sendRequestWithRetry, but the call goes through the client that
     * initProxyClient builds.
     */
    public static void sendRequestViaBService(String method, String url, Map<String, String> params, String encryptMode, int maxRetries, HttpCallback callback) {
        final int[] retryCount = {0};
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(AppCommonParams.getCommonParams());
        if (MODE_PHP.equals(encryptMode)) {
            String encrypted = ParamCodec.encryptParams(params);
            params.clear();
            params.put("params", encrypted);
        } else if (MODE_JAVA.equals(encryptMode)) {
            params = RequestSigner.signParams(params);
        }

        final ApiService service = RetrofitClients.createProxyService(ApiService.class);
        Call<String> call;
        if ("GET".equals(method)) {
            call = service.getWithParams(url, params);
        } else {
            call = service.postForm(url, params);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    if (response != null && response.body() != null) {
                        String data = response.body();
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (maxRetries > 0) {
                    final Call<String> clone = call.clone();
                    retryCount[0]++;
                    if (retryCount[0] <= maxRetries) {
                        clone.enqueue(this);
                    } else {
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Also uses the proxy-configured client, but here an unrecognised mode encrypts the map
     * instead of sending plain fields.
     */
    public static void sendRequestWithSign(String method, String url, Map<String, String> params, String encryptMode, int maxRetries, HttpCallback callback) {
        final int[] retryCount = {0};
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(AppCommonParams.getCommonParams());
        if (MODE_PHP.equals(encryptMode)) {
            String encrypted = ParamCodec.encryptParams(params);
            params.clear();
            params.put("params", encrypted);
        } else if (MODE_JAVA.equals(encryptMode)) {
            params = RequestSigner.signParams(params);
        } else {
            // The whole map, common parameters included, is serialised to JSON and encrypted as
            // one value, with 1 passed through to RequestEncryptor unchanged.
            String encrypted = RequestEncryptor.encrypt(JsonUtils.toJson(params), 1);
            params.clear();
            params.put("rOSwHu", encrypted);
        }

        final ApiService service = RetrofitClients.createProxyService(ApiService.class);
        Call<String> call;
        if ("GET".equals(method)) {
            call = service.getWithParams(url, params);
        } else {
            call = service.postForm(url, params);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    if (response != null && response.body() != null) {
                        String data = response.body();
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (maxRetries > 0) {
                    final Call<String> clone = call.clone();
                    retryCount[0]++;
                    if (retryCount[0] <= maxRetries) {
                        clone.enqueue(this);
                    } else {
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(t.getMessage());
                    }
                }
            }
        });
    }

    public static void postGzip(String url, String body, HttpCallback callback) {
        postGzipBody(url, body, 0, callback);
    }

    /**
     * Adds no common parameters and no encryption; the string is only compressed. It uses the
     * client that carries the extra GzipHeaderInterceptor.
     */
    public static void postGzipBody(String url, String body, int maxRetries, HttpCallback callback) {
        final int[] retryCount = {0};
        final String requestBody = body;
        // the body is written gzip-compressed
        RequestBody requestObj = new RequestBody() {
            @Override
            public MediaType contentType() {
                // The declared type stays urlencoded form even though the bytes written are gzip
                // data.
                return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                // The bytes are rebuilt from the captured string on every run, so a cloned retry
                // can write the body again.
                DataOutputStream dos = new DataOutputStream(bufferedSink.outputStream());
                GZIPOutputStream gzip = new GZIPOutputStream(dos);
                try {
                    // getBytes() uses the platform default charset rather than a named one.
                    gzip.write(requestBody.getBytes());
                    gzip.flush();
                } finally {
                    // Closing the gzip stream writes its trailer; without it the server would get
                    // a truncated stream.
                    gzip.close();
                }
                dos.flush();
                dos.close();
            }
        };

        final ApiService service = RetrofitClients.createInterceptedService(ApiService.class);
        service.uploadBody(url, requestObj).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback != null) {
                    if (response != null && response.body() != null) {
                        String data = response.body();
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (maxRetries > 0) {
                    final Call<String> clone = call.clone();
                    retryCount[0]++;
                    if (retryCount[0] <= maxRetries) {
                        clone.enqueue(this);
                    } else {
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(t.getMessage());
                    }
                }
            }
        });
    }

}
