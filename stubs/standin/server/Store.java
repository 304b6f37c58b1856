// Stand-in for the app's server: its data. The tables of seed.json live here as Gson objects and
// change in memory for the life of the process; sessions (uid -> skey) too. Callers hold its lock.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Store {
    static final String BAD_SESSION = "登录已失效，请重新登录";

    /** A refused call: the message for the user and, over HTTP, its eid. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int eid;

        Fail(int eid, String msg) {
            super(msg);
            this.eid = eid;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    final JsonObject db;
    private final Map<Integer, String> sessions = new HashMap<>();
    private int lastId = 1000;

    private final String seedPath;

    Store(String seedPath) throws IOException {
        this.seedPath = seedPath;
        db = new JsonObject();
        reload();
    }

    /** Back to the seed: its data, no sessions. */
    void reload() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new ArrayList<>(db.keySet())) {
            db.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            db.add(e.getKey(), e.getValue());
        }
        sessions.clear();
        lastId = 1000;
    }

    int nextId() {
        return ++lastId;
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose key reads as the value, or null. */
    JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && str(o, key).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String table, String key, Object value, String msg) {
        JsonObject o = find(table, key, value);
        if (o == null) {
            throw new Fail(404, msg);
        }
        return o;
    }

    JsonObject account(int uid) {
        return find("accounts", "uid", uid);
    }

    /** The account of a valid session; else the session failure. */
    JsonObject check(int uid, String skey) {
        if (skey == null || !skey.equals(sessions.get(uid))) {
            throw new Fail(1001, BAD_SESSION);
        }
        return account(uid);
    }

    String newSession(int uid) {
        String skey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uid, skey);
        return skey;
    }

    void endSession(int uid) {
        sessions.remove(uid);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The object under the key, or null. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    /** The text's integer, 0 when it is none. */
    static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the JSON array holds the value (compared as text). */
    static boolean has(JsonArray a, Object value) {
        if (a != null) {
            for (JsonElement e : a) {
                if (e.getAsString().equals(String.valueOf(value))) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** Adds or removes the value of the JSON array (a set); answers the array's size. */
    static int toggle(JsonArray a, Object value, boolean on) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(String.valueOf(value))) {
                a.remove(i);
            }
        }
        if (on) {
            a.add(String.valueOf(value));
        }
        return a.size();
    }

    /** A new object holding the named keys of the source that it has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AI comment stand-in: it names the text's character count and paragraph count. */
    static String comment(String text) {
        int words = 0;
        int paragraphs = 0;
        for (String p : text.split("\n")) {
            String t = p.replaceAll("\\s", "");
            if (!t.isEmpty()) {
                paragraphs++;
                words += t.length();
            }
        }
        return "全文共" + words + "字，分" + paragraphs + "段。" + (words < 100 ? "内容较短，可以写得更具体些。" : "内容充实，层次清楚。");
    }
}
