/*
 * Teacher-side class management: list, delete and rename classes, all against the same orgclass
 * endpoint. The three calls differ only in the integer passed to builder (1, 3, 4) and in their
 * parameters. Each call shows loading on the given view, sends the session key and uid, and posts
 * every outcome through the Handler given at construction, ending with hideLoading. A failure with
 * CODE_EMPTY is reported as view.empty(""), and any other failure as onError with the message.
 */
package com.mitenia.sesame.composition.myBusiness.presenter;

import android.os.Handler;

import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;
import com.mitenia.sesame.composition.myBusiness.presenter.preInterface.ITeacherPersenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPersenter implements ITeacherPersenter {

    /**
     * Every view update after a response goes through this Handler, so view callbacks run on its
     * looper's thread, not the network callback's thread.
     */
    private Handler mHandler;

    public TeacherPersenter(Handler handler){
        mHandler = handler;
    }

    @Override
    public void pullClassList(BaseView<List<ClassData>> view) {
        view.showLoading();
        ItgNetSend.itg().builder(1)
                .url("https://app.host.example/zuowen/orgclass")
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .send(new WrapItgCallback(){
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        // CODE_EMPTY is treated as "no data" rather than an error, so the view
                        // shows its empty state. Both branches call hideLoading after the outcome.
                        if (code == CODE_EMPTY){
                            mHandler.post(() -> {
                                view.empty("");
                                view.hideLoading();
                            });
                        }else {
                            mHandler.post(() -> {
                                view.onError(msg);
                                view.hideLoading();
                            });
                        }
                    }

                    @Override
                    public void onWrapResponse(String result) throws JSONException {
                        // Each array element becomes a ClassData. users and zuowens fill usersNum
                        // and compositionNum. zuowens is read with getInt, so a missing or
                        // non-numeric value throws JSONException out of this method, while the
                        // other fields fall back to 0 or "".
                        JSONArray jsonArray = new JSONArray(result);
                        int num = jsonArray.length();
                        List<ClassData> list = new ArrayList<>();
                        for (int i = 0; i < num; i++){
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ClassData classData = new ClassData();
                            classData.classId = jsonObject.optString("classid");
                            classData.className = jsonObject.optString("classname");
                            classData.usersNum = jsonObject.optInt("users");
                            classData.compositionNum = jsonObject.getInt("zuowens");
                            list.add(classData);
                        }
                        // The create-button entry is always appended last, so success never
                        // receives an empty list. For example, two classes from the server give
                        // three items.
                        list.add(getCreateBtnData());
                        mHandler.post(()->{
                            view.success(list);
                            view.hideLoading();
                        });
                    }
                });
    }

    @Override
    public void deleteClass(String classId, BaseView<String> view) {
        view.showLoading();
        ItgNetSend.itg().builder(3)
                .url("https://app.host.example/zuowen/orgclass")
                .addParam("skey", Pref.getSkey())
                .addParam("uid",  String.valueOf(Pref.getUid()))
                .addParam("classid", classId)
                .send(new WrapItgCallback(){
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        if (code == CODE_EMPTY){
                            mHandler.post(() -> {
                                view.empty("");
                                view.hideLoading();
                            });
                        }else {
                            mHandler.post(() -> {
                                view.onError(msg);
                                view.hideLoading();
                            });
                        }
                    }

                    @Override
                    public void onWrapResponse(String result) throws JSONException {
                        mHandler.post(()->{
                            view.success("");
                            view.hideLoading();
                        });
                    }
                });
    }

    @Override
    public void reNameClass(String classId, String newName, BaseView<String> view) {
        view.showLoading();
        ItgNetSend.itg().builder(4)
                .url("https://app.host.example/zuowen/orgclass")
                .addParam("skey", Pref.getSkey())
                .addParam("uid",  String.valueOf(Pref.getUid()))
                .addParam("classid", classId)
                .addParam("classname", newName)
                .send(new WrapItgCallback(){
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        if (code == CODE_EMPTY){
                            mHandler.post(() -> {
                                view.empty("");
                                view.hideLoading();
                            });
                        }else {
                            mHandler.post(() -> {
                                view.onError(msg);
                                view.hideLoading();
                            });
                        }
                    }

                    @Override
                    public void onWrapResponse(String result) throws JSONException {
                        mHandler.post(()->{
                            view.success("");
                            view.hideLoading();
                        });
                    }
                });
    }

    /**
     * ClassData(3) appended after the server's classes in pullClassList.
     */
    private ClassData getCreateBtnData(){
        return new ClassData(3);
    }

    private ClassData getNoClass(){
        return new ClassData(1);
    }
}
