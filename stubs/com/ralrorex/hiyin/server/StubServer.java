// The local server replacement (stubs/): stands in for the app's own server (HTTP API, file and OSS
// upload, websocket room and chat server), which can't be had here. It listens on 127.0.0.1 only.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server replacement. POST paths go to the routes the areas register (body decoded as
 * AESEncoder.encryptArgs encodes it, token from the "token" header, answer {code, msg, data,
 * signature}); other methods go to raw handlers (GET serves stored files, PUT takes OSS puts).
 * The websocket (RoomChatSocket) runs on a second port.
 *
 * Run: main [httpPort [wsPort]] (0 or nothing: free ports). It prints the URLs and the system
 * properties that point the app here: -Dhiyin.server=http://127.0.0.1:PORT and
 * -Dhiyin.ws=ws://127.0.0.1:WSPORT. In-process: new StubServer().start(0), then pointAppHere().
 */
public class StubServer {

    /** Read by HttpUtil (requests, OSS endpoint): the base URL of this server. */
    public static final String PROP_SERVER = "hiyin.server";
    /** Read by HttpUtil for the websocket URL: ws://127.0.0.1:WSPORT. */
    public static final String PROP_WS = "hiyin.ws";

    /** Raw handler for a method other than POST; body is the whole request body. */
    public interface RawRoute {
        void handle(HttpExchange exchange, byte[] body) throws Exception;
    }

    static volatile boolean verbose;

    private final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, RawRoute> rawRoutes = new ConcurrentHashMap<>();
    private final List<Area> areas = Arrays.<Area>asList(
            new AccountRoutes(),
            new FileRoutes(),
            new RoomPopupRoutes(),
            new GameRoutes(),
            new MessageRoutes(),
            new MineRoutes(),
            new StartRoutes(),
            new RoomRoutes(),
            new RoomMoreRoutes(),
            new HomeRoutes(),
            new FeedRoutes(),
            new StoreGuildRoutes(),
            new WebRoutes());
    private HttpServer http;
    private ExecutorService executor;
    private RoomChatSocket socket;

    public StubServer() {
        for (Area area : areas) {
            area.register(this);
        }
    }

    public Store store() {
        return store;
    }

    /** The websocket server; null until start. */
    public RoomChatSocket socket() {
        return socket;
    }

    /** The area of class c, for an area that sends another's frames. */
    <T extends Area> T area(Class<T> c) {
        for (Area a : areas) {
            if (c.isInstance(a)) {
                return c.cast(a);
            }
        }
        return null;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for logged-in users: no valid token means code 1010. */
    public void userRoute(String path, final Route.ForUser route) {
        routes.put(path, new Route() {
            @Override
            public Reply handle(Call call) throws Exception {
                User user = store.userByToken(call.token);
                return user == null ? Reply.loginInvalid() : route.handle(call, user);
            }
        });
    }

    public void rawRoute(String method, RawRoute route) {
        rawRoutes.put(method, route);
    }

    /** The raw handler registered for method, or null (an area may wrap it). */
    public RawRoute rawRoute(String method) {
        return rawRoutes.get(method);
    }

    /** Starts HTTP on port and the websocket on a free port (0 = free port for HTTP too). */
    public void start(int port) throws Exception {
        start(port, 0);
    }

    public synchronized void start(int port, int wsPort) throws Exception {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        store.listening(baseUrl());
        socket = new RoomChatSocket(store, wsPort);
        areasStarted();
        socket.startAndWait();
    }

    private void areasStarted() {
        for (Area area : areas) {
            if (area instanceof SocketArea) {
                ((SocketArea) area).registerSocket(this, socket);
            }
        }
    }

    /** An area that also handles websocket frames; called once the socket exists, before it starts. */
    public interface SocketArea extends Area {
        void registerSocket(StubServer server, RoomChatSocket socket);
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        if (socket != null) {
            try {
                socket.shutdown();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort();
    }

    /** Sets the system properties that point HttpUtil, the socket and OSS at this server. */
    public void pointAppHere() {
        System.setProperty(PROP_SERVER, baseUrl());
        System.setProperty(PROP_WS, wsUrl());
    }

    static void log(String line) {
        if (verbose) {
            System.out.println("[stub-server] " + line);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(method)) {
                RawRoute raw = rawRoutes.get(method);
                if (raw == null) {
                    send(ex, 405, new byte[0]);
                } else {
                    raw.handle(ex, body);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                log("POST " + path + " -> no route");
                JsonObject o = new JsonObject();
                o.addProperty("code", 404);
                o.addProperty("msg", "接口不存在: " + path);
                send(ex, 404, o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            JsonObject args = new JsonObject();
            Multipart.Part file = null;
            String boundary = Multipart.boundary(headers.get("content-type"));
            if (boundary != null) {
                for (Multipart.Part part : Multipart.parse(body, boundary)) {
                    if (part.fileName != null) {
                        file = part;
                    } else {
                        args.addProperty(part.name, part.text());
                    }
                }
            } else {
                args = BodyCodec.decodeArgs(new String(body, StandardCharsets.UTF_8));
            }
            String token = headers.get("token");
            Reply reply = route.handle(new Call(path, token == null || token.isEmpty() ? null : token, args, file, headers));
            log("POST " + path + " " + args + " -> " + reply.code + " " + reply.msg);
            byte[] answer = BodyCodec.encodeReply(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, answer);
        } catch (Exception e) {
            log("request failed: " + e);
            if (verbose) {
                e.printStackTrace();
            }
            send(ex, 500, new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        verbose = true;
        final StubServer server = new StubServer();
        server.start(port, wsPort);
        System.out.println("hiyin server replacement");
        System.out.println("  HTTP      " + server.baseUrl());
        System.out.println("  websocket " + server.wsUrl() + "/visit");
        System.out.println("  point the app here with -D" + PROP_SERVER + "=" + server.baseUrl()
                + " -D" + PROP_WS + "=" + server.wsUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
