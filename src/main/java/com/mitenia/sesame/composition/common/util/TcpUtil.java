/*
 * Builds each request as a JSON object holding the session's uid and skey, sends it through
 * TcpServiceManager under a main type and a sub type, and turns the reply into a Handler message
 * through DispatchUtil. Login uses main type 1 and handles no reply here; only a failure to
 * connect is posted on EventBus as a NetworkErrorEvent. Every other call goes through ask, which
 * decides between success and failure, and most calls decode the reply with one shared Gson into
 * the data class the screen expects. Each public method fixes its own sub type, except request,
 * which takes it from the caller.
 */
package com.mitenia.sesame.composition.common.util;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mitenia.sesame.composition.classBusiness.data.WriteParagraphData;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.tcp.NetworkErrorEvent;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.homeBusiness.data.NetNewComerLesson;
import com.mitenia.sesame.composition.homeBusiness.data.NetNewcomerLessonData;
import com.mitenia.sesame.composition.materialBusiness.data.MaterialDetailWrapeData;
import com.mitenia.sesame.composition.materialBusiness.data.SearchHotData;
import com.mitenia.sesame.composition.materialBusiness.data.SearchKeyData;
import com.mitenia.sesame.composition.materialBusiness.data.TopicData;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;
import com.mitenia.sesame.composition.writingBusiness.data.NetCompositionTaskData;
import com.mitenia.sesame.composition.writingBusiness.data.NetSystemInfo;
import com.mitenia.sesame.composition.writingBusiness.data.SearchData;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's requests over the TCP gate (main type 1: login, 2: everything else). Each answers its
 * caller's handler: the success what-code with the parsed reply, or the failure what-code with the
 * server's message (null when no answer came, which the screens show as a timeout).
 */
public class TcpUtil {
    /**
     * Gson is thread-safe, so this one instance can serve every reply callback.
     */
    private static final Gson GSON = new Gson();

    /**
     * Receives the reply already decoded from UTF-8 bytes to text; ask calls it only on success.
     */
    private interface Reply {
        void ok(String json);
    }

    public static void login(String user, String pwd) {
        JsonObject content = new JsonObject();
        content.addProperty("user", user);
        content.addProperty("pwd", pwd);
        loginRequest(1, content);
    }

    /**
     * Follows the same path as login, but uses sub type 3 and sends only the code.
     */
    public static void loginWeiXin(String code) {
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        loginRequest(3, content);
    }

    // The reply itself reaches the screens as a TcpLoginEvent; only a failure to reach the server comes here.
    private static void loginRequest(int subType, JsonObject content) {
        // The callback gets a description and the reply bytes; a null reply means no answer came,
        // and an empty description is replaced by a fixed timeout text before the event is posted.
        TcpServiceManager.instance().send((short) 1, (short) subType, content.toString(), (desc, reply) -> {
            if (reply == null) {
                EventBus.getDefault().post(new NetworkErrorEvent(desc.isEmpty() ? "连接服务器超时" : desc));
            }
        });
    }

    /**
     * The failure what-code here is the literal -10000 rather than MSG_TCP_FAIE; success sends
     * 10026 with the parsed NetAccountInfo.
     */
    public static void getAccountInfo(Handler handler) {
        ask(1, session(), handler, -10000, json -> DispatchUtil.sendMessage(10026, parse(json, NetAccountInfo.class), handler));
    }

    public static void getOrderInfo(Handler handler) {
        // Uses sub type 2, but parses the reply as NetAccountInfo and answers with the same codes
        // as getAccountInfo, so a handler cannot tell the two apart by what alone.
        ask(2, session(), handler, -10000, json -> DispatchUtil.sendMessage(10026, parse(json, NetAccountInfo.class), handler));
    }

