package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which nobody has: a small HTTP server on 127.0.0.1 that answers
 * every path the app calls (login, game, config, update, anti-addiction, logs, ads, downloads) with
 * the JSON shape its caller parses, computed from the request, and records what it received.
 * The app finds it through one setting, the system property "app.server" read by AppInitHelper
 * (ApiUrls copies the hosts once, so keep one address per run, e.g. the default port 18080):
 * <pre>
 *   AppServer server = AppServer.start(18080);
 *   System.setProperty("app.server", server.baseUrl());
 *   ... run the app ...
 *   Request r = server.last("/login/main_login/loginwithmessage");
 *   server.stop();
 * </pre>
 */
public final class AppServer {

    /** One path's answer: a String (JSON or text) or a byte[] (a file). */
    interface Route {
        Object answer(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final AccountApi accounts;
    private final ServiceApi services;
    private final ExecutorService executor;

    private AppServer(HttpServer http) {
        this.http = http;
        accounts = new AccountApi();
        accounts.register(routes);
        new GameApi(this, accounts).register(routes);
        new ConfigApi(this, accounts).register(routes);
        new AdServerApi(this).register(routes);
        services = new ServiceApi(this);
        services.register(routes);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static AppServer start(int port) {
        try {
            AppServer server = new AppServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("app server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:18080", the value for the "app.server" property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(received);
    }

    /** The requests received for one path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The latest request for the path, or null. */
    public Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Forgets the recorded requests (the server's state stays). */
    public void clearRequests() {
        received.clear();
    }

    /** The SMS code last sent to the phone (what the user would read on the phone), or null. */
    public String smsCode(String phone) {
        return accounts.smsCode(phone);
    }

    /** Marks the phone's account as cancelled (注销): the next SMS login asks to register again (code 96). */
    public void cancelAccount(String phone) {
        accounts.cancel(phone);
    }

    /** Ends the login session of the token: later calls with it answer as for an expired login. */
    public void expireLogin(String loginToken) {
        accounts.expire(loginToken);
    }

    /** Publishes a release: update checks from an older app version are offered it (forced: update_type "1"). */
    public void publishUpdate(String versionName, boolean forced) {
        services.publishUpdate(versionName, forced);
    }

    /** Files by suffix (APK, image, web page); any other path is a report or log: recorded and acknowledged. */
    private static Route fallback(Request request) {
        String path = request.path;
        if (path.endsWith(".apk")) {
            return AdServerApi.APK;
        }
        if (path.endsWith(".mp4")) {
            return AdServerApi.MP4;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return AdServerApi.PNG;
        }
        if (path.endsWith(".html") || path.equals("/ad/landing") || path.startsWith("/s/")) {
            return r -> "<html><head><title>" + r.path + "</title></head><body>" + r.path + "</body></html>";
        }
        if ("params".equals(request.codec)) {
            return r -> Wire.php(Wire.ok(null));
        }
        return r -> Wire.ok(null).toString();
    }

    private static String contentType(String path, Object answer) {
        if (!(answer instanceof byte[])) {
            String text = String.valueOf(answer);
            return text.startsWith("<?xml") ? "text/xml;charset=UTF-8" : text.startsWith("<")
                    ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8";
        }
        return path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".mp4") ? "video/mp4" : "image/png";
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Request request = Wire.read(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestBody());
            received.add(request);
            Route route = routes.get(request.path);
            if (route == null) {
                route = fallback(request);
            }
            synchronized (this) {
                // one request at a time: the state of the stand-in stays coherent
                answer = route.answer(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType(ex.getRequestURI().getPath(), answer));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
