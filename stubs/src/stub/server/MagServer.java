/*
 * Stand-in for the site's server (not the real one: written for this project from the app's callers).
 * A plain JDK HTTP server on a loopback port that keeps users, sessions, site/page/tab config, ads,
 * circles and forum boards, threads, shows, comments, applauds, collections, follows, notifications,
 * chat letters and uploaded files in memory, seeded from stubs/server/data.json (system property
 * magappx.server.data may name another file). Every path answers from that store and every path that
 * adds, changes or deletes changes it. Answers use the site's envelope
 * {"success","code":"100"|error,"msg","data","list"} (plus the extra top-level keys a screen reads);
 * lists page by p/step; an unknown path answers success:false code "404". Paths that need a login answer
 * code "1001" without a valid token (cookie "token", param "token" or the app's user agent). Payments,
 * recharges, red packets and paid content answer code "200001" (insufficient balance): nothing is bought.
 * Uploads (multipart params, OSS-style PUT, Qiniu-style form POST) keep the bytes and answer a URL on
 * this server, served back by GET /file/...; SMS codes are not sent: the code is told in msg.
 * Use: MagServer s = MagServer.start(0); s.url(); s.stop();  or  java stub.server.MagServer 8765
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MagServer {

    /** One path's handler: answers a JSONObject (envelope), a String (an HTML page) or a Blob (a file). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: {"success":false,"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: merged query/form/multipart params, uploaded files and the caller's session. */
    public static class Req {
        final MagServer srv;
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Blob> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String agent = "";
        byte[] body = new byte[0];

        Req(MagServer srv, String method, String path) {
            this.srv = srv;
            this.method = method;
            this.path = path;
        }

        public String str(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        public String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(str(k, "" + def).trim());
            } catch (NumberFormatException e) {
                return (int) Double.parseDouble(str(k, "" + def).trim());
            }
        }

        public String need(String k, String what) {
            String v = str(k);
            if (v == null) {
                throw new Fail("-1", "请填写" + what);
            }
            return v;
        }

        public boolean flag(String k) {
            String v = str(k, "");
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        /** The session token: cookie "token", param "token" or the app's user agent "...|android|TOKEN". */
        public String token() {
            String t = cookies.get("token");
            if (t == null || !srv.sessions.containsKey(t)) {
                t = str("token");
            }
            if ((t == null || !srv.sessions.containsKey(t)) && agent.contains("|android|")) {
                t = agent.substring(agent.lastIndexOf('|') + 1).trim();
            }
            return t;
        }

        /** The logged-in user, or null. */
        public JSONObject user() {
            String t = token();
            Integer id = t == null ? null : srv.sessions.get(t);
            return id == null ? null : srv.db.get("users", id);
        }

        /** The logged-in user; without one the request ends with code 1001. */
        public JSONObject me() {
            JSONObject u = user();
            if (u == null) {
                throw new Fail("1001", "请先登录");
            }
            return u;
        }

        public int myId() {
            JSONObject u = user();
            return u == null ? 0 : u.getIntValue("id");
        }
    }

    /** The in-memory store: named tables of JSON rows with an "id" column, seeded from data.json. */
    public static class Store {
        final JSONObject root;

        Store(JSONObject root) {
            this.root = root;
        }

        public JSONArray table(String name) {
            JSONArray t = root.getJSONArray(name);
            if (t == null) {
                t = new JSONArray();
                root.put(name, t);
            }
            return t;
        }

        public JSONObject obj(String name) {
            JSONObject o = root.getJSONObject(name);
            if (o == null) {
                o = new JSONObject();
                root.put(name, o);
            }
            return o;
        }

        public List<JSONObject> rows(String name) {
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < table(name).size(); i++) {
                out.add(table(name).getJSONObject(i));
            }
            return out;
        }

        public JSONObject get(String name, Object id) {
            return find(name, "id", id);
        }

        public JSONObject find(String name, String key, Object value) {
            if (value == null) {
                return null;
            }
            for (JSONObject o : rows(name)) {
                if (String.valueOf(value).equals(o.getString(key))) {
                    return o;
                }
            }
            return null;
        }

        public List<JSONObject> where(String name, Object... keyValues) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : rows(name)) {
                boolean all = true;
                for (int i = 0; i < keyValues.length; i += 2) {
                    all &= String.valueOf(keyValues[i + 1]).equals(o.getString((String) keyValues[i]));
                }
                if (all) {
                    out.add(o);
                }
            }
            return out;
        }

        public JSONObject add(String name, JSONObject row) {
            int max = 0;
            for (JSONObject o : rows(name)) {
                max = Math.max(max, o.getIntValue("id"));
            }
            row.put("id", max + 1);
            if (!row.containsKey("create_time")) {
                row.put("create_time", now());
            }
            table(name).add(row);
            return row;
        }

        public boolean remove(String name, JSONObject row) {
            return row != null && table(name).remove(row);
        }
    }

    final HttpServer http;
    final Store db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Blob> fileStore = new HashMap<>();
    final String base;

    private MagServer(int port) throws IOException {
        db = new Store(JSON.parseObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        SiteRoutes.register(this);
        ContentRoutes.register(this);
        UserRoutes.register(this);
        MoreRoutes.register(this);
        ImRoutes.register(this);
        CircleRoutes.register(this);
        MediaRoutes.register(this);
        JSONObject seedFiles = db.obj("files");
        for (String key : seedFiles.keySet()) {
            byte[] bytes = java.util.Base64.getDecoder().decode(seedFiles.getString(key));
            fileStore.put(key, new Blob(contentType(key), bytes));
        }
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a stand-in on the loopback port (0: any free port). */
    public static MagServer start(int port) throws IOException {
        return new MagServer(port);
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        MagServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("magappx server stand-in at " + s.url() + " (data " + dataFile() + ")");
    }

    static File dataFile() {
        String p = System.getProperty("magappx.server.data");
        if (p != null) {
            return new File(p);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server/data.json").exists()) {
            dir = dir.getParentFile();
        }
        return new File(dir == null ? new File("") : dir, "stubs/server/data.json");
    }

    void on(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    // ---- answers ----

    public static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("code", "100");
        o.put("msg", "成功");
        return o;
    }

    public static JSONObject ok(Object data) {
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    public static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** The payment answer: nothing is bought or paid for by the stand-in. */
    public static JSONObject unpaid() {
        return fail("200001", "余额不足，未支付");
    }

    /** The p/step page of rows, as "list" of an ok answer. */
    public static JSONObject page(Req r, List<?> rows) {
        JSONObject o = ok();
        o.put("list", slice(r, rows));
        return o;
    }

    public static JSONArray slice(Req r, List<?> rows) {
        int step = Math.max(1, r.num("step", 20));
        int p = Math.max(1, r.num("p", 1));
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * step; i < rows.size() && i < p * step; i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String timeStr(int t) {
        int d = now() - t;
        if (d < 60) {
            return "刚刚";
        } else if (d < 3600) {
            return d / 60 + "分钟前";
        } else if (d < 86400) {
            return d / 3600 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t * 1000L));
    }

    /** Keeps uploaded bytes and answers their URL on this server. */
    String keep(String key, Blob b) {
        key = key.replaceAll("[^A-Za-z0-9._/-]", "_").replaceAll("^/+", "");
        fileStore.put(key, b);
        return base + "/file/" + key;
    }

    String newKey(String name) {
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        return "upload/" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        Req r = new Req(this, ex.getRequestMethod(), ex.getRequestURI().getPath());
        try {
            read(ex, r);
            synchronized (db) {
                answer = dispatch(r);
            }
        } catch (Fail f) {
            answer = fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = fail("500", "服务器错误: " + e);
        }
        if (answer instanceof String && "1".equals(r.str("html_response_json"))) {
            answer = ok(answer);
        }
        byte[] out;
        String type;
        if (answer instanceof Blob) {
            out = ((Blob) answer).bytes;
            type = ((Blob) answer).type;
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            JSONObject o = (JSONObject) answer;
            Object cookie = o.remove("_cookie");
            if (cookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "token=" + cookie + "; Path=/");
            }
            Object raw = o.remove("_raw");
            out = JSON.toJSONString(raw != null ? raw : o, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (r.params.containsKey("_etag")) {
            ex.getResponseHeaders().set("ETag", r.params.get("_etag"));
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        }
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        String path = r.path.replaceAll("/+", "/");
        if (path.startsWith("/file/")) {
            Blob b = fileStore.get(path.substring(6));
            return b != null ? b : fail("404", "文件不存在");
        }
        if ("PUT".equals(r.method)) {
            // OSS-style upload: PUT /bucket/key with the bytes as body
            String key = path.substring(1);
            key = key.contains("/") ? key.substring(key.indexOf('/') + 1) : key;
            String url = keep(key, new Blob(contentType(key), r.body));
            // A real OSS PUT returns an empty body and an ETag that is the MD5 of the content.
            // This stub's ETag is a hex of Arrays.hashCode over the body, and it also returns a
            // JSON envelope with the picture info, key and URL. It never checks the request's
            // Authorization signature, whereas OSS rejects an unsigned write to a private bucket.
            r.params.put("_etag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body)) + "\"");
            JSONObject data = SiteRoutes.picInfo(r.body);
            data.put("key", key);
            data.put("url", url);
            return ok(data);
        }
        // Real Qiniu form uploads reject a missing or invalid token field; this stub ignores the
        // token. When no key is given, Qiniu names the file by its content hash, while this stub
        // makes a random upload/ key.
        if (("/".equals(path) || "/qiniu".equals(path)) && "POST".equals(r.method) && r.files.containsKey("file")) {
            // Qiniu-style form upload: fields token, key, file
            Blob b = r.files.get("file");
            String key = r.str("key", newKey(null));
            keep(key, b);
            JSONObject data = SiteRoutes.picInfo(b.bytes);
            data.put("w", data.get("width"));
            data.put("h", data.get("height"));
            JSONObject o = new JSONObject(true);
            o.put("key", key);
            // Qiniu's hash is its own content etag, not a hex of Arrays.hashCode. Its default
            // answer holds only hash and key, without the data object with width, height, w and h
            // that this stub adds.
            o.put("hash", Integer.toHexString(java.util.Arrays.hashCode(b.bytes)));
            o.put("data", data);
            JSONObject wrap = new JSONObject();
            wrap.put("_raw", o);
            return wrap;
        }
        Handler h = routes.get(path.toLowerCase(Locale.ROOT));
        if (h == null) {
            return fail("404", "接口不存在: " + path);
        }
        return h.handle(r);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    private void read(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, r.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        String agent = ex.getRequestHeaders().getFirst("User-Agent");
        r.agent = agent == null ? "" : agent;
        r.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded") || (!type.contains("json") && !"PUT".equals(r.method))) {
            form(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type.contains("json") && r.body.length > 0) {
            JSONObject o = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
            for (String k : o.keySet()) {
                r.params.put(k, o.getString(k));
            }
        }
    }

    static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, String boundary) {
        byte[] b = r.body;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null && file != null) {
                r.files.put(name, new Blob(contentType(file), part));
                r.params.put(name + ".filename", file);
            } else if (name != null) {
                r.params.put(name, new String(part, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