    public static void getSystemInfo(Handler handler) {
        ask(3, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_SYSTEM_INFO_SUCCESS, parse(json, NetSystemInfo.class), handler));
    }

    /** Sets one of the three (the others are ""): arg1 of the answer is 0 for the name, 1 for the grade, 2 for the role. */
    public static void setAccountInfo(String name, String grade, String role, Handler handler) {
        JsonObject content = session();
        content.addProperty("name", name);
        content.addProperty("grade", grade);
        content.addProperty("role", role);
        // The first non-empty field wins. For example, name "", grade "3" and role "" give which 1
        // and value "3"; when all three are empty, which is 2 and value is "".
        int which = !name.isEmpty() ? 0 : !grade.isEmpty() ? 1 : 2;
        String value = which == 0 ? name : which == 1 ? grade : role;
        // The success message carries the value that was sent, not anything from the reply, which
        // is not read.
        ask(4, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_SET_ACCOUNT_SUCCESS, value, handler, which));
    }

    public static void setNewPassword(String pwd, Handler handler) {
        JsonObject content = session();
        content.addProperty("pwd", pwd);
        // Success carries no object; the reply text is ignored.
        ask(5, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_MODIFY_PWD, null, handler));
    }

    public static void getCompositionTaskInfo(int taskId, boolean full, Handler handler) {
        JsonObject content = session();
        content.addProperty("taskid", taskId);
        content.addProperty("full", full);
        ask(6, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_TASK_INFO_SUCCESS, parse(json, NetCompositionTaskData.class), handler));
    }

    public static void copyCompositionTask(int taskId, Handler handler) {
        JsonObject content = session();
        content.addProperty("taskid", taskId);
        // The success object is the int found under taskid in the reply object.
        ask(7, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COPY_TASK_SUCCESS, object(json).get("taskid").getAsInt(), handler));
    }

    public static void updateCompositionTitle(String title, int taskId, Handler handler) {
        JsonObject content = session();
        content.addProperty("title", title);
        content.addProperty("taskid", taskId);
        // Echoes the title that was sent; the reply is not read.
        ask(8, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_UPDATE_COMPOSITION_TITLE_SUCCESS, title, handler));
    }

    /** The parts of a paragraph exercise; arg1 of the answer is their count. */
    public static void getWriteParaghPart(String sendValue, Handler handler) {
        JsonObject content = session();
        content.addProperty("sendvalue", sendValue);
        ask(9, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WriteParagraphData items rather than maps.
            List<WriteParagraphData> parts = parse(json, new TypeToken<List<WriteParagraphData>>() {}.getType());
            DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COMPOSITION_PARTS_SUCCESS, parts, handler, parts.size());
        });
    }

    public static void commitExerciseContent(int ecid, int tmid, String text, String sendValue, int type, Handler handler) {
        JsonObject content = session();
        content.addProperty("ecid", ecid);
        content.addProperty("tmid", tmid);
        content.addProperty("content", text);
        content.addProperty("sendvalue", sendValue);
        content.addProperty("type", type);
        // Answers with the reply's result string; commitTongbuContent uses the same success code,
        // so one handler can serve both.
        ask(10, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS, object(json).get("result").getAsString(), handler));
    }

    /**
     * Unlike commitExerciseContent, this sends a string id and the seconds in place of tmid and
     * sendvalue, under sub type 11.
     */
    public static void commitTongbuContent(int ecid, String id, String text, int seconds, int type, Handler handler) {
        JsonObject content = session();
        content.addProperty("ecid", ecid);
        content.addProperty("id", id);
        content.addProperty("content", text);
        content.addProperty("seconds", seconds);
        content.addProperty("type", type);
        ask(11, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS, object(json).get("result").getAsString(), handler));
    }

    public static void getCaseDetail(String docid, Handler handler) {
        JsonObject content = session();
        content.addProperty("docid", docid);
        ask(12, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_MATERIAL_DETAIL_CONTENT, parse(json, MaterialDetailWrapeData.class), handler));
    }

    public static void collectCaseCompositin(String docid, boolean collect, Handler handler) {
        JsonObject content = session();
        content.addProperty("docid", docid);
        content.addProperty("collect", collect);
        // Collecting, praising, the every-select list and the collect list have their own failure
        // codes instead of MSG_TCP_FAIE, so a screen can tell these failures from others.
        ask(13, content, handler, ConditionConstant.MSG_TCP_COLLECT_COMPOSITION_FAIL, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COLLECT_COMPOSITION, null, handler));
    }

    public static void praiseComposition(String docid, boolean praise, Handler handler) {
        JsonObject content = session();
        content.addProperty("docid", docid);
        content.addProperty("praise", praise);
        ask(14, content, handler, ConditionConstant.MSG_TCP_PRAISE_COMPOSITION_FAIL, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_PRAISE_COMPOSITION, null, handler));
    }

    /** One page of the sample compositions that hold the key: 10035, or 10036 when none do. */
    public static void searchComposition(int start, int page, String key, Handler handler) {
        JsonObject content = session();
        content.addProperty("start", start);
        content.addProperty("page", page);
        content.addProperty("key", key);
        ask(15, content, handler, ConditionConstant.MSG_TCP_GET_SEARCH_KEY_FAILE, json -> {
            SearchKeyData data = parse(json, SearchKeyData.class);
            // A missing level, from the ncourse list down to its doclist, counts as no result, the
            // same as an empty list.
            if (data.getNcourselist() == null || data.getNcourselist().getDoclist() == null
                    || data.getNcourselist().getDoclist().isEmpty()) {
                DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_SEARCH_KEY_NULL_DATA, null, handler);
            } else {
                DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_SEARCH_KEY, data, handler);
            }
        });
    }

    public static void serchHotKeyComposition(Handler handler) {
        ask(16, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_SEARCH_HOT, parse(json, SearchHotData.class), handler));
    }

    public static void getWriteHelperKey(Handler handler, String key) {
        JsonObject content = session();
        content.addProperty("key", key);
        ask(17, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_WRITE_HEPLE_SEARCH_KEY_SUCESS,
                parse(json, new TypeToken<List<String>>() {}.getType()), handler));
    }

    /** Sentences of the given category that hold the key: 10053, or 10054 when none do. */
    public static void getSearchResult(String key, String cate, Handler handler) {
        JsonObject content = session();
        content.addProperty("key", key);
        content.addProperty("cate", cate);
        ask(18, content, handler, ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_FAILE, json -> {
            List<SearchData> result = parse(json, new TypeToken<List<SearchData>>() {}.getType());
            // An empty list goes out under the same what-code as a transport failure, but its
            // object is the empty list rather than a message or null.
            DispatchUtil.sendMessage(result.isEmpty() ? ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_FAILE : ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_SUCESS, result, handler);
        });
    }

    public static void getEverySelect(Handler handler) {
        ask(19, session(), handler, ConditionConstant.MSG_TCP_EVERY_SELECT_FAIL, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_EVERY_SELECT,
                parse(json, new TypeToken<List<TopicData.TopNcourseList.DoclistBean>>() {}.getType()), handler));
    }

    public static void getNewcomerLesson(Handler handler) {
        ask(20, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_NEWCOMER_LESSON_SUCCESS,
                parse(json, new TypeToken<List<NetNewcomerLessonData>>() {}.getType()), handler));
    }

    public static void getNewLessonInfo(String levelId, Handler handler) {
        JsonObject content = session();
        content.addProperty("levelid", levelId);
        ask(21, content, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_NEW_LESSON_STAR_SUCCESS,
                parse(json, new TypeToken<List<NetNewComerLesson>>() {}.getType()), handler));
    }

    public static void setNewcomerExampleLevel(String levelId, String levelName) {
        JsonObject content = session();
        content.addProperty("levelid", levelId);
        content.addProperty("levelname", levelName);
        // No callback is passed, so nothing here reports the outcome to any screen.
        TcpServiceManager.instance().send((short) 2, (short) 22, content.toString(), null);
    }

    /** The banner's pictures, as urls. */
    public static void getBannerInfo(Handler handler) {
        ask(23, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_BANNER_SUCCESS,
                parse(json, new TypeToken<List<String>>() {}.getType()), handler));
    }

    /** The pupil's compositions. */
    public static void getAllTask(Handler handler) {
        ask(24, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GENERAL_SUCCESS,
                parse(json, new TypeToken<List<CommonCompositionData>>() {}.getType()), handler));
    }

    /** The sample compositions of the material tab. */
    public static void getTopicHome(Handler handler) {
        ask(29, session(), handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_GET_TOPIC_HOME, parse(json, TopicData.class), handler));
    }

    /** The sample compositions the user collected. */
    public static void getCollectList(Handler handler) {
        ask(30, session(), handler, ConditionConstant.MSG_TCP_COLLECT_LIST_FAIL, json -> DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_COLLECT_LIST,
                parse(json, new TypeToken<List<MaterialDetailWrapeData>>() {}.getType()), handler));
    }

    /** A call of the writing screens (2/25 modes, 2/26 new task, 2/27 submit, 2/28 comment): the reply's JSON text. */
    public static void request(int subType, JsonObject content, Handler handler, int what) {
        // Starts from a fresh session object and copies the caller's fields onto it.
        // JsonObject.add replaces a member with the same name, so a caller's own uid or skey would
        // win.
        JsonObject withSession = session();
        for (String key : content.keySet()) {
            withSession.add(key, content.get(key));
        }
        ask(subType, withSession, handler, ConditionConstant.MSG_TCP_FAIE, json -> DispatchUtil.sendMessage(what, json, handler));
    }

    /**
     * Builds a new object on each call, so a caller can add fields without touching another
     * request's.
     */
    private static JsonObject session() {
        JsonObject content = new JsonObject();
        content.addProperty("uid", Pref.getUid());
        content.addProperty("skey", Pref.getSkey());
        return content;
    }

    /**
     * Every handler-based request goes through here with main type 2; failWhat lets each caller
     * pick the code its screen listens for.
     */
    private static void ask(int subType, JsonObject content, Handler handler, int failWhat, Reply reply) {
        TcpServiceManager.instance().send((short) 2, (short) subType, content.toString(), (desc, bytes) -> {
            // Success needs both reply bytes and an empty description. Bytes with a description
            // send that description under failWhat; no bytes and an empty description send null.
            if (bytes != null && desc.isEmpty()) {
                reply.ok(new String(bytes, StandardCharsets.UTF_8));
            } else {
                DispatchUtil.sendMessage(failWhat, desc.isEmpty() ? null : desc, handler);
            }
        });
    }

    /**
     * The generic return is unchecked, so the caller's variable type must match the Type passed;
     * otherwise a ClassCastException appears where the value is used.
     */
    private static <T> T parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Serves replies that are read field by field instead of being mapped onto a class.
     */
    private static JsonObject object(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }
}
