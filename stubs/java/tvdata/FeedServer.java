package tvdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the channel feed server (http://tv-data.example), which can't be reached here: a
 * static file server on 127.0.0.1 over the files in stubs/feed (the channel feed, the in-app and
 * scripted channel pages, the HLS playlists and segment). The folder is taken relative to the
 * working directory, the project root under Maven; the system property tvdata.root overrides it.
 */
public final class FeedServer {

    public static final int PORT = 18723;

    // Every request path, in arrival order, misses included; a live list, so tests may clear it.
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    private FeedServer() {
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    public static List<String> requests() {
        return REQUESTS;
    }

    /**
     * Starts the server on the first call; later calls do nothing. Its threads are daemons, so it
     * never keeps the JVM alive.
     */
    public static synchronized void start() {
        if (server != null)
            return;

        Path root = Paths.get(System.getProperty("tvdata.root", "stubs/feed"))
                .toAbsolutePath().normalize();
        if (!Files.isDirectory(root))
            throw new IllegalStateException("No feed folder at " + root);

        HttpServer httpServer;
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            httpServer = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
        } catch (IOException e) {
            // Also the case for a second Robolectric sandbox, which loads this class afresh.
            throw new UncheckedIOException("Cannot listen on 127.0.0.1:" + PORT
                    + " (already taken by another JVM or another class loader?)", e);
        }
        httpServer.createContext("/", exchange -> serve(root, exchange));
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "tvdata-feed");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);

        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(httpServer::start, "tvdata-feed-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = httpServer;
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            REQUESTS.add(path);

            // Anything that resolves outside the root is refused, whatever its spelling.
            Path file;
            try {
                file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            } catch (InvalidPathException e) {
                sendText(exchange, 404, "Not found");
                return;
            }
            if (!file.startsWith(root)) {
                sendText(exchange, 403, "Forbidden");
                return;
            }
            if (!Files.isRegularFile(file)) {
                sendText(exchange, 404, "Not found");
                return;
            }

            byte[] body = Files.readAllBytes(file);
            String type = contentType(file.getFileName().toString());
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendText(HttpExchange exchange, int status, String text)
            throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json"))
            return "application/json; charset=utf-8";
        if (lower.endsWith(".html"))
            return "text/html; charset=utf-8";
        if (lower.endsWith(".m3u8"))
            return "application/vnd.apple.mpegurl";
        if (lower.endsWith(".ts"))
            return "video/mp2t";
        return "application/octet-stream";
    }
}
