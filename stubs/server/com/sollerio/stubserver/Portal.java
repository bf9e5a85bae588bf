// Stand-in of the app's content-portal server, for the start and the tests: the API answers, each built from the data the server keeps.
package com.sollerio.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sollerio.stubserver.Json.list;
import static com.sollerio.stubserver.Json.map;
import static com.sollerio.stubserver.Json.maps;
import static com.sollerio.stubserver.Json.num;
import static com.sollerio.stubserver.Json.obj;
import static com.sollerio.stubserver.Json.str;

/** Called with the server's lock held. */
final class Portal {
    static final class Answer {
        final int code;
        final Object body;

        Answer(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Page {
        final int code;
        final String html;
        final String location;

        Page(int code, String html, String location) {
            this.code = code;
            this.html = html;
            this.location = location;
        }
    }

    private static final List<String> ADMIN_ROLES = Arrays.asList("系統管理者", "公司管理者", "單位管理者");
    static final String WRONG_PASSWORD = "您輸入帳號及密碼有誤";
    static final String DISABLED = "此帳號已停用";

    private final StubServer s;

    Portal(StubServer server) {
        s = server;
    }

    private static Answer ok(Object body) {
        return new Answer(200, body);
    }

    Answer answer(Req r) throws IOException {
        String p = r.path;
        String[] seg = p.split("/");
        if (p.equals("company/info")) {
            return company(r);
        }
        if (p.matches("group/(phone|pad_ios|pad_android)/info")) {
            return groups(r, seg[1]);
        }
        if (p.equals("auth/login")) {
            return login(r);
        }
        if (p.matches("auth/(login|logout)/log")) {
            return log(r, seg[1]);
        }
        if (p.equals("fcm/register")) {
            return fcm(r);
        }
        if (p.equals("ads/read")) {
            return adRead(r);
        }
        if (seg.length == 3 && seg[0].equals("app") && seg[1].equals("button")) {
            return archive(r, num(seg[2], -1));
        }
        if (p.equals("news/items")) {
            return newsList(r);
        }
        if (seg.length == 3 && seg[0].equals("news") && seg[1].equals("items")) {
            return newsItem(num(seg[2], -1), r);
        }
        if (seg.length >= 2 && seg[1].equals("threads")) {
            return board(r, seg);
        }
        return null;
    }

    // ---- helpers ----

    private String url(Req r, Object fileName) {
        return fileName == null ? null : r.origin + "/files/" + fileName;
    }

    /** A server-relative link ("/files/x.html") made absolute; other values unchanged. */
    private static String link(Req r, Object value) {
        String v = str(value);
        return v != null && v.startsWith("/") ? r.origin + v : v;
    }

    private Map<String, Object> userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (Map<String, Object> u : s.users) {
            if (account.equalsIgnoreCase(str(u.get("account"))) || account.equalsIgnoreCase(str(u.get("email")))) {
                return u;
            }
        }
        return null;
    }

    private static boolean active(Map<String, Object> u) {
        return u != null && num(u.get("status"), 0) == 1;
    }

    private static boolean containsId(Object ids, long id) {
        for (Object o : list(ids)) {
            if (num(o, Long.MIN_VALUE) == id) {
                return true;
            }
        }
        return false;
    }

    private static List<Long> ids(List<String> values) {
        List<Long> out = new ArrayList<>();
        for (String v : values) {
            long n = num(v, Long.MIN_VALUE);
            if (n != Long.MIN_VALUE && !out.contains(n)) {
                out.add(n);
            }
        }
        return out;
    }

    private static String pick(Object names, String lang) {
        if (!(names instanceof Map)) {
            return str(names);
        }
        Map<String, Object> m = map(names);
        if (m.containsKey(lang)) {
            return str(m.get(lang));
        }
        if (m.containsKey("en")) {
            return str(m.get("en"));
        }
        return m.isEmpty() ? null : str(m.values().iterator().next());
    }

