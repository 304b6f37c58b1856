// Stand-in for the app's server: its HTTP calls, routed by path (the host is ignored). Answers are
// {"eid":0,...} for an object, {"eid":0,"data":[...]} for a list, {"eid":n,"emsg":"..."} for a
// failure; a few callers read a raw body, noted at their path. null = 404 (pictures, pages...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.Store.Fail;
import static standin.server.Store.list;
import static standin.server.Store.num;
import static standin.server.Store.pick;
import static standin.server.Store.str;

class HttpCalls {
    private final Store store;
    private final StandInServer server;

    HttpCalls(Store store, StandInServer server) {
        this.store = store;
        this.server = server;
    }

    String handle(String method, String path, Map<String, String> p, String body) {
        if (path.equals("/zuowen") || path.equals("/zuowen/")) {
            StandInServer.log(body);
            return ok(null);
        }
        if (path.equals("/ver/listyqapp")) {
            JsonArray versions = new JsonArray();
            for (JsonElement e : store.table("versions")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("size", apk(str(v, "vername")).length);
                versions.add(v);
            }
            return data(versions);
        }
        if (!path.matches("/(zuowen2?|essay|api|v2)/.*")) {
            return null;
        }
        try {
            JsonObject me = store.check(arg(p, "uid"), p.get("skey"));
            JsonElement r = route(method, path.substring(path.lastIndexOf('/') + 1), me, p, body);
            if (r == null) {
                return null;
            }
            if (path.endsWith("/zuowengroup") && p.containsKey("tid")) {
                return r.toString();
            }
            return r.isJsonArray() ? data(r.getAsJsonArray()) : ok(r.getAsJsonObject());
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("eid", e instanceof Fail ? ((Fail) e).eid : 400);
            o.addProperty("emsg", e instanceof Fail ? e.getMessage() : "请求参数错误");
            return o.toString();
        }
    }

    private JsonElement route(String method, String name, JsonObject me, Map<String, String> p, String body) {
        int uid = num(me, "uid");
        switch (name) {
            case "pg":
                return correctionRequest(me, p.get("tid"));
            case "pay":
                return prepay(p.getOrDefault("goods", ""));
            case "orguser":
                return orgUser(me, p.getOrDefault("orgreg", "").trim());
            case "ticket":
                return ticket(me, p.getOrDefault("ticket", "").trim());
            case "orgclass":
                return orgClass(method, me, p);
            case "classzuowen":
                return classCompositions(method, uid, p);
            case "zuowengroup":
                return groups(method, uid, p);
            case "classroom":
                return classrooms(method, uid, p);
            case "roomexercise":
                return exercises(method, uid, p);
            case "comment":
                JsonObject a = answer(uid, arg(p, "ecid"), p.containsKey("part") ? arg(p, "part") : arg(p, "tmid"), arg(p, "userid"));
                if (!teaches(store, uid, arg(p, "userid"))) {
                    throw new Fail(403, "只有老师可以评分");
                }
                a.addProperty("star", arg(p, "star"));
                a.addProperty("comment", p.getOrDefault("txt", ""));
                return new JsonObject();
            case "tongbulianxi":
                return syncExercises(me, p);
            case "ncourse":
                return course(p);
            case "penbook":
                return penBooks(method, uid, p, body);
            case "pen":
                if (!Store.has(store.table("pens"), p.getOrDefault("mac", "").toUpperCase())) {
                    throw new Fail(2001, "未登记的智能笔");
                }
                return new JsonObject();
            case "hwr":
                return recognize(body);
            case "hwreval":
                return evaluate(body);
            case "words":
                return word(p.getOrDefault("word", "").trim(), p.getOrDefault("course", "chinese"));
            case "noteitem":
                return noteItem(uid, p.get("type"), arg(p, "page"));
            case "match":
                JsonArray matches = store.table("matches");
                return matches.size() == 0 ? new JsonArray() : pick(matches.get(matches.size() - 1).getAsJsonObject(), "matid", "title");
            case "matchzuowen":
                return matchEntries(method, uid, p);
            case "matchvote":
                return matchVote(uid, p);
            case "video":
                JsonObject video = new JsonObject();
                video.addProperty("path", str(store.need("lessons", "levelID", p.get("levelid"), "没有找到该课程的视频"), "video"));
                return video;
            default:
                return null;
        }
    }

    private static String ok(JsonObject fields) {
        JsonObject o = new JsonObject();
        o.addProperty("eid", 0);
        if (fields != null) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o.toString();
    }

    private static String data(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("eid", 0);
        o.add("data", list);
        return o.toString();
    }

    private static int arg(Map<String, String> p, String key) {
        return Store.toInt(p.get(key));
    }

