// Stand-in for the app's server: the calls of the TCP gate (main type 1 login, 2 the rest), each
// answered from the Store with the JSON the app's data classes read; a Store.Fail is the reply's desc.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static standin.server.Store.Fail;
import static standin.server.Store.list;
import static standin.server.Store.num;
import static standin.server.Store.pick;
import static standin.server.Store.str;

class TcpCalls {
    private static final int PAGE_SIZE = 5;
    private final Store store;
    private final StandInServer server;

    TcpCalls(Store store, StandInServer server) {
        this.store = store;
        this.server = server;
    }

    JsonElement call(StandInServer.Conn conn, int main, int sub, JsonObject req) {
        if (main == 1 && (sub == 1 || sub == 3)) {
            return login(conn, sub, req);
        }
        if (main == 1 && (sub == 4 || sub == 5)) {
            return account(sub, req);
        }
        int uid = num(req, "uid");
        JsonObject me = store.check(uid, str(req, "skey"));
        if (main == 1 && sub == 2) {
            store.endSession(uid);
            server.unbind(uid, conn);
            return new JsonObject();
        }
        server.bind(uid, conn, false);
        if (main != 2) {
            throw new Fail("不支持的请求");
        }
        switch (sub) {
            case 1:
            case 2:
                return accountInfo(me);
            case 3:
                return systemInfo();
            case 4:
                return setAccountInfo(me, req);
            case 5:
                me.addProperty("pwd", Store.md5(str(req, "pwd")));
                return new JsonObject();
            case 6:
                return task(uid, num(req, "taskid"));
            case 7:
                return copyTask(me, num(req, "taskid"));
            case 8:
                task(uid, num(req, "taskid")).addProperty("title", str(req, "title"));
                return new JsonObject();
            case 9:
                return paragraphParts(str(req, "sendvalue"));
            case 10:
                return commit(me, num(req, "ecid"), num(req, "tmid"), str(req, "content"), num(req, "seconds"));
            case 11:
                return commit(me, num(req, "ecid"), num(req, "id"), str(req, "content"), num(req, "seconds"));
            case 12:
                return caseDetail(uid, store.need("docs", "docid", str(req, "docid"), "范文不存在"));
            case 13:
                return mark(uid, str(req, "docid"), "collect", req.get("collect").getAsBoolean());
            case 14:
                return mark(uid, str(req, "docid"), "zan", req.get("praise").getAsBoolean());
            case 15:
                return search(num(req, "start"), num(req, "page"), str(req, "key"));
            case 16:
                JsonObject hot = new JsonObject();
                hot.add("hotwordlist", store.table("hotwords").deepCopy());
                return wrap(hot);
            case 17:
                return helperKeys(str(req, "key"));
            case 18:
                return sentences(str(req, "key"), str(req, "cate"));
            case 19:
                return everySelect();
            case 20:
                return newcomerLessons(me);
            case 21:
                return lessonSamples(str(req, "levelid"));
            case 22:
                me.addProperty("examplelevel", str(req, "levelid") + "|" + str(req, "levelname"));
                return new JsonObject();
            case 23:
                return store.table("banners").deepCopy();
            case 24:
                return allTasks(uid);
            case 25:
                return store.table("modes").deepCopy();
            case 26:
                return newTask(uid, str(req, "sendvalue"), str(req, "title"));
            case 27:
                return commitComposition(uid, num(req, "taskid"), req.getAsJsonArray("parts"));
            case 28:
                return compositionComment(task(uid, num(req, "taskid")));
            case 29:
                JsonArray docs = new JsonArray();
                for (JsonElement e : store.table("docs")) {
                    docs.add(summary(e.getAsJsonObject()));
                }
                JsonObject topic = new JsonObject();
                topic.add("doclist", docs);
                return wrap(topic);
            case 30:
                return collected(uid);
            default:
                throw new Fail("不支持的请求");
        }
    }