    private Map<String, Object> userJson(Req r, Map<String, Object> u) {
        Object avatar = u.get("avatar") != null ? u.get("avatar") : "avatar_default.png";
        return obj("id", u.get("id"), "name", u.get("name"), "email", u.get("email"),
                "actual_user_id", u.get("id"), "file_url", url(r, avatar), "role", u.get("role"));
    }

    // ---- company, groups, login, logs, fcm, ads ----

    private Answer company(Req r) {
        Map<String, Object> out = new LinkedHashMap<>(s.company);
        long uid = num(r.get("user_id"), -1);
        Map<String, Object> u = s.user(uid);
        out.put("user_id", uid);
        out.put("user_status", uid < 0 ? 1L : (u == null ? 0L : num(u.get("status"), 0)));
        out.put("lang", r.get("lang"));
        out.put("device_system", r.get("device"));
        out.put("firebase_token", r.get("firebase_token"));
        // force (go back to the home and sync it) is an order given once: answered once, it is
        // cleared, as the app syncs and asks again on each answer that still carries it.
        if (num(s.company.get("force"), 0) == 1) {
            s.company.put("force", 0L);
        }
        return ok(out);
    }

    private Answer groups(Req r, String screen) {
        long uid = num(r.get("user_id"), -1);
        Map<String, Object> u = s.user(uid);
        String lang = r.get("lang") == null ? "tw" : r.get("lang");
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> unit : s.units) {
            boolean member = active(u) && containsId(unit.get("members"), uid);
            if (num(unit.get("public"), 0) != 1 && !member) {
                continue;
            }
            Map<String, Object> app = map(unit.get("app"));
            List<Object> buttons = new ArrayList<>();
            for (Map<String, Object> b : maps(unit.get("buttons"))) {
                List<Object> pos = list(b.get("position"));
                String content = str(b.get("button_function_content"));
                if ("url".equals(b.get("button_function_type"))) {
                    content = link(r, content);
                }
                buttons.add(obj("button_id", b.get("button_id"), "name", pick(b.get("name"), lang),
                        "button_updated_at", b.get("button_updated_at"),
                        "button_function_type", b.get("button_function_type"),
                        "button_function_content", content,
                        "position_left_x", pos.get(0), "position_left_y", pos.get(1),
                        "position_right_x", pos.get(2), "position_right_y", pos.get(3),
                        "isLogin", num(b.get("isLogin"), 0) == 1 && !active(u) ? 1 : 0, "isVisible", b.get("isVisible"),
                        "button_file_url", url(r, b.get("file"))));
            }
            groups.add(obj("id", unit.get("id"), "lang_name", unit.get("lang_name"),
                    "tw_name", unit.get("tw_name"), "en_name", unit.get("en_name"), "jp_name", unit.get("jp_name"),
                    "public", unit.get("public"),
                    "app", obj("app_updated_at", app.get("app_updated_at"), "screen", screen,
                            "app_file_url", url(r, app.get("app_file")),
                            "tool_update_file_url", url(r, app.get("tool_update_file")),
                            "tool_update_active_file_url", url(r, app.get("tool_update_active_file")),
                            "tool_member_file_url", url(r, app.get("tool_member_file")),
                            "tool_member_logout_file_url", url(r, app.get("tool_member_logout_file")),
                            "tool_group_file_url", url(r, app.get("tool_group_file")),
                            "button", buttons)));
        }
        return ok(obj("groups", groups));
    }

    private Answer login(Req r) {
        String account = r.get("account", "email", "mail");
        String password = r.get("password");
        Map<String, Object> u = userByAccount(account);
        Map<String, Object> record = obj("account", account, "firebase_token", r.get("firebase_token"),
                "result", null, "user_id", u == null ? null : u.get("id"), "time", StubServer.now());
        s.logins.add(record);
        if (u == null || password == null || !password.equals(str(u.get("password")))) {
            record.put("result", "password_error");
            return ok(obj("message", WRONG_PASSWORD));
        }
        if (!active(u)) {
            record.put("result", "account_disabled");
            return ok(obj("message", DISABLED));
        }
        record.put("result", "isSuccess");
        String token = s.tokenFor(num(u.get("id"), -1));
        return ok(obj("token", token, "message", "OK", "user", userJson(r, u)));
    }

