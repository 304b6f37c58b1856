/*
 * Class detail screen. It reads classId and className from the intent bundle and shows the class's
 * composition groups as text and its classrooms in a list. From it the user can create groups and
 * classrooms. Every request reports back through mSuperHandler with one of the private MSG_ codes.
 * handleMessage first hides the loading indicator, then updates the views, reloads a list after a
 * create, or opens a dialog. mGroups keeps the last group list, so the groups dialog can map a
 * choice to a groupid. mRoom keeps the tapped classroom, so the exercises reply is shown for it.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.act.SyncExerciseActivity;
import com.mitenia.sesame.composition.classBusiness.act.WatchAssignActivity;
import com.mitenia.sesame.composition.classBusiness.adt.StudentClassroomAdapter;
import com.mitenia.sesame.composition.classBusiness.data.ClassroomTaskData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityCrtBinding;
import com.mitenia.sesame.composition.databinding.DialogCreateRoomBinding;
import com.mitenia.sesame.composition.myBusiness.data.CompositonGroupData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级详情（classId, className）：作文分组和新建分组，点分组看班级的或一个分组的作文；课堂和新建课堂；点课堂布置同步练习或查看已布置的练习。
 */
public class ClassDetailActivity extends BaseDataBindActivity<ActivityCrtBinding> {

    /**
     * Success, empty and failure codes handed to HttpUtil and SessionRequest; they must stay
     * distinct, since handleMessage switches on them, and every request shares MSG_FAIL.
     */
    private static final int MSG_GROUP_OK = 1;
    private static final int MSG_GROUP_EMPTY = 2;
    private static final int MSG_GROUP_CREATED = 3;
    private static final int MSG_ROOM_CREATED = 4;
    private static final int MSG_ROOMS_OK = 5;
    private static final int MSG_EXERCISES_OK = 6;
    private static final int MSG_FAIL = 7;