    private JsonObject login(StandInServer.Conn conn, int sub, JsonObject req) {
        JsonObject reply = new JsonObject();
        JsonObject a;
        if (sub == 3) {
            String unionid = "wx" + Store.md5("weixin:" + str(req, "code")).substring(0, 16);
            a = store.find("accounts", "unionid", unionid);
            if (a == null) {
                a = newAccount(unionid, "微信用户" + unionid.substring(2, 6));
                a.addProperty("unionid", unionid);
            }
            reply.addProperty("unionid", unionid);
        } else {
            String user = str(req, "user");
            String pwd = str(req, "pwd");
            a = store.find("accounts", "loginname", user);
            boolean guest = user.startsWith("guest_") && user.equals(pwd) && (a == null || a.has("guest"));
            if (a == null && guest) {
                a = newAccount(user, "游客" + user.substring(Math.max(6, user.length() - 4)));
                a.addProperty("guest", true);
            }
            int eid = a == null ? 1 : guest || str(a, "pwd").equals(pwd.toLowerCase()) ? 0 : 2;
            if (eid != 0) {
                reply.addProperty("uid", 0);
                reply.addProperty("skey", "");
                reply.addProperty("newUser", false);
                reply.addProperty("eid", eid);
                return reply;
            }
        }
        int uid = num(a, "uid");
        int logins = num(a, "logins");
        a.addProperty("logins", logins + 1);
        reply.addProperty("uid", uid);
        reply.addProperty("skey", store.newSession(uid));
        reply.addProperty("newUser", logins == 0);
        reply.addProperty("eid", 0);
        server.bind(uid, conn, true);
        return reply;
    }

    /** 1/4 register {user, pwd}: a new account -> {uid}; 1/5 reset {user, pwd}: a new password -> {}. pwd is the MD5. */
    private JsonObject account(int sub, JsonObject req) {
        String user = str(req, "user").trim();
        String pwd = str(req, "pwd").toLowerCase();
        if (user.isEmpty() || pwd.isEmpty() || user.startsWith("guest_")) {
            throw new Fail("请输入手机号和密码");
        }
        JsonObject a = store.find("accounts", "loginname", user);
        JsonObject reply = new JsonObject();
        if (sub == 4) {
            if (a != null) {
                throw new Fail("该手机号已注册");
            }
            a = newAccount(user, "用户" + user.substring(Math.max(0, user.length() - 4)));
            reply.addProperty("uid", num(a, "uid"));
        } else if (a == null) {
            throw new Fail("不存在的用户");
        }
        a.addProperty("pwd", pwd);
        return reply;
    }

    private JsonObject newAccount(String loginname, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", store.nextId());
        a.addProperty("loginname", loginname);
        a.addProperty("name", name);
        a.addProperty("role", "student");
        JsonArray roles = new JsonArray();
        roles.add("student");
        a.add("roles", roles);
        a.addProperty("grade", "");
        a.addProperty("picurl", "");
        store.table("accounts").add(a);
        return a;
    }

    private JsonObject accountInfo(JsonObject a) {
        JsonObject o = pick(a, "org", "role", "name", "picurl", "vpg", "roles", "loginname", "cver", "vnumber",
                "order", "cmvip", "vocr", "dptimes", "grade");
        if (!o.has("order")) {
            o.add("order", new JsonArray());
        }
        return o;
    }

    private JsonObject systemInfo() {
        JsonObject o = store.db.getAsJsonObject("system").deepCopy();
        o.addProperty("time", System.currentTimeMillis() / 1000);
        return o;
    }

    private JsonObject setAccountInfo(JsonObject a, JsonObject req) {
        if (!str(req, "name").isEmpty()) {
            a.addProperty("name", str(req, "name"));
        }
        if (!str(req, "grade").isEmpty()) {
            a.addProperty("grade", str(req, "grade"));
        }
        String role = str(req, "role");
        if (!role.isEmpty()) {
            boolean teacher = Store.has(list(a, "roles"), "teacher") || Store.obj(a, "org") != null;
            if (role.equals("teacher") && !teacher) {
                throw new Fail("没有教师身份，请先输入机构码");
            }
            a.addProperty("role", role);
        }
        return new JsonObject();
    }

    /** The composition of the user (or of a pupil whose class the user teaches). */
    private JsonObject task(int uid, int tid) {
        JsonObject t = store.need("tasks", "tid", tid, "作文不存在");
        if (num(t, "uid") != uid && !HttpCalls.teaches(store, uid, num(t, "uid")) && !HttpCalls.inMatch(store, tid)) {
            throw new Fail("作文不存在");
        }
        return t;
    }

