// Stand-in for the app's real backend server, written for tests and local runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server answering the app's calls from an in-memory copy of data.json.
 * POST /.../app/... (form or multipart) answers {"result":10000,"msg":..,"data":..};
 * POST /im/... is the IM server's group part, which the IM kit stand-in calls.
 * GET /files/NAME serves uploads, generated pictures and alarm videos. Binds 127.0.0.1 only.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final String url;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.api = new Api(store, url);
    }

    public static StubServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Store store = Store.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool, store);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** -Dstubserver.data=FILE, else stubs/server/data.json under the working directory. */
    static File defaultDataFile() throws IOException {
        String prop = System.getProperty("stubserver.data");
        File f = new File(prop != null && !prop.isEmpty() ? prop : "stubs/server/data.json");
        if (!f.isFile()) throw new IOException("stub server data file not found: " + f.getAbsolutePath());
        return f;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return url; }

    /** The call notices sent through sendVideoMsg: from, to, msgType, time. */
    public List<Map<String, String>> calls() { return store.calls; }

    /** The JPush registration id that the user's last login sent. */
    public String pushToken(String loginName) { synchronized (store) { return store.userByName(loginName).pushToken; } }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 16506);
        System.out.println("stub server on " + s.url());
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath();
            int app = path.startsWith("/im/") ? 0 : path.indexOf("/app/"), files = path.indexOf("/files/");
            if (app >= 0) {
                Map<String, String> fields = new HashMap<>();
                Map<String, Store.Upload> uploads = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), fields);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = in.readAllBytes();
                String boundary = type == null ? null : param(type, "boundary");
                if (type != null && type.toLowerCase().startsWith("multipart/") && boundary != null) {
                    parseMultipart(body, boundary, fields, uploads);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), fields);
                }
                String route = path.substring(app).trim();
                Object reply;
                synchronized (store) {
                    reply = api.call(route, fields, uploads);
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=UTF-8", json(404, "unknown path " + route, null));
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (files >= 0 && ex.getRequestMethod().matches("GET|HEAD")) {
                Object[] file;
                synchronized (store) {
                    file = store.file(path.substring(files + 7));
                }
                if (file == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (String) file[0], (byte[]) file[1]);
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=UTF-8", json(10500, "server error: " + e, null));
        }
    }

    static byte[] json(int result, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg);
        m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    // ---- request bodies ----
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to fields, parts with a filename to uploads. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Store.Upload> uploads) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                          // CRLF after delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            int end = Math.max(headEnd + 4, next - 2);                                           // drop CRLF before delimiter
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                String name = param(head, "name"), fileName = param(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(head);
                if (name != null && fileName != null) {
                    uploads.put(name, new Store.Upload(fileName, ct.find() ? ct.group(1) : null, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** A header parameter such as boundary=xyz or name="file" (quoted or not). */
    static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
