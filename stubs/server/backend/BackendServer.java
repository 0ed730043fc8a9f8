/*
 * Stand-in for the app's REST backend (the passport, my, home, video, material, upload, tools, task,
 * vip, version and pay services that ApiService/ApiService2 call), which can't be had. It is a small
 * HTTP server on 127.0.0.1 that keeps its state in memory, serves the same paths under /api/app/,
 * /api/yanba/ and /yanba/ on one port, and serves the media files it makes or stores under /files/.
 * The SMS gateway is this server's log: each verification code is printed there.
 *
 * Run on its own:  mvn -B -q test-compile exec:java -Dexec.mainClass=backend.BackendServer
 *                      -Dexec.classpathScope=test -Dexec.args=8080          (0 = a free port)
 * In a test:       BackendServer server = BackendServer.start(0); server.port(); server.baseUrl();
 *                  server.lastSmsCode(phone); server.lastOrder(userId); server.markOrderPaid(orderSerial);
 *                  server.lastFeedback();
 *                  server.setLatestVersion(version, minimum); server.stop();
 * The app reaches it with -Dgartevan.backend=127.0.0.1:PORT (network.BackendInterceptor).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path root;
    private final Api api;

    private BackendServer(int port) throws IOException {
        root = Files.createTempDirectory("backend-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(new Media(root), "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        // started from a daemon thread so that its dispatcher thread is one too: a test that
        // forgets stop() does not keep the JVM alive (main() waits on its own)
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops the server and removes the files it stored. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(root)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /** Test control: the last SMS code sent to the phone (also printed to the log), or null. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** Test control: marks a VIP order paid (nothing else does); false if there is no such order. */
    public boolean markOrderPaid(String orderSerial) {
        return api.markOrderPaid(orderSerial);
    }

    /** Test control: the user's background and face changes in processing are done now (their time is up). */
    public void finishTasks(int userId) {
        api.finishTasks(userId);
    }

    /** Test control: the user's last background or face change as stored (type, videoId, targetVideoId, placement), or null. */
    public java.util.Map<String, String> lastTask(int userId) {
        return api.lastTask(userId);
    }

    /** Test control: the last feedback sent (its fields, and "file": the stored picture), or null. */
    public java.util.Map<String, String> lastFeedback() {
        return api.lastFeedback();
    }

    /** Test control: the last PC log-in by scan (its uuid, the user's id and the time), or null. */
    public String[] lastScan() {
        return api.lastScan();
    }

    /** Test control: the serial of the user's last VIP order, or null. */
    public String lastOrder(int userId) {
        return api.lastOrder(userId);
    }

    /** Test control: publishes a latest app version (its package a stand-in file) and the oldest one still allowed. */
    public void setLatestVersion(String version, String minimum) {
        api.setLatestVersion(version, minimum);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.port());
        System.out.println("[backend] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(1), "UTF-8"));
                return;
            }
            String route = path.replaceFirst("^/(api/app/|api/yanba/|yanba/|api/)", "");
            Req req = read(ex);
            JsonObject out;
            try {
                out = api.handle(route, req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Api.envelope("9999", "服务器内部错误: " + e);
            }
            if (out == null) {
                send(ex, 404, "application/json;charset=utf-8", Api.envelope("404", "接口不存在: " + route).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path file = root.resolve(rel).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = TYPES.getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] t = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "mp4", "video/mp4",
                "mp3", "audio/mpeg", "zip", "application/zip", "txt", "text/plain;charset=utf-8", "json", "application/json",
                "apk", "application/vnd.android.package-archive"};
        for (int i = 0; i < t.length; i += 2) {
            TYPES.put(t[i], t[i + 1]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Parameters from the query string and the body (form fields, JSON object or multipart parts). */
    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body;
        try (InputStream in = ex.getRequestBody(); ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            in.transferTo(buf);
            body = buf.toByteArray();
        }
        if (body.length == 0) {
            return req;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = type.startsWith("multipart/") ? "" : new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            multipart(body, type, req);
        } else if (type.contains("json") || text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                req.p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            form(text, req);
        }
        return req;
    }

    private static void form(String s, Req req) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            req.p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(byte[] body, String type, Req req) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers);
            Matcher f = FILENAME.matcher(headers);
            Matcher t = PART_TYPE.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    req.files.put(n.group(1), new Upload(f.group(1), t.find() ? t.group(1) : "", data));
                } else {
                    req.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One request's parameters and uploaded files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The part with that name, else the first file part with content, else null. */
        Upload file(String name) {
            Upload u = files.get(name);
            if (u != null && u.data.length > 0) {
                return u;
            }
            return files.values().stream().filter(x -> x.data.length > 0).findFirst().orElse(null);
        }
    }

    static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }
}
