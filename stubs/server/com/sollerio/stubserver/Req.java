// Stand-in of the app's content-portal server, for the start and the tests: one request read in full (query, form, JSON or multipart fields, uploaded files).
package com.sollerio.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** One uploaded file of a multipart body. */
    static final class Part {
        final String field;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String field, String filename, String contentType, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    /** Path below the API root ("auth/login"), or the whole path ("/files/a.png") outside it. */
    final String path;
    final boolean api;
    final String rawQuery;
    /** "http://host:port" as the client addressed this server. */
    final String origin;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    /** Query and body fields together, in arrival order. */
    final Map<String, List<String>> fields = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final HttpExchange exchange;

    Req(HttpExchange ex, String apiRoot) throws IOException {
        exchange = ex;
        String raw = ex.getRequestURI().getRawPath();
        String decoded = decode(raw, false);
        api = decoded.startsWith(apiRoot);
        String p = api ? decoded.substring(apiRoot.length()) : decoded;
        while (api && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p;
        rawQuery = ex.getRequestURI().getRawQuery();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        origin = "http://" + host;
        parseForm(rawQuery, query);
        parseForm(rawQuery, fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, boundary(type));
            } else if (lower.contains("json")) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
        }
        String override = get("_method");
        method = override != null ? override.toUpperCase() : ex.getRequestMethod().toUpperCase();
    }

    /** First value of the first name present; each name is also tried with "[]". */
    String get(String... names) {
        for (String n : names) {
            List<String> v = fields.get(n);
            if (v == null) {
                v = fields.get(n + "[]");
            }
            if (v != null && !v.isEmpty()) {
                return v.get(0);
            }
        }
        return null;
    }

    /** Every value of the names, each also tried with "[]" (repeated keys, multipart parts). */
    List<String> all(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            for (String key : new String[]{n, n + "[]"}) {
                List<String> v = fields.get(key);
                if (v != null) {
                    out.addAll(v);
                }
            }
        }
        return out;
    }

    boolean has(String name) {
        return fields.containsKey(name) || fields.containsKey(name + "[]");
    }

    /** method, path, query, then every field (repeated values joined with ","), files by file name. */
    Map<String, String> record() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("method", method);
        m.put("path", path);
        m.put("query", rawQuery == null ? "" : rawQuery);
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            m.put(e.getKey(), String.join(",", e.getValue()));
        }
        for (Part f : files) {
            String prev = m.get(f.field);
            m.put(f.field, prev == null ? f.filename : prev + "," + f.filename);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s, boolean plusIsSpace) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void add(Map<String, List<String>> into, String key, String value) {
        into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private static void parseForm(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            add(into, k, v);
        }
    }

    private void parseJson(String text) {
        Object o;
        try {
            o = Json.parse(text);
        } catch (RuntimeException e) {
            return;
        }
        if (!(o instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> e : Json.map(o).entrySet()) {
            Object v = e.getValue();
            if (v instanceof List) {
                for (Object item : (List<?>) v) {
                    add(fields, e.getKey(), item instanceof String || item == null ? (String) item : stringOf(item));
                }
            } else if (v != null) {
                add(fields, e.getKey(), v instanceof String ? (String) v : stringOf(v));
            }
        }
    }

    private static String stringOf(Object v) {
        if (v instanceof Long || v instanceof Boolean) {
            return String.valueOf(v);
        }
        return Json.write(v);
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (lineEnd < 0) {
                break;
            }
            int hEnd = indexOf(body, headEnd, lineEnd);
            if (hEnd < 0) {
                break;
            }
            String headers = new String(body, lineEnd + 2, Math.max(0, hEnd - lineEnd - 2), StandardCharsets.UTF_8);
            int dataStart = hEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) {
                break;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, end);
            String name = null;
            String filename = null;
            String type = null;
            for (String h : headers.split("\r\n")) {
                String lh = h.toLowerCase();
                if (lh.startsWith("content-disposition:")) {
                    name = param(h, "name");
                    filename = param(h, "filename");
                } else if (lh.startsWith("content-type:")) {
                    type = h.substring(h.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.add(new Part(name, filename, type, data));
                } else {
                    add(fields, name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    /** A parameter of a Content-Disposition header line, e.g. name="x". */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = t.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v.replace("%22", "\"");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
