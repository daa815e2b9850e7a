// Stand-in for the game's server (not part of the app): a small HTTP server on loopback only.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Built on the JDK's com.sun.net.httpserver, it answers what the app asks of it:
 * the declaration pages /cn/puzzle/declaration/{agreement,privacy,info} (plain HTML naming the
 * page and echoing its lang parameter) and POST /api/v1/statistics/upload (the body is recorded
 * in {@link #uploads}; the answer is the HttpResponse envelope with code 0).
 * Run: java -cp target/classes gameserver.GameServer [port]   (default 18080, the port of
 * src/main/assets/global_setting.json). Tests start it in-process on port 0 (any free port).
 */
public class GameServer {
    public static final int DEFAULT_PORT = 18080;
    private static final String PAGES = "/cn/puzzle/declaration/";

    /** Request bodies of the statistics uploads, in the order received. */
    public final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PAGES, this::page);
        server.createContext("/api/v1/statistics/upload", this::upload);
    }

    public GameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the form the settings' server url takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PAGES.length());
        if (!name.equals("agreement") && !name.equals("privacy") && !name.equals("info")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String lang = "";
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("lang=")) {
                    lang = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>lang=" + escape(lang) + "</p></body></html>");
    }

    private void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        try (InputStream in = ex.getRequestBody()) {
            uploads.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        send(ex, 200, "application/json", "{\"code\":0,\"msg\":\"success\",\"data\":null}");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("game server stand-in on " + server.getBaseUrl());
    }
}