    private JsonObject copyTask(JsonObject me, int tid) {
        JsonObject t = task(num(me, "uid"), tid);
        JsonObject paid = null;
        for (JsonElement e : list(me, "order")) {
            JsonObject o = e.getAsJsonObject();
            long expdt = o.get("expdt").getAsLong();
            if (num(o, "vnumber") > 0 && (expdt == 0 || expdt > System.currentTimeMillis() / 1000)) {
                paid = o;
                break;
            }
        }
        if (paid == null && num(Store.obj(me, "cmvip"), "vnumber") > 0) {
            paid = Store.obj(me, "cmvip");
        }
        if (paid == null) {
            throw new Fail("课时不足，请先购买课时");
        }
        paid.addProperty("vnumber", num(paid, "vnumber") - 1);
        JsonObject copy = t.deepCopy();
        int newId = store.nextId();
        copy.addProperty("tid", newId);
        copy.addProperty("uid", num(me, "uid"));
        copy.addProperty("star", 0);
        copy.addProperty("status", "");
        copy.add("imglist", new JsonArray());
        copy.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        store.table("tasks").add(copy);
        JsonObject reply = new JsonObject();
        reply.addProperty("taskid", newId);
        return reply;
    }

    /** sendvalue "cateID|cate_subcateID|subcate_levelID|level[_partID|part]": the level's parts. */
    private JsonArray paragraphParts(String sendvalue) {
        String[] s = sendvalue.split("_");
        String level = s.length > 2 ? s[2].split("\\|")[0] : sendvalue;
        JsonObject parts = store.db.getAsJsonObject("parts");
        if (!parts.has(level)) {
            throw new Fail("没有找到该练习的段落");
        }
        return parts.getAsJsonArray(level).deepCopy();
    }

    /** Hands in one question (or part) of a classroom exercise; a new try replaces the old one. */
    private JsonObject commit(JsonObject me, int ecid, int tmid, String content, int seconds) {
        int uid = num(me, "uid");
        JsonObject ex = store.need("exercises", "ecid", ecid, "练习不存在");
        JsonObject room = store.need("rooms", "roomid", num(ex, "roomid"), "课堂不存在");
        JsonObject cls = store.need("classes", "classid", str(room, "classid"), "班级不存在");
        if (!Store.has(list(cls, "members"), uid)) {
            throw new Fail("你不在这个班级中");
        }
        if (num(ex, "status") == 2) {
            throw new Fail("练习已结束");
        }
        JsonArray answers = store.table("answers");
        for (int i = answers.size() - 1; i >= 0; i--) {
            JsonObject a = answers.get(i).getAsJsonObject();
            if (num(a, "ecid") == ecid && num(a, "uid") == uid && num(a, "tmid") == tmid) {
                answers.remove(i);
            }
        }
        String text = content.replaceAll("\\s", "");
        JsonObject a = new JsonObject();
        a.addProperty("ecid", ecid);
        a.addProperty("uid", uid);
        a.addProperty("tmid", tmid);
        a.addProperty("content", content);
        // xieju stars count from 0 (0 = one star), the others are tenths of a star
        a.addProperty("star", str(ex, "ectype").equals("xieju") ? Math.min(4, text.length() / 10) : Math.min(50, 10 + text.length() / 10 * 5));
        a.addProperty("uts", seconds);
        a.addProperty("cdt", System.currentTimeMillis() / 1000);
        answers.add(a);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", ecid + "_" + uid + "_" + tmid);
        return reply;
    }

    private JsonObject caseDetail(int uid, JsonObject d) {
        JsonObject o = pick(d, "title", "cate", "subcate", "level", "docid");
        String text = text(d);
        JsonArray parts = new JsonArray();
        for (JsonElement p : list(d, "parts")) {
            JsonObject part = new JsonObject();
            part.addProperty("text", p.getAsString());
            parts.add(part);
        }
        o.add("part-list", parts);
        o.addProperty("collect", Store.has(list(d, "collectors"), uid) ? 1 : 0);
        o.addProperty("collects", list(d, "collectors").size());
        o.addProperty("zan", Store.has(list(d, "zanners"), uid) ? 1 : 0);
        o.addProperty("zans", list(d, "zanners").size());
        o.addProperty("infolen", String.valueOf(text.replaceAll("\\s", "").length()));
        o.addProperty("showid", str(d, "docid"));
        o.addProperty("docstar", str(d, "star"));
        String comment = Store.comment(text);
        o.addProperty("doccomment", comment);
        JsonObject json = new JsonObject();
        json.addProperty("comment", comment);
        o.addProperty("docjson", json.toString());
        o.add("radarchart", new JsonArray());
        return o;
    }

