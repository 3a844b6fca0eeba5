/*
 * Serves registered bodies from a JDK HttpServer on a free loopback port, records each request's
 * method, path, Range header, headers and body, and answers unknown paths with an empty 404. Tests
 * register resources with put, fetch url(path), and call close to stop the server.
 */
package app.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A small HTTP server on 127.0.0.1 for tests; paths map to bodies, Range is honoured on request. */
public final class LocalServer implements AutoCloseable {
    public static final class Resource {
        public final int status;
        public final byte[] body;
        public final boolean ranges;

        public Resource(int status, byte[] body, boolean ranges) {
            this.status = status;
            this.body = body;
            this.ranges = ranges;
        }
    }

    /**
     * Concurrent collections, because the handler runs on the server's thread while tests read
     * from their own.
     */
    public final Map<String, Resource> resources = new ConcurrentHashMap<>();
    /** Every request as "METHOD path range", in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The request headers of every request, in arrival order. */
    public final List<Map<String, List<String>>> requestHeaders = new CopyOnWriteArrayList<>();
    /** The request bodies of every request, in arrival order. */
    public final List<byte[]> requestBodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at / routes every path to handle.
        server.createContext("/", this::handle);
        server.start();
    }

    public LocalServer put(String path, int status, String body, boolean ranges) {
        return put(path, status, body.getBytes(StandardCharsets.UTF_8), ranges);
    }

    public LocalServer put(String path, int status, byte[] body, boolean ranges) {
        resources.put(path, new Resource(status, body, ranges));
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // A request with no Range header is recorded with the text null.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + range);
        requestHeaders.add(exchange.getRequestHeaders());
        // The body is read in full before replying, even for GET.
        requestBodies.add(exchange.getRequestBody().readAllBytes());
        Resource resource = resources.get(exchange.getRequestURI().getPath());
        byte[] body = resource == null ? new byte[0] : resource.body;
        int status = resource == null ? 404 : resource.status;
        int from = 0;
        int to = body.length - 1;
        // Only 200 resources with ranges on and a bytes= header are sliced; an open end such as
        // bytes=100- keeps to at the last byte, and a closed end past the body is cut back to it.
        if (resource != null && resource.ranges && range != null && range.startsWith("bytes=") && status == 200) {
            // A limit of -1 keeps the empty string after a trailing dash.
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(bounds[1]));
            }
            status = 206;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        // For a 60,000-byte body and bytes=16384-38191, length is 21,808; an empty body gives 0.
        int length = Math.max(0, to - from + 1);
        // For HttpServer, -1 means no response body, while 0 would mean a chunked one.
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, length);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
