// Stand-in for the game's server: serves the JSON files and songs kept beside it (dataDir) on 127.0.0.1.
package gameserver;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class GameServer {
    public static final class Received {
        public final String method, path, query, userAgent;
        Received(String m, String p, String q, String ua) { method = m; path = p; query = q; userAgent = ua; }
        @Override public String toString() { return method + " " + path + "?" + query + " UA=" + userAgent; }
    }

    private final Path dir;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Received> received = new ArrayList<>();

    private GameServer(String dataDir) throws IOException {
        dir = Path.of(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static GameServer start(String dataDir) throws IOException { return new GameServer(dataDir); }

    public String origin() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Answers exec?req=<req> with json from now on; null goes back to the file. */
    public void answer(String req, String json) { if (json == null) answers.remove(req); else answers.put(req, json); }

    public List<Received> requests() { synchronized (received) { return new ArrayList<>(received); } }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        synchronized (received) {
            received.add(new Received(ex.getRequestMethod(), path, query, ex.getRequestHeaders().getFirst("User-Agent")));
        }
        byte[] body = null;
        String type = "application/json";
        if (path.endsWith("/exec")) {
            String req = null;
            for (String kv : query == null ? new String[0] : query.split("&"))
                if (kv.startsWith("req=")) req = kv.substring(4);
            String json = req == null ? null : answers.get(req);
            Path f = req == null ? null : dir.resolve(req + ".json");
            if (json == null && f != null && !req.contains("/") && Files.isRegularFile(f)) json = Files.readString(f);
            if (json != null) body = json.replace("{origin}", origin()).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/songs/") && !path.contains("..")) {
            Path f = dir.resolve("songs").resolve(path.substring(7));
            type = "audio/wav";
            if (Files.isRegularFile(f)) body = Files.readAllBytes(f);
        }
        ex.getRequestBody().readAllBytes();
        if (body == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
