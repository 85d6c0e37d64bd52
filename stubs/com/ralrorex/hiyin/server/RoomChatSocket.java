// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.ralrorex.live.proto.c10000msg.C10000;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The room and chat socket that WebSocketRoomAndChatClient talks to. A client frame is a 4-byte
 * channel, 2-byte child, 8-byte user id and 8-byte constant (1), then a protobuf body; a server
 * frame is the channel and child, then the body. Channel 10000 is built in: 0 the opening frame
 * (client) and heartbeat (server), 1 login (C100001c2s; answered with 10000/1), 2 kick-out (server),
 * 3 keep-alive (the server asks, the client answers). Areas add their own (channel, child)
 * handlers with on().
 */
public class RoomChatSocket extends WebSocketServer {

    public static final int CH_LOGIN = 10000;
    public static final int HEARTBEAT = 0;
    public static final int LOGIN = 1;
    public static final int KICK = 2;
    public static final int KEEP_ALIVE = 3;

    /** One client frame. */
    public static class Frame {
        public int channel;
        public int child;
        /** The user id the client wrote into the header (not checked; see Session.userId). */
        public long headerUserId;
        public byte[] body;
    }

    /** One connection. userId and token are set once its login succeeds. */
    public static class Session {
        public final WebSocket conn;
        public volatile int userId;
        public volatile String token;
        public volatile String deviceId;
        public volatile long lastSeen;
        /** Free room for areas (current room, ...). */
        public final Map<String, Object> attrs = new ConcurrentHashMap<>();

        Session(WebSocket conn) {
            this.conn = conn;
        }

        public boolean loggedIn() {
            return userId != 0;
        }
    }

    public interface Handler {
        void handle(Session session, Frame frame) throws Exception;
    }

    private final Store store;
    private final Map<Long, Handler> handlers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private ScheduledExecutorService timer;
    private int heartbeatSeconds = 30;

    public RoomChatSocket(Store store, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        setReuseAddr(true);
        on(CH_LOGIN, HEARTBEAT, new Handler() {
            @Override
            public void handle(Session s, Frame f) {
                // the opening frame: nothing to answer, the timer sends heartbeats
            }
        });
        on(CH_LOGIN, LOGIN, this::login);
        on(CH_LOGIN, KEEP_ALIVE, new Handler() {
            @Override
            public void handle(Session s, Frame f) {
                // lastSeen is already updated for every frame
            }
        });
        store.addTokenListener(new Store.TokenListener() {
            @Override
            public void tokenDropped(int userId, String oldToken) {
                kick(userId, oldToken);
            }
        });
    }

    public void on(int channel, int child, Handler handler) {
        handlers.put(key(channel, child), handler);
    }

    /** Seconds between the heartbeat (10000/0) and keep-alive (10000/3) frames; set before start. */
    public void setHeartbeatSeconds(int seconds) {
        heartbeatSeconds = seconds;
    }

    /** Starts and waits until the port is bound. */
    public void startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    public void shutdown() throws InterruptedException {
        if (timer != null) {
            timer.shutdownNow();
        }
        stop(1000);
    }

    // ---- sending ----

    public static byte[] frame(int channel, int child, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(6 + (body == null ? 0 : body.length));
        b.putInt(channel);
        b.putShort((short) child);
        if (body != null) {
            b.put(body);
        }
        return b.array();
    }

    public void send(Session s, int channel, int child, byte[] body) {
        if (s.conn.isOpen()) {
            s.conn.send(frame(channel, child, body));
        }
    }

    /** Sends to every logged-in connection of the user. */
    public void sendToUser(int userId, int channel, int child, byte[] body) {
        for (Session s : sessions()) {
            if (s.userId == userId) {
                send(s, channel, child, body);
            }
        }
    }

    public List<Session> sessions() {
        List<Session> list = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** Tells the sessions that logged in with oldToken that the account signed in elsewhere. */
    public void kick(int userId, String oldToken) {
        for (Session s : sessions()) {
            if (s.userId == userId && oldToken.equals(s.token)) {
                send(s, CH_LOGIN, KICK, null);
                s.userId = 0;
                s.token = null;
                s.conn.close(1000, "kicked");
            }
        }
    }

    // ---- built-in handlers ----

    private void login(Session s, Frame f) throws Exception {
        C10000.C100001c2s req = C10000.C100001c2s.parseFrom(f.body);
        User u = store.userByToken(req.getToken());
        if (u == null || u.userId != f.headerUserId) {
            StubServer.log("socket login refused for user " + f.headerUserId);
            send(s, CH_LOGIN, KICK, null);
            s.conn.close(1000, "login invalid");
            return;
        }
        for (Session other : sessions()) {
            // an older connection of the same session (e.g. before a reconnect) is closed quietly
            if (other != s && other.userId == u.userId) {
                other.userId = 0;
                other.conn.close(1000, "replaced");
            }
        }
        s.userId = u.userId;
        s.token = req.getToken();
        s.deviceId = req.getDeviceId();
        StubServer.log("socket login user " + u.userId);
        send(s, CH_LOGIN, LOGIN, null);
    }

    private void tick() {
        for (Session s : sessions()) {
            send(s, CH_LOGIN, HEARTBEAT, null);
            if (s.loggedIn()) {
                send(s, CH_LOGIN, KEEP_ALIVE, null);
            }
        }
    }

    // ---- WebSocketServer ----

    @Override
    public void onStart() {
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-socket-heartbeat");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session s = new Session(conn);
        s.lastSeen = System.currentTimeMillis();
        conn.setAttachment(s);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Session s = conn.getAttachment();
        if (s == null || message.remaining() < 22) {
            return;
        }
        s.lastSeen = System.currentTimeMillis();
        Frame f = new Frame();
        f.channel = message.getInt();
        f.child = message.getShort();
        f.headerUserId = message.getLong();
        message.getLong();
        f.body = new byte[message.remaining()];
        message.get(f.body);
        Handler h = handlers.get(key(f.channel, f.child));
        if (h == null) {
            StubServer.log("socket: no handler for " + f.channel + "/" + f.child);
            return;
        }
        try {
            h.handle(s, f);
        } catch (Exception e) {
            StubServer.log("socket " + f.channel + "/" + f.child + " failed: " + e);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StubServer.log("socket error: " + ex);
        started.countDown();
    }

    private static long key(int channel, int child) {
        return ((long) channel << 16) | (child & 0xffff);
    }
}
