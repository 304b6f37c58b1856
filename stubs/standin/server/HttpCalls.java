// Stand-in for the app's server: its HTTP calls, routed by path (the host is ignored). Answers are
// {"eid":0,...} for an object, {"eid":0,"data":[...]} for a list, {"eid":n,"emsg":"..."} for a
// failure; a few callers read a raw body, noted at their path. null = 404 (pictures, pages...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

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
                    throw new Fail(2001, "请使用易起写专用智能笔！");
                }
                return new JsonObject();
            case "hwr":
                return recognize(body);
            case "words":
                return word(p.getOrDefault("word", "").trim(), p.getOrDefault("course", "chinese"));
            case "noteitem":
                return noteItem(uid, p.get("type"), arg(p, "page"));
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
            if (str(e.getAsJsonObject(), "classid").equals(str(c, "classid"))) {
                result.add(e.getAsJsonObject().deepCopy());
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
                if (num(b, "uid") == uid && (!p.containsKey("type") || str(b, "type").equals(p.get("type")))) {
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

    /** The handwriting stand-in: one placeholder character per group of touching strokes. */
    private JsonObject recognize(String body) {
        StringBuilder text = new StringBuilder();
        int strokes = 0;
        for (JsonElement pe : JsonParser.parseString(body).getAsJsonArray()) {
            int[] group = null;
            int[] stroke = null;
            for (JsonElement de : list(pe.getAsJsonObject(), "dots")) {
                JsonObject d = de.getAsJsonObject();
                int x = num(d, "X");
                int y = num(d, "Y");
                if (num(d, "type") != 2) {
                    stroke = stroke == null ? new int[]{x, y, x, y}
                            : new int[]{Math.min(x, stroke[0]), Math.min(y, stroke[1]), Math.max(x, stroke[2]), Math.max(y, stroke[3])};
                    continue;
                }
                if (stroke == null) {
                    continue;
                }
                strokes++;
                int margin = group == null ? 0 : Math.max(1, (group[3] - group[1]) / 5);
                if (group == null || stroke[0] > group[2] + margin || stroke[2] < group[0] - margin
                        || stroke[1] > group[3] + margin || stroke[3] < group[1] - margin) {
                    text.append('字');
                    group = stroke;
                } else {
                    group = new int[]{Math.min(group[0], stroke[0]), Math.min(group[1], stroke[1]),
                            Math.max(group[2], stroke[2]), Math.max(group[3], stroke[3])};
                }
                stroke = null;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", text.toString());
        o.addProperty("strokes", strokes);
        return o;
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
}
