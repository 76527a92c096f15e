// Stand-in for the game's server, not the real one: REST (POST, JSON body) and socket.io
// (Engine.IO 3 / Socket.IO 2, as socket.io-client 1.x speaks) on one port of 127.0.0.1, with all
// state in memory (GameState, Rooms). Start: main(port), or start(port) / stop() from a test.
package com.caldedor.vs4_3.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.scheduler.CancelableScheduler;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    static SocketIOServer server;
    /** The state of the running server (tests may look into it). */
    public static GameState state;

    /** java -cp ... com.caldedor.vs4_3.server.GameServer [port]: port 8500 by default, 0 for a free one. */
    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8500);
        System.out.println("Game server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 = a free one) and returns the bound port. */
    public static synchronized int start(int port) {
        stop();
        Configuration conf = new Configuration();
        conf.setHostname("127.0.0.1");
        conf.setPort(port);
        conf.setAllowCustomRequests(true);
        conf.setMaxHttpContentLength(16 << 20); // a saved game's sync data can be large
        GameState st = new GameState();
        SocketIOServer s = new SocketIOServer(conf);
        releaseDefaultPipelineFactory(s);
        s.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline p) {
                super.addSocketioHandlers(p);
                p.addBefore(WRONG_URL_HANDLER, "rest", new Rest(st));
            }
        });
        Rooms r = st.rooms;
        s.addEventListener("my_connect", Object.class, (c, uid, ack) -> { synchronized (st) { r.connect(c, GameState.text(uid)); } });
        on(s, st, "sync", 7, (c, a) -> r.sync(c, a[0], GameState.num(a[1]), GameState.num(a[2]), a[3]));
        on(s, st, "check", 4, (c, a) -> r.check(c, a[0], GameState.num(a[1]), a[2], GameState.num(a[3])));
        on(s, st, "talk", 4, (c, a) -> r.talk(a[0], GameState.num(a[1]), a[2]));
        on(s, st, "invite", 5, (c, a) -> r.invite(GameState.num(a[0]), GameState.num(a[1]), a[2], a[3], a[4]));
        s.addDisconnectListener(c -> { synchronized (st) { r.disconnect(c); } });
        ChannelFuture bound = (ChannelFuture) s.startAsync().syncUninterruptibly();
        server = s;
        state = st;
        return ((InetSocketAddress) bound.channel().localAddress()).getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop();
        server = null;
        state = null;
    }

    /** The server builds a pipeline factory that start() replaces (to add Rest): stop the timer it holds. */
    static void releaseDefaultPipelineFactory(SocketIOServer s) {
        try {
            Field factory = SocketIOServer.class.getDeclaredField("pipelineFactory");
            Field scheduler = SocketIOChannelInitializer.class.getDeclaredField("scheduler");
            factory.setAccessible(true);
            scheduler.setAccessible(true);
            ((CancelableScheduler) scheduler.get(factory.get(s))).shutdown();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    interface Handler {
        void on(com.corundumstudio.socketio.SocketIOClient c, String[] args);
    }

    /** An event of up to n arguments, each given as text ("" when missing), handled under the state lock. */
    static void on(SocketIOServer s, GameState st, String event, int n, Handler h) {
        Class<?>[] types = new Class<?>[n];
        java.util.Arrays.fill(types, Object.class);
        s.addMultiTypeEventListener(event, (c, args, ack) -> {
            String[] a = new String[n];
            for (int k = 0; k < n; k++) a[k] = GameState.text(args.get(k));
            synchronized (st) { h.on(c, a); }
        }, types);
    }

    /** The REST endpoints: every request that is not socket.io's, answered with a JSON object. */
    static class Rest extends SimpleChannelInboundHandler<FullHttpRequest> {
        final GameState st;

        Rest(GameState st) {
            this.st = st;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
            String path = new QueryStringDecoder(req.uri()).path().replaceAll("^/+", "");
            String body = req.content().toString(StandardCharsets.UTF_8);
            Object out;
            try {
                out = st.rest(path, body.isBlank() ? new HashMap<>() : GameState.JSON.readValue(body, Map.class));
            } catch (Exception e) {
                out = GameState.obj("err", String.valueOf(e.getMessage()));
            }
            byte[] bytes = GameState.JSON.writeValueAsBytes(out == null ? GameState.obj("err", "no such endpoint: " + path) : out);
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    out == null ? HttpResponseStatus.NOT_FOUND : HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
            HttpUtil.setContentLength(res, bytes.length);
            boolean keepAlive = HttpUtil.isKeepAlive(req);
            HttpUtil.setKeepAlive(res, keepAlive);
            ChannelFuture f = ctx.writeAndFlush(res);
            if (!keepAlive) f.addListener(ChannelFutureListener.CLOSE);
        }
    }
}
