/*
 * Lists the student's classes and the classrooms of one class, in two lists on the same screen.
 * initData asks for the classes. Tapping a class's enter button stores that class in mClass and
 * asks for its classrooms. Tapping a classroom opens StudentExerciseActivity with the stored class
 * id and the room id. Every request goes through request, and every reply, success or failure,
 * comes back as a message to handleMessage, which hides the loading view first and then fills the
 * matching list.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.act.StudentExerciseActivity;
import com.mitenia.sesame.composition.classBusiness.adt.StudentClassroomAdapter;
import com.mitenia.sesame.composition.classBusiness.data.ClassroomTaskData;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.myBusiness.adapter.StudentClassAdapter;
import com.mitenia.sesame.composition.myBusiness.data.ClassData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生的班级：点"进入"列出该班的课堂，点课堂看课堂里的练习。
 */
public class StudentClassActivity extends WeakReferenceHandlerActivity {

    /**
     * Message codes handed to SessionRequest: the two success codes decide which list a reply
     * fills, and both requests share MSG_FAIL.
     */
    private static final int MSG_CLASSES_OK = 1;
    private static final int MSG_ROOMS_OK = 2;
    private static final int MSG_FAIL = 3;

    private StudentClassAdapter mClassAdapter;
    private StudentClassroomAdapter mRoomAdapter;
    /**
     * The class whose classrooms were last asked for; it is set before the classroom request, so
     * the reply's title and each later classroom tap can read it.
     */
    private ClassData mClass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_class;
    }

    @Override
    public void initView() {
        mClassAdapter = new StudentClassAdapter();
        mRoomAdapter = new StudentClassroomAdapter();
        RecyclerView classList = findViewById(R.id.classList);
        classList.setLayoutManager(new LinearLayoutManager(this));
        classList.setAdapter(mClassAdapter);
        RecyclerView roomList = findViewById(R.id.roomList);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(mRoomAdapter);
    }

    @Override
    public void initData() {
        request("http://app.writingapp.example/zuowen/orgclass", MSG_CLASSES_OK);
    }

    @Override
    public void addClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Only the enter button inside a class row starts the classroom request; taps on other
        // child views are ignored.
        mClassAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.enter) {
                mClass = mClassAdapter.getItem(position);
                request(ServerConst.CLASSROOM_URL, MSG_ROOMS_OK, "classid", mClass.classId);
            }
        });
        mRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("classid", mClass.classId);
            bundle.putInt("roomid", mRoomAdapter.getItem(position).roomid);
            SkipUtil.gotoCommonActivity(this, StudentExerciseActivity.class, bundle);
        });
    }

    /**
     * params go straight to SessionRequest as key and value pairs, for example "classid", "c1";
     * the loading view stays until handleMessage gets the reply.
     */
    private void request(String url, int okWhat, String... params) {
        showLoading();
        SessionRequest.getList(url, mSuperHandler, okWhat, MSG_FAIL, params);
    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        try {
            switch (msg.what) {
                case MSG_CLASSES_OK:
                    JSONArray array = new JSONArray((String) msg.obj);
                    List<ClassData> classes = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ClassData data = new ClassData();
                        data.classId = object.optString("classid");
                        data.className = object.optString("classname");
                        data.structure = object.optString("orgname");
                        data.teacher = object.optString("teacher");
                        data.nickName = object.optString("nickname");
                        classes.add(data);
                    }
                    // An empty reply still shows one row, a ClassData(1), the no-class item type,
                    // so the list is never blank.
                    if (classes.isEmpty()) {
                        classes.add(new ClassData(1));
                    }
                    mClassAdapter.setNewData(classes);
                    break;
                case MSG_ROOMS_OK:
                    ((TextView) findViewById(R.id.roomTitle)).setText(mClass.className + " 的课堂");
                    mRoomAdapter.setNewData(ClassroomTaskData.parse((String) msg.obj));
                    break;
                case MSG_FAIL:
                    showError(msg);
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply leaves the list as it was before and shows a JSON error toast.
            e.printStackTrace();
            CToast.showCustomToast(this, "json格式错误");
        }
    }
}