    private Answer log(Req r, String action) {
        s.logs.add(obj("action", action, "user_id", r.get("user_id", "userid", "token"), "time", StubServer.now()));
        return ok(obj("message", "OK"));
    }

    private Answer fcm(Req r) {
        String token = r.get("fcm_token", "token", "firebase_token");
        String device = r.get("device");
        if (token == null || token.isEmpty()) {
            return new Answer(422, obj("message", "The fcm token field is required."));
        }
        Map<String, Object> rec = null;
        for (Map<String, Object> f : s.fcm) {
            if (token.equals(f.get("fcm_token"))) {
                rec = f;
            }
        }
        String now = StubServer.now();
        if (rec == null) {
            rec = obj("id", (long) s.fcm.size() + 1, "fcm_token", token, "device", device, "created_at", now, "updated_at", now);
            s.fcm.add(rec);
        } else {
            rec.put("device", device);
            rec.put("updated_at", now);
        }
        return ok(obj("status", 1, "fcm", new LinkedHashMap<>(rec)));
    }

    private Answer adRead(Req r) {
        s.adReads.add(obj("ad_schedule_id", r.get("ad_schedule_id", "ad_id", "notification_id"),
                "user_id", r.get("user_id"), "time", StubServer.now()));
        return ok(obj("status", 1));
    }

    // ---- archive ----

    private Answer archive(Req r, long buttonId) throws IOException {
        Map<String, Object> button = s.button(buttonId);
        if (button == null) {
            return new Answer(404, obj("message", "No query results for model [Button] " + buttonId));
        }
        Map<String, Object> unit = null;
        for (Map<String, Object> un : s.units) {
            if (maps(un.get("buttons")).contains(button)) {
                unit = un;
            }
        }
        long uid = num(r.get("user_id"), -1);
        Map<String, Object> u = s.user(uid);
        boolean isPublic = unit != null && num(unit.get("public"), 0) == 1;
        boolean member = unit != null && active(u) && containsId(unit.get("members"), uid);
        boolean allowed = isPublic ? (num(button.get("isLogin"), 0) != 1 || active(u)) : member;
        List<Object> items = new ArrayList<>();
        if (allowed) {
            for (Map<String, Object> it : s.archive(buttonId)) {
                Map<String, Object> o = obj("id", it.get("id"), "parent_path_id", it.get("parent_path_id"),
                        "type", it.get("type"), "name", it.get("name"), "description", it.get("description"),
                        "updated_at", it.get("updated_at"), "order", it.get("order"), "shared", it.get("shared"),
                        "thumbnail_public_url", url(r, it.get("thumbnail")));
                if (!"folder".equals(it.get("type"))) {
                    String file = str(it.get("file"));
                    byte[] data = s.fileBytes(file, r.origin);
                    o.put("file_id", it.get("file_id"));
                    o.put("archive_public_url", url(r, file));
                    o.put("size", data == null ? 0L : (long) data.length);
                    o.put("mime_type", StubServer.mimeOf(file));
                    o.put("extension", file.substring(file.lastIndexOf('.') + 1));
                }
                items.add(o);
            }
        }
        return ok(obj("archive", items, "home_updated", s.company.get("home_updated"),
                "file_updated", s.company.get("archive_updated"), "browse", s.archive.get("browse")));
    }

    // ---- news ----

