/*
 * Stand-in for the data-collection server (UriHelper's connectMonitor, initLogConf, addAppLog):
 * an HTTP server on 127.0.0.1 at the develop hosts' port, keeping every log it receives.
 */
package io.fennemex.oversea.datacoll.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCollServer {
    /** The port and path of UriHelper's develop hosts (http://test1.example:8090/overseadata/). */
    public static final int PORT = 8090;
    public static final String PATH = "/overseadata/";

    /** One log as the server received it. */
    public static class Log {
        public final String appId;
        public final long time;
        public final String text;

        Log(String appId, long time, String text) {
            this.appId = appId;
            this.time = time;
            this.text = text;
        }
    }

    private static DataCollServer sInstance;

    private final List<Log> logs = new CopyOnWriteArrayList<>();
    private volatile boolean answering = true;
    private volatile int isEnable = 1;
    private volatile int maxLogCnt = 5000;

    private DataCollServer() {
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized DataCollServer start() throws IOException {
        if (sInstance == null) {
            DataCollServer server = new DataCollServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext(PATH, server::handle);
            http.start();
            sInstance = server;
        }
        return sInstance;
    }

    public List<Log> getLogs() {
        return new ArrayList<>(logs);
    }

    /** false: every call is answered 503, as a server that is down behind its proxy. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** The config initLogConf and addAppLog answer with. */
    public void setConfig(int isEnable, int maxLogCnt) {
        this.isEnable = isEnable;
        this.maxLogCnt = maxLogCnt;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.substring(path.lastIndexOf('/') + 1);
        boolean post = "POST".equals(exchange.getRequestMethod());
        String body = read(exchange.getRequestBody());
        int status = 200;
        String answer;
        if (!answering) {
            status = 503;
            answer = "";
        } else if (!post && "connectMonitor".equals(api)) {
            answer = "EVERYTHING_IS_OK";
        } else if (post && "initLogConf".equals(api)) {
            answer = FennemexCodecUtil.encrypt(2, reply());
        } else if (post && "addAppLog".equals(api)) {
            answer = addAppLog(body);
        } else {
            status = 404;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Body "data=<logs>": a JSON array of {appid, actDate, appLog (URL-encoded)}, mode 2 when encrypted. */
    private String addAppLog(String body) {
        String data = body.startsWith("data=") ? body.substring("data=".length()) : body;
        String decrypted = FennemexCodecUtil.decrypt(2, data);
        boolean encrypted = decrypted != null;
        String reply;
        try {
            JsonArray array = JsonParser.parseString(encrypted ? decrypted : data).getAsJsonArray();
            List<Log> received = new ArrayList<>();
            for (JsonElement element : array) {
                JsonObject log = element.getAsJsonObject();
                received.add(new Log(log.get("appid").getAsString(), log.get("actDate").getAsLong(),
                        URLDecoder.decode(log.get("appLog").getAsString(), "UTF-8")));
            }
            logs.addAll(received);
            reply = reply();
        } catch (Exception e) {
            reply = "{\"code\":400}";
        }
        return encrypted ? FennemexCodecUtil.encrypt(2, reply) : reply;
    }

    private String reply() {
        return "{\"code\":200,\"data\":{\"isEnable\":" + isEnable + ",\"maxLogCnt\":" + maxLogCnt + "}}";
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