    private String mClassId;
    private StudentClassroomAdapter mAdapter;
    /**
     * The classroom whose exercises were last requested; it is set in the item click before the
     * request and read when MSG_EXERCISES_OK arrives.
     */
    private ClassroomTaskData mRoom;
    /**
     * Starts empty, so before any group reply the groups dialog offers only 全部作文; MSG_GROUP_EMPTY
     * leaves it unchanged.
     */
    private List<CompositonGroupData> mGroups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_crt;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mClassId = bundle.getString("classId");
        // A missing className is shown as "null", since string concatenation turns null into
        // "null".
        mDataBindingView.title.setText(bundle.getString("className") + "（" + mClassId + "）");
        mAdapter = new StudentClassroomAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        // The group and classroom lists are requested together, but only the classroom request
        // goes through get and shows loading, and the first reply of either kind hides it.
        HttpUtil.requestCompositionGroup(mClassId, MSG_GROUP_EMPTY, MSG_FAIL, MSG_GROUP_OK, mSuperHandler);
        get(ServerConst.CLASSROOM_URL, "classid", mClassId, MSG_ROOMS_OK);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mDataBindingView.createGroup.setOnClickListener(v -> showNameDialog("新建分组", true));
        mDataBindingView.groups.setOnClickListener(v -> showGroupDialog());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.llCreateClass) {
                // A child click on llCreateClass opens the same name dialog in classroom mode
                // (group false).
                showNameDialog("新建课堂", false);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only rows of type 2 fetch exercises; rows of any other type ignore the tap.
            if (mAdapter.getItem(position).type == 2) {
                mRoom = mAdapter.getItem(position);
                get(ServerConst.EXERCISE_URL, "roomid", String.valueOf(mRoom.roomid), MSG_EXERCISES_OK);
            }
        });
    }

    /**
     * Shows loading and asks SessionRequest for a list with one key and value; the reply arrives
     * as okWhat or MSG_FAIL.
     */
    private void get(String url, String key, String value, int okWhat) {
        showLoading();
        SessionRequest.getList(url, mSuperHandler, okWhat, MSG_FAIL, key, value);
    }

    private void showNameDialog(String title, boolean group) {
        // A fresh binding is inflated on each call, so the name field starts empty every time.
        DialogCreateRoomBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_create_room, null, false);
        new AlertDialog.Builder(this).setTitle(title).setView(binding.getRoot())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = binding.roomName.getText().toString().trim();
                    // The name is trimmed first, so a name of only spaces is refused; either way
                    // the dialog closes, because AlertDialog's buttons dismiss it.
                    if (TextUtils.isEmpty(name)) {
                        CToast.showCustomToast(this, "名称不能为空");
                    } else if (group) {
                        HttpUtil.requestCreateGroup(mClassId, name, MSG_FAIL, MSG_GROUP_CREATED, mSuperHandler);
                    } else {
                        HttpUtil.createClassroom(mClassId, name, MSG_FAIL, MSG_ROOM_CREATED, mSuperHandler);
                    }
                }).show();
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, even one from a request that never showed loading, and before
        // the switch, so a JSON error also ends loading.
        hideLoading();
        try {
            switch (msg.what) {
                case MSG_GROUP_OK:
                    StringBuilder groups = new StringBuilder("作文分组：");
                    // Kept in the field so showGroupDialog can map a choice back to a groupid.
                    mGroups = (List<CompositonGroupData>) msg.obj;
                    for (CompositonGroupData data : mGroups) {
                        // With groups A (3 compositions) and B (0), the text reads 作文分组：, then
                        // A（3篇） and B（0篇） on their own lines.
                        groups.append("\n").append(data.groupname).append("（").append(data.zuowencount).append("篇）");
                    }
                    mDataBindingView.groups.setText(groups);
                    break;
                case MSG_GROUP_EMPTY:
                    mDataBindingView.groups.setText("作文分组：暂无");
                    break;
                case MSG_GROUP_CREATED:
                    CToast.showCustomToast(this, "创建成功");
                    // The group list is fetched again, so both the text and mGroups include the
                    // new group.
                    HttpUtil.requestCompositionGroup(mClassId, MSG_GROUP_EMPTY, MSG_FAIL, MSG_GROUP_OK, mSuperHandler);
                    break;
                case MSG_ROOM_CREATED:
                    CToast.showCustomToast(this, "创建成功");
                    get(ServerConst.CLASSROOM_URL, "classid", mClassId, MSG_ROOMS_OK);
                    break;
                case MSG_ROOMS_OK:
                    List<ClassroomTaskData> rooms = ClassroomTaskData.parse((String) msg.obj);
                    // The bottom row is appended after the parsed classrooms, so it always ends
                    // the list, even when there are no classrooms.
                    rooms.add(StudentClassroomAdapter.getBottom());
                    mAdapter.setNewData(rooms);
                    break;
                case MSG_EXERCISES_OK:
                    // new JSONArray throws JSONException when the reply is not an array, and the
                    // catch below turns that into a toast.
                    showRoomDialog(new JSONArray((String) msg.obj));
                    break;
                case MSG_FAIL:
                    showError(msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CToast.showCustomToast(this, "json格式错误");
        }
    }

    /**
     * 看班级的全部作文或一个分组的作文。
     */
    private void showGroupDialog() {
        // Item 0 is the whole class and item i+1 is mGroups[i]. With two groups there are three
        // items, and choice 2 picks mGroups[1].
        String[] items = new String[mGroups.size() + 1];
        items[0] = "全部作文";
        for (int i = 0; i < mGroups.size(); i++) {
            items[i + 1] = mGroups.get(i).groupname;
        }
        new AlertDialog.Builder(this).setTitle("班级作文").setItems(items, (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putString("classid", mClassId);
            bundle.putString("title", items[which]);
            // Only a group choice adds groupid; CompositionGroupActivity checks
            // containsKey("groupid") to choose between the class-wide and the group request.
            if (which > 0) {
                bundle.putString("groupid", String.valueOf(mGroups.get(which - 1).groupid));
            }
            SkipUtil.gotoCommonActivity(this, CompositionGroupActivity.class, bundle);
        }).show();
    }

    /**
     * 课堂的选项：布置同步练习，或查看一个已布置的练习。
     */
    private void showRoomDialog(JSONArray exercises) {
        // Item 0 assigns a new exercise and item i+1 is exercise i; an exercise with status 2 gets
        // （已结束） appended.
        String[] items = new String[exercises.length() + 1];
        items[0] = "布置同步练习";
        for (int i = 0; i < exercises.length(); i++) {
            JSONObject ex = exercises.optJSONObject(i);
            items[i + 1] = ex.optString("ecname") + (ex.optInt("status") == 2 ? "（已结束）" : "");
        }
        new AlertDialog.Builder(this).setTitle(mRoom.roomname).setItems(items, (dialog, which) -> {
            Bundle bundle = new Bundle();
            if (which == 0) {
                // SyncExerciseActivity gets roomid as a String, while WatchAssignActivity below
                // gets it as an int, so each reader must use the matching getter.
                bundle.putString("roomid", String.valueOf(mRoom.roomid));
                bundle.putString("roomname", mRoom.roomname);
                SkipUtil.gotoCommonActivity(this, SyncExerciseActivity.class, bundle);
                // Returning here keeps the branch below from reading exercise which - 1 = -1.
                return;
            }
            JSONObject ex = exercises.optJSONObject(which - 1);
            bundle.putString("v1", ex.optString("v1"));
            bundle.putInt("roomid", mRoom.roomid);
            bundle.putInt("ecid", ex.optInt("ecid"));
            bundle.putString("ecname", ex.optString("ecname"));
            // finished and status come from the same value; finished is true only for status 2.
            bundle.putBoolean("finished", ex.optInt("status") == 2);
            bundle.putString("ectype", ex.optString("ectype"));
            bundle.putInt("status", ex.optInt("status"));
            SkipUtil.gotoCommonActivity(this, WatchAssignActivity.class, bundle);
        }).show();
    }
}