    private List<Object> contents(Req r, Map<String, Object> item) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : StubServer.sorted(maps(item.get("content")), Comparator.comparingLong(x -> num(x.get("sort"), 0)))) {
            Map<String, Object> o = obj("content_id", c.get("content_id"), "sort", c.get("sort"), "type", c.get("type"));
            if (c.containsKey("content")) {
                o.put("content", c.get("content"));
            }
            if (c.get("file") != null) {
                String file = str(c.get("file"));
                o.put("extension", c.get("extension") != null ? c.get("extension") : file.substring(file.lastIndexOf('.') + 1));
                o.put("file_url", url(r, file));
            }
            out.add(o);
        }
        return out;
    }

    private Answer newsList(Req r) {
        String lang = r.get("lang");
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> t : StubServer.sorted(s.news, Comparator.comparingLong(x -> num(x.get("sort"), 0)))) {
            if (lang != null && !lang.equals(t.get("lang"))) {
                continue;
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> it : StubServer.sorted(maps(t.get("item")), Comparator.comparingLong(x -> num(x.get("sort"), 0)))) {
                items.add(obj("name", it.get("name"), "sort", it.get("sort"), "news_id", it.get("news_id"),
                        "date", it.get("date"), "editor_web_page", link(r, it.get("editor_web_page")),
                        "content", contents(r, it)));
            }
            types.add(obj("name", t.get("name"), "type_id", t.get("type_id"), "sort", t.get("sort"), "item", items));
        }
        return ok(types);
    }

    private Answer newsItem(long id, Req r) {
        for (Map<String, Object> t : s.news) {
            for (Map<String, Object> it : maps(t.get("item"))) {
                if (num(it.get("news_id"), -1) == id) {
                    return ok(obj("message", "OK", "news_id", it.get("news_id"), "name", it.get("name"),
                            "date", it.get("date"), "editor_web_page", link(r, it.get("editor_web_page")),
                            "content", contents(r, it)));
                }
            }
        }
        return ok(obj("message", "No data"));
    }

    // ---- message board ----

    private boolean admin(Map<String, Object> u) {
        return ADMIN_ROLES.contains(str(u.get("role")));
    }

    private boolean visible(Map<String, Object> t, Map<String, Object> u) {
        long uid = num(u.get("id"), -1);
        if (admin(u) || num(t.get("user_id"), -2) == uid) {
            return true;
        }
        List<Object> groups = list(t.get("group_recipients"));
        List<Object> people = list(t.get("recipients"));
        if (groups.isEmpty() && people.isEmpty()) {
            return true;
        }
        if (containsId(people, uid)) {
            return true;
        }
        for (Object g : groups) {
            Map<String, Object> unit = s.unit(num(g, -1));
            if (unit != null && containsId(unit.get("members"), uid)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> author(Req r, Object userId) {
        Map<String, Object> u = s.user(num(userId, -1));
        if (u == null) {
            return null;
        }
        Object avatar = u.get("avatar") != null ? u.get("avatar") : "avatar_default.png";
        return obj("id", u.get("id"), "name", u.get("name"), "email", u.get("email"), "role", u.get("role"),
                "avatar", obj("public_url", url(r, avatar)));
    }

    private Map<String, Object> messageJson(Req r, Map<String, Object> t, Map<String, Object> m) {
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> f : maps(m.get("files"))) {
            File stored = new File(s.filesDir, str(f.get("file")));
            files.add(obj("id", f.get("id"), "public_url", url(r, f.get("file")),
                    "mime_type", f.get("mime_type") != null ? f.get("mime_type") : StubServer.mimeOf(str(f.get("file"))),
                    "original_name", f.get("original_name"), "size", stored.length()));
        }
        return obj("id", m.get("id"), "thread_id", t.get("id"), "user_id", m.get("user_id"), "body", m.get("body"),
                "created_at", m.get("created_at"), "updated_at", m.get("created_at"),
                "author", author(r, m.get("user_id")), "files", files);
    }

    private Map<String, Object> threadJson(Req r, Map<String, Object> t) {
        List<Map<String, Object>> msgs = maps(t.get("messages"));
        Map<String, Object> first = msgs.isEmpty() ? null : msgs.get(0);
        Map<String, Object> last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        return obj("id", t.get("id"), "subject", t.get("subject"), "user_id", t.get("user_id"),
                "status_id", t.get("status_id"), "created_at", t.get("created_at"),
                "updated_at", last == null ? t.get("created_at") : last.get("created_at"),
                "messages_count", (long) msgs.size(), "author", author(r, t.get("user_id")),
                "message", first == null ? null : messageJson(r, t, first),
                "group_participants_ids", new ArrayList<>(list(t.get("group_recipients"))),
                "participants_ids", new ArrayList<>(list(t.get("recipients"))));
    }

    private static String notFound(long id) {
        return "No query results for model [App\\Models\\Thread] " + id;
    }

    private long nextId(String listKey) {
        long max = 0;
        for (Map<String, Object> t : s.threads()) {
            if (listKey == null) {
                max = Math.max(max, num(t.get("id"), 0));
                continue;
            }
            for (Map<String, Object> m : maps(t.get("messages"))) {
                if (listKey.equals("messages")) {
                    max = Math.max(max, num(m.get("id"), 0));
                } else {
                    for (Map<String, Object> f : maps(m.get("files"))) {
                        max = Math.max(max, num(f.get("id"), 0));
                    }
                }
            }
        }
        return max + 1;
    }

    private Answer board(Req r, String[] seg) throws IOException {
        Long uid = s.tokens.get(r.get("token"));
        Map<String, Object> u = uid == null ? null : s.user(uid);
        if (u == null) {
            return new Answer(401, obj("message", "Unauthenticated."));
        }
        if (!active(u)) {
            return new Answer(403, obj("message", DISABLED));
        }
        String m = r.method;
        if (seg.length == 2) {
            return m.equals("POST") || m.equals("PUT") ? createThread(r, u) : listThreads(r, u);
        }
        if (seg.length == 3 && seg[2].equals("create")) {
            return createInfo(r);
        }
        if (seg.length == 3) {
            long id = num(seg[2], -1);
            Map<String, Object> t = s.thread(id);
            if (m.equals("GET") || m.equals("HEAD")) {
                if (t == null || !visible(t, u)) {
                    return ok(obj("message", notFound(id)));
                }
                Map<String, Object> out = threadJson(r, t);
                // here "message" is only the error text (CommentBean.message); the posts are in messages.latest
                out.remove("message");
                List<Object> latest = new ArrayList<>();
                for (Map<String, Object> msg : maps(t.get("messages"))) {
                    latest.add(messageJson(r, t, msg));
                }
                out.put("messages", obj("current_page", 1L, "latest", latest, "total", (long) latest.size()));
                return ok(out);
            }
            if (t == null || !visible(t, u)) {
                return new Answer(404, obj("deleted", false, "message", notFound(id)));
            }
            boolean owner = admin(u) || num(t.get("user_id"), -2) == num(u.get("id"), -1);
            boolean noFields = r.fields.keySet().stream().allMatch(k -> k.equals("token") || k.equals("_method")) && r.files.isEmpty();
            if (m.equals("DELETE") || (m.equals("POST") && noFields)) {
                if (!owner) {
                    return new Answer(403, obj("deleted", false, "message", "This action is unauthorized."));
                }
                s.threads().remove(t);
                return ok(obj("deleted", true, "message", "Thread deleted"));
            }
            if (r.has("message") || r.has("body") || r.has("content")) {
                return comment(r, u, t);
            }
            if (!owner) {
                return new Answer(403, obj("message", "This action is unauthorized."));
            }
            if (r.has("status") || r.has("status_id")) {
                t.put("status_id", num(r.get("status", "status_id"), num(t.get("status_id"), 1)));
            } else {
                t.put("group_recipients", new ArrayList<>(ids(r.all("group_recipients", "groups"))));
                t.put("recipients", new ArrayList<>(ids(r.all("recipients", "users"))));
            }
            return ok(obj("message", "Thread updated", "thread", threadJson(r, t)));
        }
        if (seg.length == 4 && seg[2].equals("messages")) {
            long id = num(seg[3], -1);
            for (Map<String, Object> t : s.threads()) {
                for (Map<String, Object> msg : maps(t.get("messages"))) {
                    if (num(msg.get("id"), -1) == id) {
                        boolean owner = admin(u) || num(msg.get("user_id"), -2) == num(u.get("id"), -1);
                        if (!owner) {
                            return new Answer(403, obj("deleted", false, "message", "This action is unauthorized."));
                        }
                        maps(t.get("messages")).remove(msg);
                        return ok(obj("deleted", true, "message", "Message deleted"));
                    }
                }
            }
            return new Answer(404, obj("deleted", false, "message", "No query results for model [App\\Models\\Message] " + id));
        }
        return null;
    }

    private Answer listThreads(Req r, Map<String, Object> u) {
        String search = r.get("search");
        List<Long> groups = ids(r.all("group"));
        List<Long> authors = ids(r.all("author"));
        long status = num(r.get("status"), -1);
        String start = r.get("start");
        String end = r.get("end");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : StubServer.sorted(s.threads(), Comparator.comparingLong(x -> -num(x.get("id"), 0)))) {
            if (!visible(t, u)) {
                continue;
            }
            if (search != null && !search.isEmpty()) {
                String k = search.toLowerCase();
                boolean found = str(t.get("subject")).toLowerCase().contains(k);
                for (Map<String, Object> msg : maps(t.get("messages"))) {
                    found |= msg.get("body") != null && str(msg.get("body")).toLowerCase().contains(k);
                }
                if (!found) {
                    continue;
                }
            }
            if (!groups.isEmpty() && groups.stream().noneMatch(g -> containsId(t.get("group_recipients"), g))) {
                continue;
            }
            if (!authors.isEmpty() && !authors.contains(num(t.get("user_id"), -1))) {
                continue;
            }
            if (status > 0 && num(t.get("status_id"), -1) != status) {
                continue;
            }
            String day = str(t.get("created_at")).substring(0, 10);
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) {
                continue;
            }
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) {
                continue;
            }
            hits.add(t);
        }
        long per = Math.max(1, num(s.board.get("per_page"), 10));
        long page = Math.max(1, num(r.get("page"), 1));
        int from = (int) Math.min(hits.size(), (page - 1) * per);
        int to = (int) Math.min(hits.size(), page * per);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : hits.subList(from, to)) {
            data.add(threadJson(r, t));
        }
        String next = null;
        if (to < hits.size()) {
            StringBuilder q = new StringBuilder();
            for (String pair : (r.rawQuery == null ? "" : r.rawQuery).split("&")) {
                if (!pair.isEmpty() && !pair.startsWith("page=")) {
                    q.append(pair).append('&');
                }
            }
            next = r.origin + StubServer.API_ROOT + r.path + "?" + q + "page=" + (page + 1);
        }
        long last = Math.max(1, (hits.size() + per - 1) / per);
        return ok(obj("threads", obj("current_page", page, "data", data, "next_page_url", next,
                "per_page", per, "last_page", last, "total", (long) hits.size())));
    }

    private Answer createInfo(Req r) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> unit : s.units) {
            List<Object> members = new ArrayList<>();
            for (Object id : list(unit.get("members"))) {
                Map<String, Object> m = s.user(num(id, -1));
                if (active(m)) {
                    members.add(obj("id", m.get("id"), "name", m.get("name")));
                }
            }
            groups.add(obj("id", unit.get("id"), "name", unit.get("tw_name"), "app_public", unit.get("public"), "users", members));
        }
        List<Object> users = new ArrayList<>();
        for (Map<String, Object> m : s.users) {
            if (active(m)) {
                users.add(obj("id", m.get("id"), "name", m.get("name")));
            }
        }
        return ok(obj("groups", groups, "users", users));
    }

    /** Stores the uploaded parts as files of the thread's message. */
    private List<Object> store(Req r, Map<String, Object> t, Map<String, Object> msg) throws IOException {
        List<Object> files = new ArrayList<>();
        long fileId = nextId("files");
        for (Req.Part part : r.files) {
            String original = part.filename == null || part.filename.isEmpty() ? "file" : part.filename;
            original = original.substring(original.lastIndexOf('/') + 1);
            String stored = "upload_" + fileId + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(s.filesDir, stored).toPath(), part.data);
            String mime = part.contentType == null || part.contentType.startsWith("application/octet-stream")
                    ? StubServer.mimeOf(original) : part.contentType;
            files.add(obj("id", fileId, "file", stored, "original_name", original, "mime_type", mime));
            s.uploads.add(obj("thread_id", t.get("id"), "message_id", msg.get("id"), "file_id", fileId,
                    "field", part.field, "original_name", original, "stored", stored, "mime_type", mime,
                    "size", (long) part.data.length));
            fileId++;
        }
        return files;
    }

    private Answer createThread(Req r, Map<String, Object> u) throws IOException {
        String subject = r.get("subject");
        if (subject == null || subject.trim().isEmpty()) {
            return new Answer(422, obj("message", "The subject field is required."));
        }
        String now = StubServer.now();
        Map<String, Object> t = obj("id", nextId(null), "subject", subject, "user_id", u.get("id"), "status_id", 1L,
                "created_at", now,
                "group_recipients", new ArrayList<>(ids(r.all("group_recipients", "groups"))),
                "recipients", new ArrayList<>(ids(r.all("recipients", "users"))),
                "messages", new ArrayList<>());
        Map<String, Object> msg = obj("id", nextId("messages"), "user_id", u.get("id"),
                "body", r.get("message", "body", "content"), "created_at", now, "files", new ArrayList<>());
        msg.put("files", store(r, t, msg));
        list(t.get("messages")).add(msg);
        s.threads().add(t);
        return ok(obj("message", "Thread created", "data", threadJson(r, t)));
    }

    private Answer comment(Req r, Map<String, Object> u, Map<String, Object> t) throws IOException {
        Map<String, Object> msg = obj("id", nextId("messages"), "user_id", u.get("id"),
                "body", r.get("message", "body", "content"), "created_at", StubServer.now(), "files", new ArrayList<>(),
                "group_recipients", new ArrayList<>(ids(r.all("group_recipients", "groups"))),
                "recipients", new ArrayList<>(ids(r.all("recipients", "users"))));
        msg.put("files", store(r, t, msg));
        list(t.get("messages")).add(msg);
        return ok(obj("message", "Message created", "data", messageJson(r, t, msg)));
    }

    // ---- register web page (WebActivity / RegisterPage) ----

    Page register(Req r) {
        String self = r.origin + r.path;
        if (r.method.equals("POST")) {
            String name = r.get("name");
            String email = r.get("email");
            String password = r.get("password");
            String error = null;
            if (name == null || name.trim().isEmpty() || email == null || !email.contains("@")) {
                error = "Please enter a name and an e-mail address.";
            } else if (password == null || password.length() < 6) {
                error = "The password needs at least 6 characters.";
            } else if (userByAccount(email) != null) {
                error = "This e-mail address is already registered.";
            }
            if (error != null) {
                return new Page(200, form(error, name, email), null);
            }
            long id = 0;
            for (Map<String, Object> u : s.users) {
                id = Math.max(id, num(u.get("id"), 0));
            }
            s.users.add(obj("id", id + 1, "account", email.trim(), "email", email.trim(), "password", password,
                    "name", name.trim(), "role", "一般會員", "status", 1L, "avatar", null));
            return new Page(302, "", self + "?success=1");
        }
        if ("1".equals(r.get("success"))) {
            return new Page(200, html("<h2>Registered</h2><p>Your account is ready. You can log in now.</p>"), null);
        }
        return new Page(200, form(null, "", ""), null);
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Register</title></head><body style=\"font-family:sans-serif;margin:16px\">" + body + "</body></html>";
    }

    private static String form(String error, String name, String email) {
        return html("<h2>Register</h2>" + (error == null ? "" : "<p style=\"color:#c0392b\">" + esc(error) + "</p>")
                + "<form method=\"post\">"
                + "<p><label>Name<br><input name=\"name\" value=\"" + esc(name) + "\"></label></p>"
                + "<p><label>E-mail<br><input name=\"email\" type=\"email\" value=\"" + esc(email) + "\"></label></p>"
                + "<p><label>Password<br><input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Register</button></p></form>");
    }
}
