package cn.obvolor.datacenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A small HTTP server on 127.0.0.1 for tests: each path answers a status and body set by the test. */
public final class HttpTestServer implements AutoCloseable {

    /**
     * Each entry is "METHOD path[?query] body"; the lists are concurrent because the server thread
     * writes while the test thread reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, String> headers = new ConcurrentHashMap<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public HttpTestServer() throws Exception {
        // Port 0 lets the system choose a free port; url reads back the port that was bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // Names are lowercased and only the first value is kept; a later request overwrites
            // the same name, so headers holds the latest request's values.
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " " + read(exchange.getRequestBody()));
            // Matches on the exact path only; an unregistered path gets status 404 with an empty
            // body.
            Object[] answer = answers.getOrDefault(path, new Object[] {404, ""});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which is used for empty
            // answers.
            exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** "http://127.0.0.1:port/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main looper, where the request callbacks arrive,
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
