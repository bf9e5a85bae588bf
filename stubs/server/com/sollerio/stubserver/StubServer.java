// Stand-in of the app's content-portal server, for the start and the tests: lifecycle, kept data, records and file serving.
package com.sollerio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The content portal the app talks to, on 127.0.0.1 and a free port. It starts from a copy of a
 * seed folder (company.json, users.json, units.json, news.json, archive.json, threads.json and
 * files/), keeps that data in memory, changes it as the app posts, and serves the files.
 * Tests may read or change the data between requests through the getters (live maps and lists;
 * hold {@code synchronized (server)} while changing them if the app may be calling).
 */
public final class StubServer {
    static final String API_ROOT = "/api/tools/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final File workDir;
    final File filesDir;
    private final Portal portal;

    final Map<String, Object> company;
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> units;
    final List<Map<String, Object>> news;
    final Map<String, Object> archive;
    final Map<String, Object> board;

    final List<Map<String, String>> requests = new ArrayList<>();
    final List<Map<String, Object>> logins = new ArrayList<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final List<Map<String, Object>> fcm = new ArrayList<>();
    final List<Map<String, Object>> adReads = new ArrayList<>();
    final List<Map<String, Object>> uploads = new ArrayList<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<String, Integer> forced = new HashMap<>();

    private StubServer(File seed) throws IOException {
        workDir = Files.createTempDirectory("stubserver").toFile();
        copyTree(seed.toPath(), workDir.toPath());
        filesDir = new File(workDir, "files");
        filesDir.mkdirs();
        company = Json.map(Json.read(new File(workDir, "company.json")));
        users = Json.maps(Json.read(new File(workDir, "users.json")));
        units = Json.maps(Json.read(new File(workDir, "units.json")));
        news = Json.maps(Json.read(new File(workDir, "news.json")));
        archive = Json.map(Json.read(new File(workDir, "archive.json")));
        board = Json.map(Json.read(new File(workDir, "threads.json")));
        portal = new Portal(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Copies dataDir into a fresh working folder and serves it on 127.0.0.1 at a free port. */
    public static StubServer start(File dataDir) throws IOException {
        return new StubServer(dataDir);
    }

    /** "http://127.0.0.1:PORT/api/tools/", the value for GtmcApplication.baseurl. */
    public String baseUrl() {
        return rootUrl() + API_ROOT.substring(1);
    }

    /** "http://127.0.0.1:PORT/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The absolute URL at which a file of the working files/ folder is served. */
    public String fileUrl(String name) {
        return rootUrl() + "files/" + name;
    }

    public File workDir() {
        return workDir;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> walk = Files.walk(workDir.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a leftover temp folder does no harm
        }
    }

    // ---- data (live; change it to change the answers) ----

    /** Company record: app_allowable, unit_allowable, public, updated, update, force, ... */
    public synchronized Map<String, Object> company() {
        return company;
    }

    /** Users: id, account, email, password, name, role, status (1 active, 0 disabled), avatar. */
    public synchronized List<Map<String, Object>> users() {
        return users;
    }

    public synchronized Map<String, Object> user(long id) {
        return find(users, "id", id);
    }

    /** Units: id, names, lang_name, public, members (user ids), app (file names), buttons. */
    public synchronized List<Map<String, Object>> units() {
        return units;
    }

    public synchronized Map<String, Object> unit(long id) {
        return find(units, "id", id);
    }

    /** A button of any unit by button_id (name per language, position [lx,ly,rx,ry], file...). */
    public synchronized Map<String, Object> button(long buttonId) {
        for (Map<String, Object> u : units) {
            Map<String, Object> b = find(Json.maps(u.get("buttons")), "button_id", buttonId);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** News types: lang, name, type_id, sort, item[] (news_id, date, content[] with file names). */
    public synchronized List<Map<String, Object>> news() {
        return news;
    }

    /** Archive items of a button (file and thumbnail by name); the list is created when absent. */
    public synchronized List<Map<String, Object>> archive(long buttonId) {
        Map<String, Object> buttons = Json.map(archive.computeIfAbsent("buttons", k -> new LinkedHashMap<>()));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) buttons.computeIfAbsent(String.valueOf(buttonId), k -> new ArrayList<>());
        return list;
    }

    /** Archive settings: browse. */
    public synchronized Map<String, Object> archiveSettings() {
        return archive;
    }

    /** Message board threads: id, subject, user_id, status_id, group_recipients, recipients, messages[]. */
    public synchronized List<Map<String, Object>> threads() {
        return Json.maps(board.computeIfAbsent("threads", k -> new ArrayList<>()));
    }

    public synchronized Map<String, Object> thread(long id) {
        return find(threads(), "id", id);
    }

    /** Threads per page of the board listing. */
    public synchronized void setPerPage(int perPage) {
        board.put("per_page", (long) perPage);
    }

    /** Makes every request to this path (API-relative like "company/info") answer this HTTP code; 0 clears. */
    public synchronized void statusFor(String path, int code) {
        if (code == 0) {
            forced.remove(path);
        } else {
            forced.put(path, code);
        }
    }

    /** A login token for a user, as auth/login would give (for tests that skip the login screen). */
    public synchronized String tokenFor(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user id a token was issued to, or null. */
    public synchronized Long userOfToken(String token) {
        return tokens.get(token);
    }

    // ---- what the app sent (copies) ----

    /** Every request: method, path (API-relative, or the full path outside the API), query, fields. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to one path, e.g. "auth/login", "company/info" or "/files/unit1_background.png". */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : requests) {
            if (path.equals(r.get("path"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Login attempts: account, firebase_token, result (isSuccess, password_error, account_disabled), user_id, time. */
    public synchronized List<Map<String, Object>> logins() {
        return new ArrayList<>(logins);
    }

    /** auth/login/log and auth/logout/log: action (login/logout), user_id, time. */
    public synchronized List<Map<String, Object>> logs() {
        return new ArrayList<>(logs);
    }

    /** FCM registrations: id, fcm_token, device, created_at, updated_at. */
    public synchronized List<Map<String, Object>> fcmRegistrations() {
        return new ArrayList<>(fcm);
    }

    /** Ad read reports: ad_schedule_id, user_id, time. */
    public synchronized List<Map<String, Object>> adReads() {
        return new ArrayList<>(adReads);
    }

    /** Files uploaded with posts: thread_id, message_id, file_id, original_name, stored, mime_type, size. */
    public synchronized List<Map<String, Object>> uploads() {
        return new ArrayList<>(uploads);
    }

    // ---- plumbing ----

    static Map<String, Object> find(List<Map<String, Object>> list, String key, long id) {
        for (Map<String, Object> m : list) {
            if (Json.num(m.get(key), Long.MIN_VALUE) == id) {
                return m;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex, API_ROOT);
            Integer code;
            synchronized (this) {
                requests.add(r.record());
                code = forced.get(r.path);
            }
            if (code != null) {
                sendJson(ex, code, Json.obj("message", "Forced status " + code));
            } else if (r.api) {
                Portal.Answer a;
                synchronized (this) {
                    a = portal.answer(r);
                }
                if (a == null) {
                    sendJson(ex, 404, Json.obj("message", "Not Found"));
                } else {
                    sendJson(ex, a.code, a.body);
                }
            } else if (r.path.startsWith("/files/") && (r.method.equals("GET") || r.method.equals("HEAD"))) {
                serveFile(r);
            } else if (r.path.matches("/[^/]+/[^/]+/register")) {
                Portal.Page page;
                synchronized (this) {
                    page = portal.register(r);
                }
                if (page.location != null) {
                    ex.getResponseHeaders().set("Location", page.location);
                }
                send(ex, page.code, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, 404, Json.obj("message", "Not Found"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, 500, Json.obj("message", String.valueOf(t)));
            } catch (IOException | RuntimeException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String mimeOf(String name) {
        String n = name.toLowerCase();
        String ext = n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "mov": return "video/quicktime";
            case "zip": return "application/zip";
            case "json": return "application/json";
            case "html": case "htm": return "text/html";
            case "txt": return "text/plain";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            default: return "application/octet-stream";
        }
    }

    /**
     * The bytes served at /files/NAME for this origin: the file itself; for NAME.json with no
     * such file but a NAME.zip catalog, the zip's info/info.json with absolute page and media
     * URLs; for DIR/ENTRY with a DIR.zip, that zip entry (matched by path, else by base name).
     */
    byte[] fileBytes(String name, String origin) throws IOException {
        if (name.isEmpty() || name.contains("..") || name.contains("\\")) {
            return null;
        }
        File f = new File(filesDir, name);
        if (f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        if (name.endsWith(".json")) {
            String base = name.substring(0, name.length() - 5);
            File zip = new File(filesDir, base + ".zip");
            if (zip.isFile()) {
                return catalogJson(zip, origin + "/files/" + base + "/");
            }
        }
        int slash = name.indexOf('/');
        if (slash > 0) {
            File zip = new File(filesDir, name.substring(0, slash) + ".zip");
            if (zip.isFile()) {
                return zipEntry(zip, name.substring(slash + 1));
            }
        }
        return null;
    }

    private static byte[] catalogJson(File zip, String prefix) throws IOException {
        byte[] raw = null;
        try (ZipFile z = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.getName().endsWith("info/info.json")) {
                    raw = readStream(z.getInputStream(entry));
                }
            }
        }
        if (raw == null) {
            return null;
        }
        Map<String, Object> info = Json.map(Json.parse(new String(raw, StandardCharsets.UTF_8)));
        for (Map<String, Object> page : Json.maps(info.get("page"))) {
            page.put("url", prefix + page.get("path"));
        }
        for (Map<String, Object> o : Json.maps(info.get("object"))) {
            if (o.get("file_url") instanceof Map) {
                Map<String, Object> fu = Json.map(o.get("file_url"));
                fu.put("url", prefix + fu.get("path"));
            }
            for (Map<String, Object> fa : Json.maps(o.get("file_array"))) {
                fa.put("url", prefix + fa.get("path"));
            }
        }
        return Json.write(info).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zipEntry(File zip, String entryName) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry hit = z.getEntry(entryName);
            if (hit == null) {
                for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String n = entry.getName();
                    if (!entry.isDirectory() && n.substring(n.lastIndexOf('/') + 1).equals(entryName)) {
                        hit = entry;
                    }
                }
            }
            return hit == null ? null : readStream(z.getInputStream(hit));
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** GET/HEAD of a file, honouring "Range: bytes=a-b" (end clamped) with 206. */
    private void serveFile(Req r) throws IOException {
        HttpExchange ex = r.exchange;
        String name = r.path.substring("/files/".length());
        byte[] data = fileBytes(name, r.origin);
        if (data == null) {
            sendJson(ex, 404, Json.obj("message", "Not Found"));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            long len = data.length;
            long start;
            long end;
            try {
                if (dash == 0) {
                    start = Math.max(0, len - Long.parseLong(spec.substring(1)));
                    end = len - 1;
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    String e = spec.substring(dash + 1);
                    end = e.isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(e));
                }
            } catch (NumberFormatException bad) {
                start = 0;
                end = len - 1;
            }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
            send(ex, 206, mimeOf(name), java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1));
            return;
        }
        send(ex, 200, mimeOf(name), data);
    }

    /** Sorted copy helper for answers. */
    static <T> List<T> sorted(List<T> list, Comparator<T> by) {
        List<T> copy = new ArrayList<>(list);
        Collections.sort(copy, by);
        return copy;
    }
}
