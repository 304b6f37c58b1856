/*
 * Wraps the app's server calls. Each method builds a request through ItgNetSend, adds the session
 * skey and uid read from Pref plus its own parameters, and sends it with an anonymous
 * WrapItgCallback. That callback turns the reply into data objects, mostly through the parse
 * methods of the data classes, and hands the result or an error text to the caller's Handler
 * through DispatchUtil.sendMessage, using the message codes the caller passed in. Nothing is
 * returned directly, so callers must handle their chosen success, failure and sometimes empty
 * codes on their Handler. getLessonUnitDetail instead hands the reply to a caller-supplied
 * callback, and getGradeInfo also writes the raw reply into a caller-owned map.
 */
package com.mitenia.sesame.composition.common.util;

import android.graphics.Color;
import android.os.Handler;

import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.classBusiness.data.QuestionOutlineData;
import com.mitenia.sesame.composition.classBusiness.data.QuestionWithStudentsData;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitData;
import com.mitenia.sesame.composition.classBusiness.data.SyncExerciseUnitDetailData;
import com.mitenia.sesame.composition.classBusiness.data.TongbuQuestionData;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.myBusiness.data.CompositonGroupData;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonInfoData;
import com.mitenia.sesame.composition.penBusiness.data.ImportLessonUnitData;
import com.mitenia.sesame.composition.writingBusiness.data.TongbuData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * 请求作文批改班级作文分组信息
     *
     * @param classId      班级Id
     * @param emptyWhat    没有数据
     * @param errorWhat    网络请求错误
     * @param successWhat  请求成功
     * @param handler      handler
     */
    public static void requestCompositionGroup(final String classId, final int emptyWhat, final int errorWhat,
                                               final int successWhat, final Handler handler) {
        // Uses the same endpoint as requestCreateGroup; the two differ only by builder mode and
        // the groupname parameter.
        ItgNetSend.itg().builder(1)
                .url("http://api.example/zuowen/zuowengroup")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("classid", classId)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        // A failure with CODE_EMPTY means there are no groups and is reported with
                        // emptyWhat, so the caller can tell an empty class from an error; every
                        // other code goes to errorWhat with the server's message.
                        if (CODE_EMPTY == code) {
                            DispatchUtil.sendMessage(emptyWhat, msg, handler);
                        } else {
                            DispatchUtil.sendMessage(errorWhat, msg, handler);
                        }
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        // The reply must be a top-level JSON array; optInt and optString fall back
                        // to 0 and the empty string when a group lacks a key.
                        JSONArray array = new JSONArray(json);
                        List<CompositonGroupData> groups = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            CompositonGroupData group = new CompositonGroupData();
                            group.groupid = object.optInt("groupid");
                            group.groupname = object.optString("groupname");
                            group.zuowencount = object.optInt("zuowencount");
                            groups.add(group);
                        }
                        // The list keeps the server's order and is sent with successWhat even when
                        // the array is empty.
                        DispatchUtil.sendMessage(successWhat, groups, handler);
                    }
                });
    }

    /**
     * 请求创建一个分组
     *
     * @param classId     班级Id
     * @param groupName   分组名称
     * @param errorWhat   创建失败
     * @param successWhat 创建成功
     * @param handler     handler
     */
    public static void requestCreateGroup(final String classId, final String groupName,
                                          final int errorWhat, final int successWhat,
                                          final Handler handler) {
        ItgNetSend.itg().builder(2)
                .url("http://api.example/zuowen/zuowengroup")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("classid", classId)
                .addParam("groupname", groupName)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        String result = msg;
                        // Code 8013 is reported with a fixed duplicate-name text instead of the
                        // server message; other codes pass msg through unchanged.
                        if (code == 8013) {
                            result = "分组名称不能重复";
                        }
                        DispatchUtil.sendMessage(errorWhat, result, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        JSONObject object = new JSONObject(json);
                        CompositonGroupData data = new CompositonGroupData();
                        data.groupid = object.optInt("groupid");
                        // Only groupid is read from the reply; the name comes from the request,
                        // and zuowencount keeps its default.
                        data.groupname = groupName;
                        DispatchUtil.sendMessage(successWhat, data, handler);
                    }
                });
    }

    /**
     * 创建课堂
     *
     * @param classId     班级Id
     * @param roomName    课堂名称
     * @param errorWhat   创建失败
     * @param successWhat 创建成功
     * @param handler     handler
     */
    public static void createClassroom(final String classId, final String roomName, final int errorWhat,
                                       final int successWhat, final Handler handler) {
        ItgNetSend.itg().builder(2)
                .url("http://api.example/zuowen/classroom")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("roomname", roomName)
                .addParam("classid", classId)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        String result = msg;
                        // As in requestCreateGroup, code 8013 becomes a fixed text, here saying
                        // the lesson name is already taken.
                        if (code == 8013) {
                            result = "课名不能重复";
                        }
                        DispatchUtil.sendMessage(errorWhat, result, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.has("roomid")) {
                                // Sends roomName as the message object and the new room id as the
                                // extra int, so the receiver gets both without reparsing.
                                DispatchUtil.sendMessage(successWhat, roomName, handler, object.optInt("roomid"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is reported through errorWhat with a fixed text
                            // rather than thrown to the callback.
                            DispatchUtil.sendMessage(errorWhat, "json格式错误", handler);
                        }
                    }
                });
    }

    /**
     * 请求练习第一级缩进列表
     *
     * @param ecid
     * @param url
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void listXieJuQuestion(final int ecid, String url, final Handler handler,
                                         final int msg_ok, final int msg_fail) {
        // The three list…Question methods send the same parameters, with uv fixed to "timu", and
        // differ only in which QuestionOutlineData parser they call.
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("uv", "timu")
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        // CODE_EMPTY is not an error here: it yields msg_ok with an empty list, so
                        // the receiver handles zero questions and some questions through one path.
                        if (code != CODE_EMPTY) {
                            DispatchUtil.sendMessage(msg_fail, msg, handler);
                            return;
                        } else {
                            DispatchUtil.sendMessage(msg_ok, new ArrayList<QuestionOutlineData>(), handler);
                        }
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        // Exception is caught, not only JSONException, so any failure inside the
                        // parser ends as msg_fail with a fixed text.
                        try {
                            List<QuestionOutlineData> outlineData = QuestionOutlineData.parseXieju(json);
                            DispatchUtil.sendMessage(msg_ok, outlineData, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(msg_fail, "json格式错误", handler);
                        }
                    }
                });
    }

    /**
     * 请求缩段第一级缩进列表
     *
     * @param ecid
     * @param url
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void listXieDuanQuestion(final int ecid, String url, final Handler handler,
                                           final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("uv", "timu")
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        if (code != CODE_EMPTY) {
                            DispatchUtil.sendMessage(msg_fail, msg, handler);
                            return;
                        } else {
                            DispatchUtil.sendMessage(msg_ok, new ArrayList<QuestionOutlineData>(), handler);
                        }
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        try {
                            // Only the parser differs from listXieJuQuestion; the empty-code and
                            // error handling are the same.
                            List<QuestionOutlineData> outlineData = QuestionOutlineData.parseXieDuan(json);
                            DispatchUtil.sendMessage(msg_ok, outlineData, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(msg_fail, "json格式错误", handler);
                        }
                    }
                });
    }

    /**
     * 请求同步第一级缩进列表
     *
     * @param ecid
     * @param url
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void listTongbuQuestion(final int ecid, String url, final Handler handler,
                                          final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("uv", "timu")
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        if (code != CODE_EMPTY) {
                            DispatchUtil.sendMessage(msg_fail, msg, handler);
                            return;
                        } else {
                            DispatchUtil.sendMessage(msg_ok, new ArrayList<QuestionOutlineData>(), handler);
                        }
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        try {
                            // Only the parser differs from listXieJuQuestion; the empty-code and
                            // error handling are the same.
                            List<QuestionOutlineData> outlineData = QuestionOutlineData.parseTongbu(json);
                            DispatchUtil.sendMessage(msg_ok, outlineData, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(msg_fail, "json格式错误", handler);
                        }
                    }
                });
    }


    /**
     * 请求某个题目所有学生的答案(写句)
     *
     * @param url
     * @param ecid
     * @param tmid
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void listStudentAnswerForXieJuQuestion(String url, int ecid, String tmid, final Handler handler,
                                                         final int msg_ok, final int msg_fail) {
        // Unlike the outline lists, every failure code, including an empty one, goes to msg_fail.
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("tmid", tmid)
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        try {
                            // The reply is one object holding the question fields and a users
                            // array; a missing users key makes getJSONArray throw, and the catch
                            // below then sends msg_fail.
                            JSONObject root = new JSONObject(json);
                            QuestionWithStudentsData data = new QuestionWithStudentsData();

                            // answer_disp is styled with one color, while content_disp and each
                            // student's answer share a second color, so answer_disp stands apart
                            // visually.
                            data.answer_disp = ParseUtil.getStyle(root.optString("answer_disp"), Color.parseColor("#78AD5D"));
                            data.content_disp = ParseUtil.getStyle(root.optString("content_disp"), Color.parseColor("#E57552"));
                            data.title = root.optString("title");
                            data.tmid = root.optString("tmid");
                            JSONArray array = root.getJSONArray("users");
                            List<QuestionWithStudentsData.Student> students = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                QuestionWithStudentsData.Student student = new QuestionWithStudentsData.Student();
                                JSONObject user = array.optJSONObject(i);
                                student.student = user.optString("student");
                                student.answer = ParseUtil.getStyle(user.optString("answer"), Color.parseColor("#E57552"));
                                // A missing uid, uts or star becomes 0 rather than failing the
                                // parse.
                                student.uid = user.optInt("uid", 0);
                                student.uts = user.optInt("uts", 0);
                                student.star = user.optInt("star", 0);
                                students.add(student);
                            }
                            data.users = students;

                            DispatchUtil.sendMessage(msg_ok, data, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(msg_fail, "json格式错误", handler);
                        }
                    }
                });
    }

    /**
     * 请求某个段落的所有学生的答案(写段)
     *
     * @param url
     * @param part
     * @param ecid
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void listStudentAnswerForXieDuanQuestion(String url, int part, int ecid, final Handler handler,
                                                           final int msg_ok, final int msg_fail) {
        // Answers here are selected by the paragraph number part instead of a question id.
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("part", String.valueOf(part))
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        QuestionWithStudentsData data = QuestionWithStudentsData.parseXieDuan(json);
                        // The parsed data is reshaped by AdapterUiData.transform, so the receiver
                        // gets the transform's output rather than the QuestionWithStudentsData
                        // object itself.
                        DispatchUtil.sendMessage(msg_ok, QuestionWithStudentsData.AdapterUiData.transform(data), handler);
                    }
                });
    }


    /**
     * Sends the same request as listStudentAnswerForXieJuQuestion. The reply becomes a list of
     * TongbuQuestionData.TongBuMutule, which is sent with msg_ok as is. Every failure code goes to
     * msg_fail.
     */
    public static void listStudentAnswerForTongBuQuestion(String url, int ecid, String tmid, final Handler handler,
                                                          final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", String.valueOf(ecid))
                .addParam("tmid", tmid)
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        List<TongbuQuestionData.TongBuMutule> mutules = TongbuQuestionData.parseTongbu(json);
                        DispatchUtil.sendMessage(msg_ok, mutules, handler);
                    }
                });
    }

    /**
     * 请求年级列表信息
     *
     * @param syncGradeList
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void syncGradeList(String syncGradeList, final Handler handler, final int msg_ok, final int msg_fail) {
        // The caller supplies the url; the grade parameter is always "*" here, while
        // syncGradeDetail sends one chosen grade.
        ItgNetSend.itg().builder(1).url(syncGradeList)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("grade", "*")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        GradeData data = GradeData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, data, handler);
                    }
                });
    }


    /**
     * 请求作文批改年级包含的单元信息
     *
     * @param url
     * @param grade
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void syncGradeDetail(String url, String grade, final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("grade", grade)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        List<SyncExerciseUnitData> data = SyncExerciseUnitData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, data, handler);
                    }
                });
    }

    /**
     * 请求作文批改单元下题目列表信息
     *
     * @param url
     * @param s
     * @param gunitid
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void syncUnitTask(String url, String s, String gunitid, final Handler handler, final int msg_ok, final int msg_fail) {
        // Only gunitid selects the unit; the list from SyncExerciseUnitDetailData.parse goes to
        // msg_ok.
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("gunitid", gunitid)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        List<SyncExerciseUnitDetailData> datas = SyncExerciseUnitDetailData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, datas, handler);
                    }
                });
    }

    /**
     * 请求作文批改详情
     *
     * @param url
     * @param practise
     * @param gunitid
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void getSyncDetilInfo(String url, String practise, String gunitid, final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("practise", practise)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("gunitid", gunitid)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        // Builds ten display lines in fixed order, each a Chinese label, a colon
                        // and the field's value. A missing key leaves just the label, so no grade
                        // yields "年级:" while grade 3 yields "年级:3".
                        JSONObject object = new JSONObject(json);
                        List<String> list = new ArrayList<>();
                        list.add("年级:" + object.optString("grade"));
                        list.add("单元:" + object.optString("unitid"));
                        list.add("标题:" + object.optString("tile"));
                        list.add("类目:" + object.optString("cate"));
                        list.add("级别:" + object.optString("level"));
                        list.add("课程:" + object.optString("course"));
                        list.add("练习:" + object.optString("practise"));
                        list.add("环节:" + object.optString("stepid"));
                        list.add("规格:" + object.optString("spec"));
                        list.add("要素:" + object.optString("element"));
                        DispatchUtil.sendMessage(msg_ok, list, handler);
                    }
                });
    }


    /**
     * 请求创建同步练习
     *
     * @param url
     * @param roomId
     * @param v2
     * @param ecname
     * @param v1
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void assignSyncTask(String url, String roomId, String v2, String ecname, String v1,
                                      final Handler handler, final int msg_ok, final int msg_fail) {
        // ectype is always "tongbu", so this call only creates that kind of exercise; roomId, v1,
        // v2 and ecname are passed through as given.
        ItgNetSend.itg().builder(2).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("roomid", roomId)
                .addParam("v1", v1)
                .addParam("v2", v2)
                .addParam("ecname", ecname)
                .addParam("ectype", "tongbu")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        JSONObject object = new JSONObject(json);
                        if (object.has("ecid")) {
                            // The new exercise id goes to msg_ok as a boxed Integer message
                            // object.
                            DispatchUtil.sendMessage(msg_ok, object.optInt("ecid"), handler);
                        }
                    }
                });
    }

    /**
     * 请求同步练习详情
     *
     * @param url
     * @param id
     * @param handler
     * @param msg_ok
     * @param msg_fail
     */
    public static void getTongbuDetailInfo(String url, String id, final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("id", id)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        // Parsing is left entirely to TongbuData.parse, whose result is sent with
                        // msg_ok.
                        TongbuData data = TongbuData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, data, handler);
                    }
                });
    }

    /**
     * Fetches lesson info for a grade and course and also stores the raw reply in mCache. The key
     * is the grade alone, so a later reply for another course with the same grade replaces the
     * entry.
     */
    public static void getGradeInfo(final Map<String, String> mCache, String url, final String grade, final String course,
                                    final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("course", course)
                .addParam("grade", grade)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {

                        // Locks the caller's map, so other code synchronizing on the same map
                        // never sees it mid-update. The entry is written before parsing, so it
                        // stays cached even if ImportLessonInfoData.parse then throws.
                        synchronized (mCache) {
                            if(mCache.containsKey(grade)){
                                mCache.remove(grade);
                            }
                            mCache.put(grade, json);
                        }
                        List<ImportLessonInfoData> data = ImportLessonInfoData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, data, handler);
                    }
                });
    }

    /**
     * Lists the units of lesson cid and sends the list from ImportLessonUnitData.parse with
     * msg_ok.
     */
    public static void getLessonUnitInfo(String url, String cid, final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("cid", cid)
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        List<ImportLessonUnitData> data = ImportLessonUnitData.parse(json);
                        DispatchUtil.sendMessage(msg_ok, data, handler);
                    }
                });
    }



    /**
     * 请求导入题库单元详情
     *
     * @param url      地址
     * @param unitId   单元Id
     * @param callback 请求回调
     */
    public static void getLessonUnitDetail(String url, String unitId, WrapItgCallback callback) {
        // No Handler is involved here: the caller's callback receives the reply and does its own
        // parsing and dispatch.
        ItgNetSend.itg().builder(1).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("unitid", unitId)
                .send(callback);
    }

    /**
     * Rates one student's answer to question tmid. The overload below takes a paragraph number
     * part instead, and Java picks between them by whether the third argument is a String or an
     * int.
     */
    public static void updateStarRating(String url, final int ecid, String tmid, final String userid, final int star,
                                        final Handler handler, final int msg_ok, final int msg_fail) {
        // Besides the rating, txt is always sent with the same fixed comment text.
        ItgNetSend.itg().builder(2).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", "" + ecid)
                .addParam("tmid", tmid)
                .addParam("userid", userid)
                .addParam("star", "" + star)
                .addParam("txt", "点评")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        JSONObject object = new JSONObject(json);
                        // An eid of 0 counts as success, and optInt also yields 0 when eid is
                        // absent. On success the raw reply goes to msg_ok with star as the extra
                        // int, so the receiver learns the new rating; any other eid sends a fixed
                        // failure text.
                        if (object.optInt("eid") == 0) {
                            DispatchUtil.sendMessage(msg_ok, json, handler, star);
                        } else {
                            DispatchUtil.sendMessage(msg_fail, "修改失败", handler);
                        }

                    }
                });
    }

    /**
     * Request and reply handling match the tmid overload, except the answer is identified by part.
     */
    public static void updateStarRating(String url, final int ecid, int part, final String userid, final int star,
                                        final Handler handler, final int msg_ok, final int msg_fail) {
        ItgNetSend.itg().builder(2).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("ecid", "" + ecid)
                .addParam("part", "" + part)
                .addParam("userid", userid)
                .addParam("star", "" + star)
                .addParam("txt", "点评")
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(msg_fail, msg, handler);
                    }

                    @Override
                    public void onWrapResponse(String json) throws JSONException {
                        JSONObject object = new JSONObject(json);
                        if (object.optInt("eid") == 0) {
                            DispatchUtil.sendMessage(msg_ok, json, handler, star);
                        } else {
                            DispatchUtil.sendMessage(msg_fail, "修改失败", handler);
                        }

                    }
                });
    }

}
