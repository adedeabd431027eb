/*
 * Stand-in for the customer-service server (the maker's, not reachable here): on 127.0.0.1 at the
 * port the SDK's URLs name, it answers the host check, the init request (the work orders of the
 * game and role it is given) and picture uploads, and keeps what it was given for a run or test.
 */
package io.fennemex.oversea.customer.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one HTTP context on the loopback address, and handle routes each request by the path
 * after /customer/. A form field "data" is decrypted with codec mode 2, and only then is the JSON
 * answer encrypted the same way. Work orders, init requests and uploads live in static memory
 * until clear. So start must run before the SDK's first request, and stop frees the port.
 */
public class CustomerServiceServer {
    public static final int PORT = 8095;
    private static final String PATH = "/customer/";

    /** An upload as received: its parameters (without the file) and the picture's bytes. */
    public static class Upload {
        public final Map<String, String> params;
        public final byte[] picture;

        Upload(Map<String, String> params, byte[] picture) {
            this.params = params;
            this.picture = picture;
        }
    }

    private static HttpServer server;
    // "gameId/roleId" -> work orders; "gameId/" holds those shown without a role
    private static final Map<String, List<Map<String, Object>>> workOrders = new HashMap<>();
    private static final List<Map<String, String>> initRequests = new ArrayList<>();
    private static final List<Upload> uploads = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(PATH, CustomerServiceServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Gives the server a work order of a game's role (roleId "" for the player not logged in). */
    public static synchronized void addWorkOrder(String gameId, String roleId, String title, boolean newReply) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("title", title);
        order.put("newReply", newReply);
        workOrders.computeIfAbsent(gameId + "/" + roleId, k -> new ArrayList<>()).add(order);
    }

    public static synchronized List<Map<String, String>> getInitRequests() {
        return new ArrayList<>(initRequests);
    }

    public static synchronized List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }

    public static synchronized void clear() {
        workOrders.clear();
        initRequests.clear();
        uploads.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        if (name.equals("connectMonitor")) {
            send(exchange, 200, "EVERYTHING_IS_OK");
            return;
        }
        if (name.startsWith("pic/")) {
            Upload upload = findUpload(name.substring(4));
            if (upload == null) {
                send(exchange, 404, "");
            } else {
                exchange.sendResponseHeaders(200, upload.picture.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(upload.picture);
                }
            }
            return;
        }
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // The SDK encrypts its parameters into "data" (codec mode 2) and reads the answer the same way.
        boolean encrypted = form.containsKey("data");
        Map<String, String> params = encrypted ? parse(FennemexCodecUtil.decrypt(2, form.get("data"))) : form;
        Object data;
        if (name.equals("init")) {
            data = init(params);
        } else if (name.equals("uploadPic")) {
            data = upload(params);
        } else {
            send(exchange, 404, "");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("data", data);
        String json = new Gson().toJson(answer);
        send(exchange, 200, encrypted ? FennemexCodecUtil.encrypt(2, json) : json);
    }

    private static synchronized Object init(Map<String, String> params) {
        initRequests.add(params);
        String role = params.getOrDefault("KEY_ROLE_ID", "");
        List<Map<String, Object>> orders = workOrders.get(params.get("gameId") + "/" + role);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("modes", orders == null ? new ArrayList<>() : orders);
        return data;
    }

    private static synchronized Object upload(Map<String, String> params) {
        byte[] picture = Base64.getDecoder().decode(params.remove("file"));
        uploads.add(new Upload(params, picture));
        String id = String.valueOf(uploads.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("picId", id);
        data.put("picUrl", "http://service-a.example:" + PORT + PATH + "pic/" + id);
        data.put("picSize", picture.length);
        data.put("originName", params.get("fileName"));
        return data;
    }

    private static synchronized Upload findUpload(String id) {
        try {
            // Picture ids are 1-based positions in uploads, so "1" reads uploads.get(0). An id
            // that is not a number or is out of range gives 404.
            return uploads.get(Integer.parseInt(id) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