    /** Whether the teacher has the pupil in one of the teacher's classes. */
    static boolean teaches(Store store, int teacher, int pupil) {
        for (JsonElement e : store.table("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "teacher") == teacher && Store.has(list(c, "members"), pupil)) {
                return true;
            }
        }
        return false;
    }

    /** The APK of a listed version (GET /apk/<vername>.apk): a small zip of generated bytes; else null. */
    byte[] apk(String vername) {
        if (store.find("versions", "vername", vername) == null) {
            return null;
        }
        try {
            // Unlike a real Android package, this zip carries no signature, its manifest is plain
            // text rather than compiled binary XML, and its classes.dex is random bytes seeded
            // from the vername. Android's installer would therefore refuse it. What it does keep
            // is a stable size and stable bytes for each listed vername.
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                byte[] dex = new byte[4096];
                new Random(vername.hashCode()).nextBytes(dex);
                for (String n : new String[]{"AndroidManifest.xml", "classes.dex"}) {
                    ZipEntry e = new ZipEntry(n);
                    e.setTime(0);
                    z.putNextEntry(e);
                    z.write(n.endsWith("xml") ? ("<manifest versionName=\"" + vername + "\"/>").getBytes() : dex);
                }
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the composition is an entry of a match (anyone may read it). */
    static boolean inMatch(Store store, int tid) {
        for (JsonElement m : store.table("matches")) {
            for (JsonElement e : list(m.getAsJsonObject(), "entries")) {
                if (num(e.getAsJsonObject(), "tid") == tid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * GET: the match's entries {tid, vote, title, name}, most votes first (page from 1, size a page);
     * POST enters the user's own composition tid, once.
     */
    private JsonElement matchEntries(String method, int uid, Map<String, String> p) {
        JsonArray entries = list(store.need("matches", "matid", p.get("matid"), "比赛不存在"), "entries");
        if (method.equals("POST")) {
            JsonObject t = store.need("tasks", "tid", arg(p, "tid"), "作文不存在");
            if (num(t, "uid") != uid) {
                throw new Fail(403, "只能用自己的作文参赛");
            }
            if (inMatch(store, num(t, "tid"))) {
                throw new Fail("这篇作文已经参赛了");
            }
            JsonObject e = new JsonObject();
            e.addProperty("tid", num(t, "tid"));
            e.add("voters", new JsonArray());
            entries.add(e);
            return new JsonObject();
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : entries) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> list(b, "voters").size() - list(a, "voters").size());
        int size = Math.max(1, arg(p, "size"));
        int from = (Math.max(1, arg(p, "page")) - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = from; i < sorted.size() && i < from + size; i++) {
            JsonObject t = store.find("tasks", "tid", num(sorted.get(i), "tid"));
            JsonObject o = new JsonObject();
            o.addProperty("tid", num(t, "tid"));
            o.addProperty("vote", String.valueOf(list(sorted.get(i), "voters").size()));
            o.addProperty("title", str(t, "title"));
            o.addProperty("name", str(store.account(num(t, "uid")), "name"));
            result.add(o);
        }
        return result;
    }

    /** One vote per user and entry: answers {vote: the entry's votes}. */
    private JsonObject matchVote(int uid, Map<String, String> p) {
        for (JsonElement e : list(store.need("matches", "matid", p.get("matid"), "比赛不存在"), "entries")) {
            JsonArray voters = list(e.getAsJsonObject(), "voters");
            if (num(e.getAsJsonObject(), "tid") == arg(p, "tid")) {
                if (Store.has(voters, uid)) {
                    throw new Fail("你已经投过票了");
                }
                voters.add(uid);
                JsonObject o = new JsonObject();
                o.addProperty("vote", voters.size());
                return o;
            }
        }
        throw new Fail(404, "作品不存在");
    }

    /** A pupil asks a teacher to correct the composition tid; it uses one of the account's corrections (vpg). */
    private JsonObject correctionRequest(JsonObject me, String tid) {
        JsonObject t = store.need("tasks", "tid", tid, "作文不存在");
        if (num(t, "uid") != num(me, "uid")) {
            throw new Fail(403, "作文不存在");
        }
        if (str(t, "status").matches("pgreq|pgend")) {
            throw new Fail(8006, "pgend".equals(str(t, "status")) ? "作文已批改" : "已申请批改");
        }
        if (num(me, "vpg") <= 0) {
            throw new Fail(8005, "老师批改次数不足");
        }
        me.addProperty("vpg", num(me, "vpg") - 1);
        t.addProperty("status", "pgreq");
        return pick(me, "vpg");
    }

    /** A WeChat prepay order for the goods; billing never confirms it, so the account's orders stay as they are. */
    private JsonObject prepay(String goods) {
        if (!goods.equals("vip")) {
            throw new Fail(400, "商品不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", "P" + store.nextId());
        o.addProperty("appid", "wx5c0b2e3f9d1a7e46");
        o.addProperty("partnerid", "1900000109");
        // Unlike an order from WeChat Pay, this prepayid is made here and never issued by WeChat's
        // ordering service. The sign is an MD5 of this JSON with no merchant key. WeChat's payment
        // SDK would therefore not accept the order if the app handed it on.
        o.addProperty("prepayid", "wx" + store.nextId());
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", Store.md5(str(o, "prepayid")).substring(0, 16));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("sign", Store.md5(o.toString()).toUpperCase());
        o.addProperty("paid", false);
        return o;
    }

    /** A right organisation code gives the account the teacher role and the organisation. */
    private JsonObject orgUser(JsonObject me, String code) {
        JsonObject org = store.find("orgs", "orgid", code);
        if (org == null) {
            throw new Fail(8001, "机构码不正确");
        }
        me.add("org", org.deepCopy());
        if (!Store.has(list(me, "roles"), "teacher")) {
            list(me, "roles").add("teacher");
        }
        return pick(org, "orgid", "orgname");
    }

    /** A redeem code, valid once, adds its AI points (vnumber) to the account. */
    private JsonObject ticket(JsonObject me, String code) {
        JsonObject t = store.find("tickets", "code", code);
        if (t == null) {
            throw new Fail(8003, "兑换码不存在");
        }
        if (t.has("usedby")) {
            throw new Fail(8004, "兑换码已被使用");
        }
        t.addProperty("usedby", num(me, "uid"));
        me.addProperty("vnumber", num(me, "vnumber") + num(t, "vnumber"));
        JsonObject o = new JsonObject();
        o.addProperty("vnumber", num(me, "vnumber"));
        return o;
    }

    private JsonObject myClass(int uid, String classid, boolean owner) {
        JsonObject c = store.need("classes", "classid", classid, "班级不存在");
        if (num(c, "teacher") != uid && (owner || !Store.has(list(c, "members"), uid))) {
            throw new Fail(403, "你不在这个班级中");
        }
        return c;
    }

    /** GET the user's classes; POST classname creates one, PUT classid+classname renames, DELETE classid. */
    private JsonElement orgClass(String method, JsonObject me, Map<String, String> p) {
        int uid = num(me, "uid");
        String name = p.getOrDefault("classname", "").trim();
        if (method.equals("GET")) {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (num(c, "teacher") == uid || Store.has(list(c, "members"), uid)) {
                    JsonObject o = pick(c, "classid", "classname", "orgname");
                    o.addProperty("users", list(c, "members").size());
                    o.addProperty("zuowens", list(c, "zuowens").size());
                    o.addProperty("teacher", str(store.account(num(c, "teacher")), "name"));
                    o.addProperty("nickname", str(me, "name"));
                    result.add(o);
                }
            }
            return result;
        }
        if (method.equals("DELETE")) {
            store.table("classes").remove(myClass(uid, p.get("classid"), true));
            return new JsonObject();
        }
        if (name.isEmpty()) {
            throw new Fail(400, "班级名称不能为空");
        }
        for (JsonElement e : store.table("classes")) {
            if (num(e.getAsJsonObject(), "teacher") == uid && str(e.getAsJsonObject(), "classname").equals(name)) {
                throw new Fail(8013, "班级名称不能重复");
            }
        }
        if (method.equals("PUT")) {
            myClass(uid, p.get("classid"), true).addProperty("classname", name);
            return new JsonObject();
        }
        if (!"teacher".equals(str(me, "role"))) {
            throw new Fail(403, "只有老师可以创建班级");
        }
        JsonObject c = new JsonObject();
        c.addProperty("classid", "C" + store.nextId());
        c.addProperty("classname", name);
        c.addProperty("teacher", uid);
        c.addProperty("orgname", str(Store.obj(me, "org"), "orgname"));
        store.table("classes").add(c);
        return pick(c, "classid", "classname");
    }

    /** POST sends a composition (tid) to a class (and group); GET lists a class's (group's) compositions. */
    private JsonElement classCompositions(String method, int uid, Map<String, String> p) {
        JsonObject c = myClass(uid, p.get("classid"), false);
        JsonArray sent = list(c, "zuowens");
        if (method.equals("GET")) {
            JsonArray result = new JsonArray();
            for (JsonElement e : sent) {
                JsonObject z = e.getAsJsonObject();
                JsonObject t = store.find("tasks", "tid", num(z, "tid"));
                if (t != null && (!p.containsKey("groupid") || str(z, "groupid").equals(p.get("groupid")))) {
                    JsonObject o = pick(t, "tid", "uid", "star", "time");
                    o.addProperty("name", str(t, "title"));
                    o.addProperty("nickName", str(store.account(num(t, "uid")), "name"));
                    o.addProperty("groupId", num(z, "groupid"));
                    JsonObject g = group(c, num(z, "groupid"));
                    o.addProperty("groupName", g == null ? "" : str(g, "groupname"));
                    o.addProperty("label1", str(t, "cateName"));
                    o.addProperty("label2", str(t, "subcateName"));
                    o.addProperty("label3", str(t, "levelName"));
                    result.add(o);
                }
            }
            return result;
        }
        JsonObject t = store.need("tasks", "tid", p.get("tid"), "作文不存在");
        if (num(t, "uid") != uid) {
            throw new Fail(403, "只能发送自己的作文");
        }
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (num(sent.get(i).getAsJsonObject(), "tid") == num(t, "tid")) {
                sent.remove(i);
            }
        }
        JsonObject z = new JsonObject();
        z.addProperty("tid", num(t, "tid"));
        z.addProperty("groupid", arg(p, "groupid"));
        sent.add(z);
        return new JsonObject();
    }

    private static JsonObject group(JsonObject c, int groupid) {
        for (JsonElement e : list(c, "groups")) {
            if (num(e.getAsJsonObject(), "groupid") == groupid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * GET classid: the class's groups (wrapped); GET tid: the groups of the user's classes as a RAW
     * array, mark 1 where the composition already is; POST classid+groupname makes a group.
     */
    private JsonElement groups(String method, int uid, Map<String, String> p) {
        if (method.equals("POST")) {
            JsonObject c = myClass(uid, p.get("classid"), true);
            String name = p.getOrDefault("groupname", "").trim();
            for (JsonElement e : list(c, "groups")) {
                if (str(e.getAsJsonObject(), "groupname").equals(name)) {
                    throw new Fail(8013, "分组名称不能重复");
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("groupid", store.nextId());
            g.addProperty("groupname", name);
            list(c, "groups").add(g);
            return g.deepCopy();
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("classes")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = p.containsKey("classid") ? str(c, "classid").equals(p.get("classid"))
                    : Store.has(list(c, "members"), uid);
            if (!mine) {
                continue;
            }
            myClass(uid, str(c, "classid"), false);
            for (JsonElement ge : list(c, "groups")) {
                JsonObject o = pick(ge.getAsJsonObject(), "groupid", "groupname");
                int count = 0;
                boolean has = false;
                for (JsonElement z : list(c, "zuowens")) {
                    if (num(z.getAsJsonObject(), "groupid") == num(o, "groupid")) {
                        count++;
                        has |= str(z.getAsJsonObject(), "tid").equals(p.get("tid"));
                    }
                }
                o.addProperty("zuowencount", count);
                o.addProperty("classid", str(c, "classid"));
                o.addProperty("classname", str(c, "classname"));
                o.addProperty("mark", has ? 1 : 0);
                result.add(o);
            }
        }
        return result;
    }

    /** POST classid+roomname opens a classroom; GET classid lists them; DELETE roomid closes one (pushed). */
    private JsonElement classrooms(String method, int uid, Map<String, String> p) {
        if (method.equals("DELETE")) {
            JsonObject r = store.need("rooms", "roomid", p.get("roomid"), "课堂不存在");
            JsonObject c = myClass(uid, str(r, "classid"), true);
            r.addProperty("status", 2);
            JsonObject push = new JsonObject();
            push.addProperty("roomid", num(r, "roomid"));
            for (JsonElement m : list(c, "members")) {
                server.push(m.getAsInt(), 3, push.toString());
            }
            return new JsonObject();
        }
        JsonObject c = myClass(uid, p.get("classid"), method.equals("POST"));
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("rooms")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (str(r, "classid").equals(str(c, "classid"))) {
                int n = 0;
                for (JsonElement x : store.table("exercises")) {
                    n += num(x.getAsJsonObject(), "roomid") == num(r, "roomid") ? 1 : 0;
                }
                r.addProperty("exercise", n);
                result.add(r);
            }
        }
        if (method.equals("GET")) {
            return result;
        }
        String name = p.getOrDefault("roomname", "").trim();
        for (JsonElement e : result) {
            if (str(e.getAsJsonObject(), "roomname").equals(name)) {
                throw new Fail(8013, "课名不能重复");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("roomid", store.nextId());
        r.addProperty("roomname", name);
        r.addProperty("classid", str(c, "classid"));
        r.addProperty("cdt", System.currentTimeMillis() / 1000);
        r.addProperty("status", 1);
        store.table("rooms").add(r);
        return pick(r, "roomid");
    }

    /** The classroom of an exercise, checked to be one the user teaches or learns in. */
    private JsonObject exerciseClass(int uid, JsonObject ex, boolean owner) {
        return myClass(uid, str(store.need("rooms", "roomid", num(ex, "roomid"), "课堂不存在"), "classid"), owner);
    }

    private JsonObject answer(int uid, int ecid, int tmid, int userid) {
        JsonObject ex = store.need("exercises", "ecid", ecid, "练习不存在");
        exerciseClass(uid, ex, false);
        for (JsonElement e : store.table("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "ecid") == ecid && num(a, "uid") == userid && num(a, "tmid") == tmid) {
                return a;
            }
        }
        throw new Fail(404, "还没有提交");
    }

    /** The title and text of one question of an exercise. */
    private String[] question(JsonObject ex, int tmid) {
        if (str(ex, "ectype").equals("xieduan")) {
            JsonArray parts = store.db.getAsJsonObject("parts").getAsJsonArray(str(ex, "v1"));
            JsonObject part = parts != null && tmid >= 1 && tmid <= parts.size() ? parts.get(tmid - 1).getAsJsonObject() : null;
            return new String[]{str(part, "partName"), str(part, "partIntro")};
        }
        JsonObject q = store.find(str(ex, "ectype").equals("tongbu") ? "tongbu" : "xieju", "id", tmid);
        return new String[]{str(q, "tile"), str(q, "description")};
    }

    /**
     * GET roomid: the room's exercises with the user's handed-in questions (ftm); GET ecid+userid
     * (+part or tmid): one pupil's answer; GET ecid+uv=timu: the questions with progress; GET
     * ecid+tmid or ecid+part: every pupil's answer to it. POST assigns an exercise, PUT sets its status.
     */
    private JsonElement exercises(String method, int uid, Map<String, String> p) {
        if (method.equals("POST")) {
            JsonObject room = store.need("rooms", "roomid", p.get("roomid"), "课堂不存在");
            myClass(uid, str(room, "classid"), true);
            JsonObject ex = new JsonObject();
            ex.addProperty("ecid", store.nextId());
            ex.addProperty("roomid", num(room, "roomid"));
            ex.addProperty("cdt", System.currentTimeMillis() / 1000);
            for (String k : new String[]{"ecname", "ectype", "v1", "v2"}) {
                ex.addProperty(k, p.getOrDefault(k, ""));
            }
            ex.addProperty("status", 1);
            store.table("exercises").add(ex);
            return pick(ex, "ecid");
        }
        if (!p.containsKey("ecid")) {
            JsonObject room = store.need("rooms", "roomid", p.get("roomid"), "课堂不存在");
            myClass(uid, str(room, "classid"), false);
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("exercises")) {
                JsonObject ex = e.getAsJsonObject();
                if (num(ex, "roomid") == num(room, "roomid")) {
                    JsonObject o = pick(ex, "roomid", "cdt", "ecid", "ecname", "ectype", "v1", "v2", "status");
                    JsonArray ftm = new JsonArray();
                    for (JsonElement ae : store.table("answers")) {
                        JsonObject a = ae.getAsJsonObject();
                        if (num(a, "ecid") == num(ex, "ecid") && num(a, "uid") == uid) {
                            ftm.add(pick(a, "cdt", "tmid", "star", "uts"));
                        }
                    }
                    o.add("ftm", ftm);
                    result.add(o);
                }
            }
            return result;
        }
        JsonObject ex = store.need("exercises", "ecid", p.get("ecid"), "练习不存在");
        if (method.equals("PUT")) {
            exerciseClass(uid, ex, true);
            ex.addProperty("status", arg(p, "status"));
            return new JsonObject();
        }
        JsonObject c = exerciseClass(uid, ex, false);
        int tmid = p.containsKey("part") ? arg(p, "part") : arg(p, "tmid");
        if (p.containsKey("userid")) {
            JsonObject a = answer(uid, num(ex, "ecid"), tmid, arg(p, "userid"));
            JsonObject o = pick(a, "tmid", "star", "uid", "content");
            o.addProperty("student", str(store.account(num(a, "uid")), "name"));
            o.addProperty("score", num(a, "star") * 2);
            o.addProperty("ecname", str(ex, "ecname"));
            o.addProperty("v1", str(ex, "v1"));
            JsonArray yaosu = new JsonArray();
            int n = 0;
            for (String s : str(a, "content").split("(?<=[。！？])")) {
                if (!s.trim().isEmpty()) {
                    JsonObject y = new JsonObject();
                    y.addProperty("name", "第" + (++n) + "句");
                    y.addProperty("content", s.trim());
                    yaosu.add(y);
                }
            }
            o.addProperty("yaosu", yaosu.toString());
            return o;
        }
        JsonArray members = list(c, "members");
        if ("timu".equals(p.get("uv"))) {
            JsonArray result = new JsonArray();
            for (String id : str(ex, "v2").split(",")) {
                int t = Store.toInt(id);
                int done = 0;
                for (JsonElement ae : store.table("answers")) {
                    done += num(ae.getAsJsonObject(), "ecid") == num(ex, "ecid") && num(ae.getAsJsonObject(), "tmid") == t ? 1 : 0;
                }
                String[] q = question(ex, t);
                JsonObject o = new JsonObject();
                o.addProperty("tmid", String.valueOf(t));
                o.addProperty("part", t);
                o.addProperty("ecname", str(ex, "ecname"));
                o.addProperty("title", q[0]);
                o.addProperty("content_disp", q[1]);
                o.addProperty("description", q[1]);
                o.addProperty("p", done + "/" + members.size());
                result.add(o);
            }
            return result;
        }
        JsonArray users = new JsonArray();
        for (JsonElement ae : store.table("answers")) {
            JsonObject a = ae.getAsJsonObject();
            if (num(a, "ecid") == num(ex, "ecid") && num(a, "tmid") == tmid) {
                JsonObject u = pick(a, "uid", "uts", "star", "content");
                u.addProperty("student", str(store.account(num(a, "uid")), "name"));
                u.addProperty("answer", str(a, "content"));
                users.add(u);
            }
        }
        if (str(ex, "ectype").equals("tongbu")) {
            return users;
        }
        String[] q = question(ex, tmid);
        JsonObject o = new JsonObject();
        o.addProperty("tmid", String.valueOf(tmid));
        o.addProperty("title", q[0]);
        o.addProperty("content_disp", q[1]);
        o.addProperty("answer_disp", str(store.find(str(ex, "ectype").equals("xieju") ? "xieju" : "tongbu", "id", tmid), "answer"));
        o.add("users", users);
        return o;
    }

    /**
     * The synchronous (tongbu) exercises: id: one question; grade=*: the user's grade; grade: its
     * units; gunitid: the unit's practices (a practise is a question id); practise+gunitid: its details.
     */
    private JsonElement syncExercises(JsonObject me, Map<String, String> p) {
        if (p.containsKey("id") || p.containsKey("practise")) {
            JsonObject q = store.need("tongbu", "id", p.containsKey("id") ? p.get("id") : p.get("practise"), "题目不存在");
            return p.containsKey("id") ? pick(q, "tile", "description", "picture")
                    : pick(q, "grade", "unitid", "tile", "cate", "level", "course", "practise", "stepid", "spec", "element");
        }
        String grade = p.getOrDefault("grade", "");
        JsonArray all = store.table("tongbu");
        if (grade.equals("*")) {
            JsonObject o = new JsonObject();
            boolean known = store.find("tongbu", "grade", str(me, "grade")) != null || all.size() == 0;
            o.addProperty("grade", known ? str(me, "grade") : str(all.get(0).getAsJsonObject(), "grade"));
            return o;
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : all) {
            JsonObject q = e.getAsJsonObject();
            if (p.containsKey("gunitid") ? str(q, "gunitid").equals(p.get("gunitid")) : str(q, "grade").equals(grade)) {
                JsonObject o = pick(q, p.containsKey("gunitid") ? new String[]{"course", "practise", "spec"}
                        : new String[]{"unitid", "unitname", "gunitid"});
                if (!result.contains(o)) {
                    result.add(o);
                }
            }
        }
        return result;
    }

    /** unitid: a unit's words; cid: a textbook's units; course+grade: the grade's textbooks. */
    private JsonArray course(Map<String, String> p) {
        if (p.containsKey("unitid")) {
            return list(store.need("units", "unitid", p.get("unitid"), "单元不存在"), "words").deepCopy();
        }
        JsonArray result = new JsonArray();
        boolean units = p.containsKey("cid");
        for (JsonElement e : store.table(units ? "units" : "books")) {
            JsonObject o = e.getAsJsonObject();
            if (units ? str(o, "cid").equals(p.get("cid"))
                    : str(o, "course").equals(p.getOrDefault("course", "")) && str(o, "grade").equals(p.getOrDefault("grade", ""))) {
                result.add(pick(o, "cid", "unitid", "name"));
            }
        }
        return result;
    }

    /**
     * The user's pen books (/v2/penbook and /zuowen2/penbook): GET pbid answers the book raw
     * ({eid, pbid, content...}), GET lists the books (of a type); POST makes one (query params, and a
     * JSON {"content"} body or a content= form field) answering pbid; PUT pbid replaces the content.
     */
    private JsonElement penBooks(String method, int uid, Map<String, String> p, String body) {
        String content = p.get("content");
        if (content == null && body.trim().startsWith("{")) {
            content = str(JsonParser.parseString(body).getAsJsonObject(), "content");
        }
        if (method.equals("POST")) {
            JsonObject b = new JsonObject();
            b.addProperty("pbid", store.nextId());
            b.addProperty("uid", uid);
            for (String k : new String[]{"type", "name", "brief", "source", "state", "score"}) {
                b.addProperty(k, p.getOrDefault(k, ""));
            }
            b.addProperty("content", content == null ? "[]" : content);
            b.addProperty("cdt", System.currentTimeMillis() / 1000);
            store.table("penbooks").add(b);
            return pick(b, "pbid");
        }
        if (!p.containsKey("pbid")) {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("penbooks")) {
                JsonObject b = e.getAsJsonObject();
                boolean typed = p.containsKey("type");
                if ((num(b, "uid") == uid || typed && num(b, "uid") == 0) && (!typed || str(b, "type").equals(p.get("type")))) {
                    result.add(b.deepCopy());
                }
            }
            return result;
        }
        JsonObject b = store.need("penbooks", "pbid", p.get("pbid"), "本子不存在");
        if (num(b, "uid") != uid && num(b, "uid") != 0) {
            throw new Fail(403, "本子不存在");
        }
        if (method.equals("DELETE")) {
            store.table("penbooks").remove(b);
        } else if (method.equals("PUT")) {
            for (String k : new String[]{"name", "brief", "state", "score"}) {
                if (p.containsKey(k)) {
                    b.addProperty(k, p.get(k));
                }
            }
            if (content != null) {
                b.addProperty("content", content);
            }
        } else {
            return b.deepCopy();
        }
        return new JsonObject();
    }

    /**
     * Handwriting: body = pages [{page, dots:[{type,X,Y}]}] (type 2 ends a stroke). Along a page's line a
     * stroke joins the current character while it overlaps the character's left-to-right span (a fifth
     * of the character's size to spare) and stays within one size of it top to bottom (size: its larger
     * side), else it starts the next one. Debian's zinnia reads every character in one process; each
     * gives its best candidate.
     */
    private JsonObject recognize(String body) {
        StringBuilder chars = new StringBuilder();
        int strokes = 0;
        for (JsonElement pe : JsonParser.parseString(body).getAsJsonArray()) {
            List<List<int[]>> group = new ArrayList<>();
            int[] box = null;
            List<int[]> stroke = new ArrayList<>();
            for (JsonElement de : list(pe.getAsJsonObject(), "dots")) {
                JsonObject d = de.getAsJsonObject();
                if (num(d, "type") != 2) {
                    stroke.add(new int[]{num(d, "X"), num(d, "Y"), num(d, "X"), num(d, "Y")});
                    continue;
                }
                if (stroke.isEmpty()) {
                    continue;
                }
                strokes++;
                int[] s = stroke.stream().reduce(HttpCalls::union).get();
                int size = box == null ? 0 : Math.max(box[2] - box[0], box[3] - box[1]);
                boolean joins = box != null && s[0] <= box[2] + size / 5 && s[2] >= box[0] - size / 5 && s[1] <= box[3] + size && s[3] >= box[1] - size;
                if (!joins) {
                    character(chars, group, box);
                }
                box = joins ? union(box, s) : s;
                group.add(stroke);
                stroke = new ArrayList<>();
            }
            character(chars, group, box);
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", zinnia(chars.toString()));
        o.addProperty("strokes", strokes);
        return o;
    }

    private static int[] union(int[] a, int[] b) {
        return new int[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3])};
    }

    /**
     * Appends zinnia's line for the strokes, then empties them. zinnia scales each axis to the frame, so
     * the frame is a square whose side is the box's larger side, the strokes centred in it.
     */
    private static void character(StringBuilder chars, List<List<int[]>> strokes, int[] box) {
        if (strokes.isEmpty()) {
            return;
        }
        int side = Math.max(1, Math.max(box[2] - box[0], box[3] - box[1]));
        int left = box[0] - (side - (box[2] - box[0])) / 2;
        int top = box[1] - (side - (box[3] - box[1])) / 2;
        chars.append("(character (width ").append(side).append(")(height ").append(side).append(")(strokes");
        for (List<int[]> stroke : strokes) {
            chars.append(" (");
            for (int[] p : stroke) {
                chars.append('(').append(p[0] - left).append(' ').append(p[1] - top).append(')');
            }
            chars.append(')');
        }
        chars.append("))\n");
        strokes.clear();
    }

    /** The best candidate of each character line, read by zinnia with Debian's simplified Chinese model. */
    private static String zinnia(String chars) {
        try {
            Path in = Files.createTempFile("hwr", ".txt");
            Files.writeString(in, chars);
            Process p = new ProcessBuilder("zinnia", "-m", "/usr/share/tegaki/models/zinnia/handwriting-zh_CN.model", "-n", "1", in.toString()).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            Files.delete(in);
            StringBuilder text = new StringBuilder();
            for (String line : out.split("\n")) {
                if (!line.startsWith("Answer:") && line.contains(" ")) {
                    text.append(line, 0, line.indexOf(' '));
                }
            }
            return text.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject word(String word, String course) {
        JsonObject w = null;
        for (JsonElement e : store.table("words")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "word").equalsIgnoreCase(word) && str(o, "course").equals(course)) {
                w = o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("exist", w != null);
        o.addProperty("entitytype", str(w, "entitytype"));
        o.addProperty("explain", str(w, "explain"));
        return o;
    }

    /** The items printed on a page of a note book type; an unknown page gets an empty book. */
    private JsonObject noteItem(int uid, String type, int page) {
        for (JsonElement e : store.table("penbooks")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "type").equals(type) && num(b, "page") == page && (num(b, "uid") == uid || num(b, "uid") == 0)) {
                return pick(b, "pbid", "content", "page", "type");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("pbid", store.nextId());
        b.addProperty("uid", uid);
        b.addProperty("type", type);
        b.addProperty("page", page);
        b.addProperty("content", "[]");
        store.table("penbooks").add(b);
        return pick(b, "pbid", "content", "page", "type");
    }

    /**
     * A plain stand-in for the character-evaluation service (no served package compares a handwritten
     * character with its standard; the word asked for is not looked at): body = the written dots
     * [{type,X,Y}] (type 2 ends a stroke). Each stroke scores 60 + 40 x its straightness (start-to-end
     * distance / path length), the shape 100 - the width/height difference in % of the larger side, the
     * character the mean of shape and strokes, the final score the mean of the three; one radical holds
     * every stroke; the standard box is the written one.
     */
    private JsonObject evaluate(String body) {
        JsonArray dots = JsonParser.parseString(body).getAsJsonArray();
        JsonArray strokes = new JsonArray();
        int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE, sum = 0;
        for (int i = 0, start = 0; i < dots.size(); i++) {
            JsonObject d = dots.get(i).getAsJsonObject();
            l = Math.min(l, num(d, "X")); r = Math.max(r, num(d, "X"));
            t = Math.min(t, num(d, "Y")); b = Math.max(b, num(d, "Y"));
            if (num(d, "type") != 2 && i < dots.size() - 1) {
                continue;
            }
            double path = 0;
            for (int j = start + 1; j <= i; j++) {
                path += dist(dots.get(j - 1).getAsJsonObject(), dots.get(j).getAsJsonObject());
            }
            int score = path == 0 ? 100 : (int) (60 + 40 * dist(dots.get(start).getAsJsonObject(), d) / path);
            JsonObject s = scores(score);
            s.addProperty("name", "笔画");
            s.addProperty("start", start);
            s.addProperty("end", i + 1);
            strokes.add(s);
            sum += score;
            start = i + 1;
        }
        int w = Math.max(1, r - l), h = Math.max(1, b - t);
        int shape = Math.max(0, 100 - Math.abs(w - h) * 100 / Math.max(w, h));
        int strokeScore = strokes.size() == 0 ? 0 : sum / strokes.size();
        JsonObject c = scores((shape + strokeScore) / 2);
        c.addProperty("WHRatioScore", shape);
        for (String k : new String[]{"CharScore", "SHAPEScore"}) {
            c.addProperty(k, shape);
        }
        c.addProperty("StrokeScore", strokeScore);
        c.addProperty("RadicalScore", c.get("CombScore").getAsInt());
        c.addProperty("FinalScore", (shape + strokeScore + c.get("CombScore").getAsInt()) / 3);
        c.addProperty("StrokeDiff", 0);
        c.addProperty("NormScale", 1);
        c.addProperty("StdNormScale", 1);
        String[] box = {"Left", "Right", "Top", "Bottom"};
        int[] at = {l, r, t, b};
        for (int i = 0; i < 4; i++) {
            c.addProperty("Std" + box[i], at[i]);
            c.addProperty("Norm" + box[i], at[i]);
        }
        JsonObject radical = scores(c.get("CombScore").getAsInt());
        radical.addProperty("start", 0);
        radical.addProperty("end", dots.size());
        JsonArray radicals = new JsonArray();
        radicals.add(radical);
        JsonObject o = new JsonObject();
        o.add("char", c);
        o.add("strokes", strokes);
        o.add("radical", radicals);
        return o;
    }

    private static double dist(JsonObject a, JsonObject b) {
        return Math.hypot(num(a, "X") - num(b, "X"), num(a, "Y") - num(b, "Y"));
    }

    /** Every sub-score of a part at one value, with its comments. */
    private static JsonObject scores(int score) {
        JsonObject o = new JsonObject();
        String[][] parts = {{"WIDTH", "宽度"}, {"HEIGHT", "高度"}, {"HWRATIO", "宽高比例"}, {"SIZE", "大小"}, {"POSITION", "位置"}, {"SLOPE", "斜度"}};
        for (String[] part : parts) {
            o.addProperty(part[0], part[1] + (score >= 75 ? "合适" : "需调整"));
        }
        for (String k : new String[]{"WIDTHScore", "HEIGHTScore", "WHRatioScore", "SizeScore", "BiasScore", "SlopeScore", "CombScore"}) {
            o.addProperty(k, score);
        }
        o.addProperty("bWrongOrder", 0);
        return o;
    }
}
