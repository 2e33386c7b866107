// Stands in for the app's backend API, replaced for local runs and tests: a plain JDK HTTP server
// on 127.0.0.1 that answers every path the app calls with the {code, msg, data} envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes each request to the Store. Handlers return the envelope's data; a Store.ApiError
 * becomes an envelope with its code and msg. Every reply is HTTP 200 except files not found.
 */
public class StubApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Store store;

    /**
     * One request, already parsed: the query parameters (the app sends even POST values as
     * query parameters), the token header, and the raw body for uploads.
     */
    static class Request {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        String token;
        String contentType;
        byte[] body;

        String param(String name) {
            String value = params.get(name);
            return value == null || value.equals("null") ? null : value;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private final Map<String, Handler> routes = new HashMap<>();

    private StubApiServer(int port, File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(dataFile, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        addRoutes();
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the server on the given loopback port (0 picks a free one) with the store loaded
     * from dataFile.
     */
    public static StubApiServer start(int port, File dataFile) {
        try {
            return new StubApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The base URL the app's network setting should point at; it ends with "/".
     */
    public String getBaseUrl() {
        return store.baseUrl;
    }

    /**
     * The last code sent for a login phone, or null; lets tests log in as a user would.
     */
    public String getSmsCode(String phone) {
        return store.smsCode(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void addRoutes() {
        Store s = store;
        routes.put("GET api/v1/login/user", s::loginUser);
        routes.put("POST api/v1/login/logout", s::logout);
        routes.put("POST api/v1/login/sms_code", s::loginWithSmsCode);
        routes.put("POST api/v1/login/sms_code/send", s::sendLoginSmsCode);
        routes.put("POST api/v1/sms_code/send", s::sendVerifySmsCode);
        routes.put("POST api/v1/sms_code/verify", s::verifySmsCode);
        routes.put("GET api/v1/user/phone", s::userPhone);
        routes.put("POST api/v1/user/cancel_account", s::cancelAccount);
        routes.put("POST api/v1/user/avatar", r -> s.updateUser(r, "avatar", "url"));
        routes.put("POST api/v1/user/background", r -> s.updateUser(r, "background", "url"));
        routes.put("POST api/v1/user/nickname", r -> s.updateUser(r, "nickname", "nickname"));
        routes.put("GET api/v1/user", s::userInfo);
        routes.put("POST api/v1/follow", r -> s.follow(r, true));
        routes.put("POST api/v1/follow/cancel", r -> s.follow(r, false));
        routes.put("GET api/v1/tag/list", s::tagList);
        routes.put("GET api/v1/tag/config/list/grouped/unselected", s::unselectedTagGroups);
        routes.put("POST api/v1/tag/bind", s::bindTags);
        routes.put("GET api/v1/tag/child/list/selected", s::selectedChildTags);
        routes.put("GET api/v1/tag/config/child/list", s::childTags);
        routes.put("POST api/v1/tag/bind/children", s::bindChildTag);
        routes.put("GET api/v1/feed/list", s::feedList);
        routes.put("GET api/v1/feed/posts/by_author", r -> s.feedsByAuthor(r, "3"));
        routes.put("GET api/v1/feed/news/by_author", r -> s.feedsByAuthor(r, "1"));
        routes.put("GET api/v1/feed/history", s::feedHistory);
        routes.put("GET api/v1/feed/search", s::search);
        routes.put("GET api/v1/feed_detail", s::feedDetail);
        routes.put("GET api/v1/comment", s::comments);
        routes.put("POST api/v1/comment", s::postComment);
        routes.put("POST api/v1/updown/up", s::voteUp);
        routes.put("POST api/v1/share", s::share);
        routes.put("POST api/v1/post", r -> s.createPost(r, false));
        routes.put("POST api/v1/post/video", r -> s.createPost(r, true));
        routes.put("POST picture", s::upload);
        routes.put("GET api/v1/banner/list", r -> s.listByTagSource(r, "banners"));
        routes.put("GET api/v1/button", r -> s.listByTagSource(r, "buttons"));
        routes.put("GET api/v1/tag_service", r -> s.listByTagSource(r, "services"));
        routes.put("GET api/v1/notice", r -> s.listByTagSource(r, "notices"));
        routes.put("GET api/v1/theme", r -> s.setting("theme"));
        routes.put("GET api/v1/theme/activity", r -> s.setting("themeActivity"));
        routes.put("GET api/v1/app_version/android", s::appVersion);
        routes.put("GET version/check", s::versionCheck);
        routes.put("GET smc/areachina/list", r -> s.regions());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = parse(exchange);
            System.out.println(request.method + " /" + request.path + " " + request.params);
            if (request.method.equals("GET") && serveFile(exchange, request)) {
                return;
            }
            Handler handler = routes.get(request.method + " " + request.path);
            // Region and version-check callers count 20000 as success; every other caller 1.
            int okCode = request.path.equals("smc/areachina/list") || request.path.equals("version/check") ? 20000 : 1;
            JsonObject envelope;
            if (handler == null) {
                envelope = envelope(40400, "no such endpoint: " + request.method + " /" + request.path, null);
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        data = handler.handle(request);
                    }
                    envelope = envelope(okCode, "success", data);
                } catch (Store.ApiError e) {
                    envelope = envelope(e.code, e.getMessage(), null);
                }
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=utf-8",
                    GSON.toJson(envelope(50000, "server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Uploaded pictures, share pages and the agreement pages; false when the path is none of them.
     */
    private boolean serveFile(HttpExchange exchange, Request request) throws IOException {
        Store.StoredFile file;
        synchronized (store) {
            file = store.file(request.path);
        }
        if (file == null && request.path.startsWith("picture/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return true;
        }
        if (file == null) {
            return false;
        }
        send(exchange, 200, file.contentType, file.bytes);
        return true;
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return envelope;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        request.token = exchange.getRequestHeaders().getFirst("token");
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            request.body = out.toByteArray();
        }
        return request;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Usage: [port] [dataFile]. The port defaults to 8089 and the data file to the sample that
     * sits beside this source.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/stubserver/sample-data.json");
        StubApiServer server = start(port, dataFile);
        System.out.println(server.getBaseUrl());
    }
}