    /** Collect (collect/collects) or like (zan/zans) a sample composition, or take it back. */
    private JsonObject mark(int uid, String docid, String what, boolean on) {
        JsonObject d = store.need("docs", "docid", docid, "范文不存在");
        int count = Store.toggle(list(d, what.equals("collect") ? "collectors" : "zanners"), uid, on);
        JsonObject o = new JsonObject();
        o.addProperty(what, on ? 1 : 0);
        o.addProperty(what + "s", count);
        return o;
    }

    /** A sample composition as list rows show it. */
    private JsonObject summary(JsonObject d) {
        JsonObject o = pick(d, "docid", "title", "cate", "subcate", "level");
        String text = text(d).replaceAll("\\s", "");
        o.addProperty("infolen", String.valueOf(text.length()));
        o.addProperty("star", str(d, "star"));
        o.addProperty("text", text.length() > 40 ? text.substring(0, 40) : text);
        return o;
    }

    /** A sample composition's parts, one a line. */
    private static String text(JsonObject d) {
        StringBuilder b = new StringBuilder();
        for (JsonElement p : list(d, "parts")) {
            b.append(p.getAsString()).append('\n');
        }
        return b.toString();
    }

    private JsonObject search(int start, int page, String key) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : store.table("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "title").contains(key) || text(d).contains(key)) {
                hits.add(summary(d));
            }
        }
        JsonArray doclist = new JsonArray();
        for (int i = page * PAGE_SIZE; i < hits.size() && i < (page + 1) * PAGE_SIZE; i++) {
            doclist.add(hits.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("allpage", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        o.addProperty("page", page);
        o.addProperty("start", start);
        o.add("doclist", doclist);
        return wrap(o);
    }

    private static JsonObject wrap(JsonObject ncourselist) {
        JsonObject o = new JsonObject();
        o.add("ncourselist", ncourselist);
        return o;
    }

    /** The sentence keywords that hold the key, each once. */
    private JsonArray helperKeys(String key) {
        JsonArray keys = new JsonArray();
        for (JsonElement e : store.table("sentences")) {
            String k = str(e.getAsJsonObject(), "key");
            if (k.contains(key) && !Store.has(keys, k)) {
                keys.add(k);
            }
        }
        return keys;
    }

    private JsonArray sentences(String key, String cate) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("sentences")) {
            JsonObject s = e.getAsJsonObject();
            boolean inCate = cate.isEmpty() || cate.equals("allcate") || cate.equals(str(s, "cate"));
            if (inCate && (str(s, "key").contains(key) || str(s, "content").contains(key))) {
                result.add(pick(s, "content", "cate", "key"));
            }
        }
        return result;
    }

    /** Four sample compositions, a different set each day. */
    private JsonArray everySelect() {
        JsonArray docs = store.table("docs");
        JsonArray result = new JsonArray();
        int first = (int) (LocalDate.now().toEpochDay() % Math.max(1, docs.size()));
        for (int i = 0; i < Math.min(4, docs.size()); i++) {
            result.add(summary(docs.get((first + i) % docs.size()).getAsJsonObject()));
        }
        return result;
    }

    private JsonArray newcomerLessons(JsonObject me) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("lessons")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("selected", str(me, "examplelevel").startsWith(str(l, "levelID") + "|"));
            result.add(l);
        }
        return result;
    }

    /** The sample compositions of a newcomer level: title, star and grade name (type). */
    private JsonArray lessonSamples(String levelid) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "levelid").equals(levelid)) {
                JsonObject o = pick(d, "title", "docid");
                o.addProperty("star", num(d, "star"));
                o.addProperty("type", str(d, "level"));
                result.add(o);
            }
        }
        return result;
    }

    /** The sample compositions the user collected, as list rows. */
    private JsonArray collected(int uid) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("docs")) {
            JsonObject d = e.getAsJsonObject();
            if (Store.has(list(d, "collectors"), uid)) {
                JsonObject o = pick(d, "docid", "title", "cate", "subcate", "level");
                o.addProperty("infolen", String.valueOf(text(d).replaceAll("\\s", "").length()));
                o.addProperty("docstar", str(d, "star"));
                result.add(o);
            }
        }
        return result;
    }

    private JsonArray allTasks(int uid) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "uid") == uid) {
                JsonObject o = pick(t, "tid", "uid", "star", "time");
                o.addProperty("name", str(t, "title"));
                o.addProperty("label1", str(t, "cateName"));
                o.addProperty("label2", str(t, "subcateName"));
                o.addProperty("label3", str(t, "levelName"));
                o.addProperty("label4", "pgend".equals(str(t, "status")) ? "已批改" : "");
                JsonArray imgs = list(t, "imglist");
                o.addProperty("pic", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                o.addProperty("picurl", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                result.add(o);
            }
        }
        return result;
    }

    /** A new composition of the user: sendvalue "cateID|cateName_subcateID|subcateName_levelID|levelName". */
    private JsonObject newTask(int uid, String sendvalue, String title) {
        String[] s = sendvalue.split("_");
        if (s.length < 3) {
            throw new Fail("参数错误");
        }
        JsonObject t = new JsonObject();
        int tid = store.nextId();
        t.addProperty("tid", tid);
        t.addProperty("uid", uid);
        t.addProperty("title", title);
        t.add("parts", new JsonArray());
        t.addProperty("star", 0);
        t.add("imglist", new JsonArray());
        t.addProperty("status", "writing");
        String[] names = {"cate", "subcate", "cid"};
        for (int i = 0; i < 3; i++) {
            String[] idName = s[i].split("\\|", 2);
            t.addProperty(i == 2 ? "cid" : names[i] + "ID", idName[0]);
            t.addProperty(i == 2 ? "levelName" : names[i] + "Name", idName.length > 1 ? idName[1] : "");
        }
        t.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        store.table("tasks").add(t);
        JsonObject reply = new JsonObject();
        reply.addProperty("taskid", tid);
        return reply;
    }

    /** Submits a composition's parts and grades them; taskid 0 is the free trial lesson, graded and kept nowhere. */
    private JsonObject commitComposition(int uid, int tid, JsonArray texts) {
        JsonObject t = tid == 0 ? new JsonObject() : store.need("tasks", "tid", tid, "作文不存在");
        if (tid != 0 && num(t, "uid") != uid) {
            throw new Fail("作文不存在");
        }
        JsonArray parts = new JsonArray();
        for (JsonElement e : texts) {
            JsonObject p = new JsonObject();
            p.addProperty("content", e.getAsString());
            parts.add(p);
        }
        t.add("parts", parts);
        t.addProperty("status", "end");
        int words = 0;
        for (JsonElement e : texts) {
            words += e.getAsString().replaceAll("\\s", "").length();
        }
        t.addProperty("star", Math.min(50, 10 + words / 10 * 5));
        JsonObject day = store.account(uid).getAsJsonObject("dptimes"); // the day's AI comments
        if (day != null) {
            day.addProperty("curtimes", num(day, "curtimes") + 1);
        }
        return compositionComment(t);
    }

    /** The score, the whole comment and one comment per part of a composition. */
    private JsonObject compositionComment(JsonObject t) {
        JsonArray parts = list(t, "parts");
        if (parts.size() == 0) {
            throw new Fail("这篇作文还没有点评");
        }
        StringBuilder text = new StringBuilder();
        JsonArray comments = new JsonArray();
        for (int i = 0; i < parts.size(); i++) {
            String p = str(parts.get(i).getAsJsonObject(), "content");
            text.append(p).append('\n');
            int n = p.replaceAll("\\s", "").length();
            JsonObject c = new JsonObject();
            c.addProperty("content", "第" + (i + 1) + "部分共" + n + "字，" + (n < 20 ? "可以写得更具体些。" : "写得很充实。"));
            comments.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("taskid", num(t, "tid"));
        o.addProperty("star", num(t, "star"));
        o.addProperty("comment", Store.comment(text.toString()));
        o.add("parts", comments);
        return o;
    }
}
