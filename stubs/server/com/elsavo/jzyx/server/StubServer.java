/*
 * Stand-in for the game's servers (SJ platform, fuse server, channel server): the real ones are not rebuilt.
 * One small HTTP server (JDK com.sun.net.httpserver) on localhost, port 18960 (system property stub.port),
 * that answers the paths the app calls, in the formats the app's parsers read, from in-memory stores.
 * Each part keeps its own paths and store: ChannelApi (com.weldatra), FuseApi (com.tt19.fuse), SjApi (com.mirorix.sj).
 */
package com.elsavo.jzyx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 18960);
    public static final String BASE = "http://localhost:" + PORT;
    private static final String GLOBAL_KEY = "com.elsavo.jzyx.server.running";
    private static StubServer instance;

    public final ChannelApi channel = new ChannelApi();
    public final FuseApi fuse = new FuseApi();
    public final SjApi sj = new SjApi();
    private final HttpServer http;

    /** A request as the handlers see it: path, query and form (or JSON) body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        /** The caller's IP address. */
        public final String remoteAddress;

        Request(String method, String path, Map<String, String> query, String body, String contentType,
                String remoteAddress) {
            this.remoteAddress = remoteAddress;
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.form = contentType != null && contentType.contains("json") ? new LinkedHashMap<String, String>() : parse(body);
        }

        /** A parameter from the form body, else from the query string. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }
    }

    /** A handler answers one path prefix with a body (status 200) or throws. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        Object old = System.getProperties().get(GLOBAL_KEY);
        if (old instanceof Closeable) {
            try {
                ((Closeable) old).close();
            } catch (IOException ignored) {
            }
        }
        try {
            instance = new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in could not start on port " + PORT, e);
        }
        System.getProperties().put(GLOBAL_KEY, (Closeable) () -> instance.http.stop(0));
        return instance;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        channel.register(this);
        fuse.register(this);
        sj.register(this);
        http.start();
    }

    public void route(String pathPrefix, Route route) {
        http.createContext(pathPrefix, ex -> answer(ex, route));
    }

    private static void answer(HttpExchange ex, Route route) throws IOException {
        byte[] out;
        int status = 200;
        try {
            String raw = ex.getRequestURI().getRawQuery();
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), parse(raw),
                    read(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRemoteAddress().getAddress().getHostAddress());
            String body = route.handle(req);
            out = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses a=b&c=d (URL-encoded) into an ordered map. */
    public static Map<String, String> parse(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                map.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }
}
