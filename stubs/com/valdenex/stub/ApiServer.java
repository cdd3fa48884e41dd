/*
 * Stand-in for the app's API server: the backend that com.valdenex.common.http.ApiService calls
 * (paths /hengz/app/...). That server can't be had here, so this small HTTP server on the JDK's
 * com.sun.net.httpserver answers every endpoint of ApiService on 127.0.0.1, computing each answer
 * from an in-memory store (loaded from a JSON seed file) and the request. No canned answers.
 *
 * Start:   ApiServer server = ApiServer.start("stubs/seed.json");   // free loopback port
 *          server.port(); server.baseUrl();  // "http://127.0.0.1:<port>/"
 *          server.stop();
 * Command: java -cp <classes>:<gson> com.valdenex.stub.ApiServer stubs/seed.json [port]
 * Tests may read server.smsCode(phone) (the code sendSmsCode stored), server.records(collection)
 * (the store after writes) and server.requests() ("METHOD path body" of each request received).
 *
 * Envelope: BaseResult {"code":0,"msg":"success","data":...}; a refusal is code 1 with its msg;
 * getCurrentChat answers code 500 when there is no open consultation (the app checks 500).
 * Pages: BaseRecordsData {records,current,size,total,pages} or BaseListData
 * {list,currPage,pageSize,totalCount,totalPage}, as ApiService's return type says.
 *
 * Token: login answers (loginWithPwd, codeLogin, registerWithOpenID, loginWithOpenID) carry
 * "token" in the User; later requests carry it in the HTTP header "token" (TOKEN_HEADER).
 * Invalid token: a request whose "token" header names no session, or an endpoint that needs a user
 * reached without one, gets HTTP 200 with BaseResult code 401 (CODE_TOKEN_INVALID), msg
 * "登录已失效，请重新登录"; the app's TokenInterceptor posts TokenInvalidateEvent on that code.
 * Login endpoints and sendSmsCode ignore the header. A seed user may hold "_token" to start logged in.
 *
 * Request keys read: loginWithPwd {mobile, password}; codeLogin {mobile, code};
 * loginWithOpenID {openid | unionid} (data null when no account holds it);
 * registerWithOpenID {mobile, code, openid, unionid}. List endpoints take page/limit, current/size
 * or page:{current,size} with params:{...}; any other key filters on the record field of that name
 * (comma lists match any). Files: upload answers {fileId}; GET .../common/download/{fileId}
 * (any prefix) serves the stored bytes. Orders from the buy endpoints start unpaid (orderStatus 0)
 * and payOrder/payWeixinOrder/offline endpoints never mark them paid (payment is a billing service).
 *
 * Seed: a JSON object; each array is a collection of records in the beans' field names; keys
 * starting with "_" are kept in the store but never sent ("_owner" = userId of the owner).
 * Objects "appConfig", "bankInfo", "showList" are single records; "files" maps fileId -> text
 * (or "base64:..." bytes). Store-only keys the rules read: users _password, _token,
 * _inviteCodeImage; lawyers _userId (the user a lawyer account belongs to), _skillIds;
 * orders _kind (1 consultation, 4 VIP, 5 item, 6 package, 7 course, 8 contract, 9 special);
 * tickets _special, _reducePrice; newsTypes _belongTo; goods _newsId/_videoId; contracts
 * _fileUrl/_fileType; bills _open; moneyDetails/withdrawals _kind ("user"/"lawyer"); weather
 * _latitude/_longitude; _hidden records are never listed; appConfig _latestVersion,
 * _chatSeconds, _shareCoin and the ticket templates _registerTicket/_experienceTicket/_giftTicket.
 */
package com.valdenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final String TOKEN_HEADER = "token";
    public static final int CODE_TOKEN_INVALID = 401;

    private final HttpServer http;
    private final ExecutorService executor;
    private final ApiStore store;
    private final ApiRoutes routes;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer(ApiStore store, int port) throws IOException {
        this.store = store;
        this.routes = new ApiRoutes(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads the seed file and starts on a free port of 127.0.0.1. */
    public static ApiServer start(String seedFile) throws IOException {
        return start(seedFile, 0);
    }

    public static ApiServer start(String seedFile, int port) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        return new ApiServer(new ApiStore(seed), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to this number and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** A copy of a collection of the store, as the server holds it (with its "_" fields). */
    public List<JsonObject> records(String collection) {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : store.coll(collection)) copy.add(o.deepCopy());
            return copy;
        }
    }

    /** "METHOD path body" of every request received so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            requests.add(ex.getRequestMethod() + " " + path
                    + (type != null && type.startsWith("multipart") ? " [multipart]" : " " + new String(raw, StandardCharsets.UTF_8)));
            int dl = path.indexOf("/common/download/");
            if (dl >= 0 && "GET".equals(ex.getRequestMethod())) {
                byte[] file;
                String key = URLDecoder.decode(path.substring(dl + "/common/download/".length()), "UTF-8");
                synchronized (store) {
                    file = store.files.get(key);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(key), file);
                }
                return;
            }
            ApiRoutes.Req req = new ApiRoutes.Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    type, raw, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
            JsonObject result = new JsonObject();
            int status = 200;
            try {
                JsonElement data;
                synchronized (store) {
                    data = routes.dispatch(req);
                }
                result.addProperty("code", 0);
                result.addProperty("msg", "success");
                result.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiRoutes.ApiError e) {
                if (e.code == 404) status = 404;
                result.addProperty("code", e.code);
                result.addProperty("msg", e.getMessage());
                result.add("data", JsonNull.INSTANCE);
            }
            send(ex, status, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject result = new JsonObject();
            result.addProperty("code", 1);
            result.addProperty("msg", String.valueOf(e));
            send(ex, 200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".pdf")) return "application/pdf";
        if (k.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        String seed = args.length > 0 ? args[0] : "stubs/seed.json";
        ApiServer server = start(seed, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("API stand-in at " + server.baseUrl() + " (seed " + seed + ")");
        Thread.currentThread().join();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.put(k, v);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return q;
    }
}
