/*
 * Shows and edits the signed-in user's profile as a list of rows. The rows are built from a
 * bundled JSON asset and then filled from an account request sent through TcpUtil. Every network
 * call reports back as a Message on mSuperHandler, and handleMessage applies it to a row by
 * finding that row's display name with updateItemContent. Row clicks open editors: a nickname
 * dialog, a grade list, a camera or gallery chooser whose results come back through
 * onActivityResult, and a role popup. Moving from student to teacher needs a "teacher" entry in
 * the account's roles; without one, the user must submit an organisation code over HTTP before the
 * role is set. mCurrentRole, mRoles and mOrg are shared between the handler, the popup and the
 * dialogs.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.yqview.ThumbnailView;
import com.ax.yqview.YqCommonDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.CameraManager;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.StatusBarUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.myBusiness.adapter.PersonInfoAdapter;
import com.mitenia.sesame.composition.myBusiness.adapter.PersonInfoAdapter.PersonItemData;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are found by their name text everywhere in this class, so the names in the asset, the click
 * switch and the update calls must stay identical.
 */
public class PersonActivity extends WeakReferenceHandlerActivity {

    /**
     * updateItemContent gives every row it fills this color. The nickname click only prefills its
     * dialog from a row whose color equals it.
     */
    public static final String DEFAULT_COLOR = "#4A4A4A";

    private ImageView mIvBg;
    private ThumbnailView mIvBack;
    private RecyclerView mInfoRecyclerView;
    private PersonInfoAdapter mPersonInfoAdapter;
    private CameraManager mCameraManager;
    private PopHelper mPopHelper;
    private DialogView mTitleView;
    private YqCommonDialog mDialog;

    /**
     * Holds "student" or "teacher". It starts as student, becomes teacher in initData only if
     * preferences say so, and is replaced after each successful role change.
     */
    private String mCurrentRole = "student";
    /**
     * The index picked in the grade list selects the string that is sent to the server as the
     * grade.
     */
    private final static String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    private View mLine;
    private FrameLayout mFlSelect;
    private OptionsPickerView mSelectView;
    ArrayList<Picker> mPickerDatas = new ArrayList<>();
    private YqCommonDialog mNameDialog;
    private DialogView mNameView;
    /**
     * The nickname put into the dialog when it was last opened; confirm sends no request when the
     * edited text still equals it.
     */
    private String mName;
    /**
     * Roles from the account reply. It stays null until that reply arrives, and in that case a
     * student asking for teacher is always sent to the organisation code dialog.
     */
    private List<String> mRoles;
    /**
     * Organisation from the account reply; null until then.
     */
    private NetAccountInfo.Org mOrg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    public void initView() {
        mIvBg = findViewById(R.id.ivBg);
        mIvBack = findViewById(R.id.ivBack);
        mInfoRecyclerView = findViewById(R.id.infoRecyclerView);
        mLine = findViewById(R.id.line);
        mFlSelect = findViewById(R.id.flSelect);
    }

    @Override
    public void addClick() {
        // Tapping the background closes the screen.
        mIvBg.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Only "teacher" is taken from preferences; any other stored value leaves the default
        // student.
        if (TextUtils.equals(Pref.getRole(), "teacher"))
            mCurrentRole = Pref.getRole();
        // Must run after the role is settled, because the identity row's label is computed from
        // mCurrentRole while the rows are built.
        initItemData();
        mPopHelper = new PopHelper();
        mCameraManager = new CameraManager(this);
        // The reply comes back as MSG_TCP_GET_ACCOUNT_INFO_SUCCESS or MSG_TCP_FAIE, and
        // handleMessage uses it to fill rows, mOrg and mRoles.
        TcpUtil.getAccountInfo(mSuperHandler);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, R.color.yellow);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    /**
     * Reads a JSON array of objects with name, color, content and clickable into adapter rows,
     * then attaches the adapter and the click handler. If the asset fails to parse, addData and
     * setAdapter are never reached, so the list stays empty and has no click listener.
     */
    private void initItemData() {
        List<PersonItemData> datas = new ArrayList<PersonItemData>();
        mPersonInfoAdapter = new PersonInfoAdapter();
        mInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInfoRecyclerView.addItemDecoration(mPersonInfoAdapter.getItemDecortion());
        String personInfoStr = FileUtil.getAssertString("person_info_item_data.json", this);

        try {
            JSONArray jArr = new JSONArray(personInfoStr);
            PersonItemData itemData;
            JSONObject jobj;
            for (int i = 0, len = jArr.length(); i < len; i++) {
                itemData = new PersonItemData();
                jobj = jArr.getJSONObject(i);
                itemData.name = jobj.optString("name");
                itemData.color = jobj.optString("color");

                if ("我的身份".equals(itemData.name)) {
                    // The identity row ignores the asset's content and shows a label for
                    // mCurrentRole instead, so "teacher" gives 老师 and anything else gives 学生.
                    itemData.content = "teacher".equals(mCurrentRole) ? "老师" : "学生";
                } else
                    itemData.content = jobj.optString("content");

                // A missing clickable key reads as false.
                itemData.clickable = jobj.optBoolean("clickable");
                datas.add(itemData);
            }
            mPersonInfoAdapter.addData(datas);
            mInfoRecyclerView.setAdapter(mPersonInfoAdapter);

            mPersonInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    PersonItemData data = (PersonItemData) adapter.getItem(position);
                    // Dispatch goes by row name; rows whose name matches no case, such as the
                    // account row, do nothing when tapped.
                    switch (data.name) {
                        case "我的身份":
                            mPopHelper.showPopWin();
                            break;

                        case "头像":
                            new AlertDialog.Builder(PersonActivity.this).setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choice 0 opens the camera and any other choice opens the
                                    // gallery; both results arrive in onActivityResult.
                                    if (which == 0) {
                                        mCameraManager.openCamera();
                                    } else {
                                        mCameraManager.openGallery();
                                    }
                                }
                            }).create().show();
                            break;

                        case "昵称":
                            // A row still holding asset text has a different color, so the dialog
                            // opens empty instead of prefilled with that text.
                            showInputNameDialog(DEFAULT_COLOR.equals(data.color) ? data.content : "");
                            break;

                        case "年级":
                            new AlertDialog.Builder(PersonActivity.this).setItems(GRADES, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends only the grade, leaving name and role empty. Success
                                    // arrives as MSG_TCP_SET_ACCOUNT_SUCCESS, which handleMessage
                                    // routes by arg1.
                                    TcpUtil.setAccountInfo("", GRADES[which], "", mSuperHandler);
                                }
                            }).create().show();
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String encoding(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 7) {
            StringBuilder builder = new StringBuilder();
            builder.append(name.substring(0, 3));
            for (char c : name.substring(3, name.length() - 4).toCharArray()) {
                builder.append("*");
            }
            builder.append(name.substring(name.length() - 4));
            return builder.toString();
        }

        return name;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_SET_ACCOUNT_SUCCESS:
                hideLoading();
                //arg1 为 0 时为昵称,1为年级,其余为身份
                if (msg.arg1 == 0) {
                    updateItemContent("昵称", (String) msg.obj);
                } else if (msg.arg1 == 1) {
                    updateItemContent("年级", (String) msg.obj);
                } else {
                    // Any role value other than "teacher" is labelled as student, but mCurrentRole
                    // stores the raw value. Saving it to preferences lets the next initData start
                    // from the new role.
                    updateItemContent("我的身份", "teacher".equals(msg.obj) ? "老师" : "学生");
                    mCurrentRole = (String) msg.obj;
                    Pref.setRole(mCurrentRole);
                }
                break;

            case ConditionConstant.MSG_TCP_GET_ACCOUNT_INFO_SUCCESS:
                // A null reply object is ignored. Each field below overwrites its row only when it
                // is non-empty, so empty fields keep the asset content.
                NetAccountInfo accountInfo = (NetAccountInfo) msg.obj;
                if (accountInfo != null) {
                    mOrg = accountInfo.getOrg();
                    if (!TextUtils.isEmpty(accountInfo.getPicurl())) {
                        updateItemContent("头像", accountInfo.getPicurl());
                    }

                    if (!TextUtils.isEmpty(accountInfo.getLoginname())) {
                        updateItemContent("账号", accountInfo.getLoginname());
                    }

                    if (!TextUtils.isEmpty(accountInfo.getName())) {
                        updateItemContent("昵称", accountInfo.getName());
                    }

                    if (!TextUtils.isEmpty(accountInfo.getGrade())) {
                        updateItemContent("年级", accountInfo.getGrade());
                    }

                    if (!TextUtils.isEmpty(accountInfo.getRole())) {
                        // Only the row label changes here; mCurrentRole keeps the value it got
                        // from preferences.
                        updateItemContent("我的身份", "teacher".equals(accountInfo.getRole()) ? "老师" : "学生");
                    }

                    // Kept for the role popup's confirm, which checks it for a "teacher" entry
                    // before switching a student to teacher.
                    mRoles = accountInfo.getRoles();//得到roles数组，看里面是否有teacher

                }
                break;

            case ConditionConstant.MSG_TCP_FAIE:
                // Clears any loading indicator the nickname dialog started, then reports the
                // error.
                hideLoading();
                showError(msg);
                break;
        }
    }

    /**
     * Builds the role popup on first use and tracks the pending choice in mTempRole. The choice is
     * acted on only when the user taps confirm.
     */
    private class PopHelper {

        private PopupWindow mSwitchPop;
        private View mSwitchView;
        private TextView mTeacher;
        private TextView mStudent;
        private ImageView mTeacherCheckBox;
        private ImageView mStudentCheckBox;
        private TextView mTvConfirm;
        private String mTempRole;

        private void showPopWin() {

            // The popup is created and given its starting highlight from mCurrentRole only once.
            // Later calls reuse the mTempRole and highlight left by the previous visit.
            if (mSwitchPop == null) {
                Object[] objs = DialogUtil.getSwitchRolePop(PersonActivity.this);
                mSwitchPop = (PopupWindow) objs[0];
                mSwitchView = (View) objs[1];

                mTeacher = mSwitchView.findViewById(R.id.tvTeacher);
                mStudent = mSwitchView.findViewById(R.id.tvStudent);

                mTeacherCheckBox = mSwitchView.findViewById(R.id.ivTeacher);
                mStudentCheckBox = mSwitchView.findViewById(R.id.ivStudent);
                mTvConfirm = mSwitchView.findViewById(R.id.tvConfirm);

                if (mCurrentRole.equals("student")) {
                    mTempRole = "student";
                    mTeacherCheckBox.setImageResource(R.mipmap.person_switch_icon);
                    mStudentCheckBox.setImageResource(R.mipmap.person_switch_selected_icon);
                    mTeacher.setTextColor(Color.parseColor("#ff9e9e9e"));
                    mStudent.setTextColor(Color.parseColor("#ff494949"));
                } else if (mCurrentRole.equals("teacher")) {
                    mTempRole = "teacher";
                    mTeacherCheckBox.setImageResource(R.mipmap.person_switch_selected_icon);
                    mStudentCheckBox.setImageResource(R.mipmap.person_switch_icon);
                    mTeacher.setTextColor(Color.parseColor("#ff494949"));
                    mStudent.setTextColor(Color.parseColor("#ff9e9e9e"));
                }
            }
            // The listeners are set again on every show; they only change mTempRole and the
            // highlight, and nothing is sent until confirm.
            mTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTempRole = "teacher";
                    mTeacherCheckBox.setImageResource(R.mipmap.person_switch_selected_icon);
                    mStudentCheckBox.setImageResource(R.mipmap.person_switch_icon);
                    mTeacher.setTextColor(Color.parseColor("#ff494949"));
                    mStudent.setTextColor(Color.parseColor("#ff9e9e9e"));
                }
            });

            mStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTempRole = "student";
                    mTeacherCheckBox.setImageResource(R.mipmap.person_switch_icon);
                    mStudentCheckBox.setImageResource(R.mipmap.person_switch_selected_icon);
                    mTeacher.setTextColor(Color.parseColor("#ff9e9e9e"));
                    mStudent.setTextColor(Color.parseColor("#ff494949"));
                }
            });

            // Confirm always dismisses the popup. If mTempRole equals mCurrentRole, or the pair is
            // not one of the two switches below, no request is sent.
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwitchPop.dismiss();
                    if ("student".equals(mCurrentRole) && "teacher".equals(mTempRole)) {//学生想切换老师身份
                        boolean isTeacher = false;
                        if (mRoles != null) {
                            for (String role : mRoles) {
                                if ("teacher".equals(role)) {
                                    isTeacher = true;
                                }
                            }
                        }
                        if (isTeacher) {//确认是老师，直接切换
                            TcpUtil.setAccountInfo("", "", "teacher", mSuperHandler);
                        } else {
                            showInputOrgDialog();//弹输入机构代码的弹窗
                        }
                    } else if ("teacher".equals(mCurrentRole) && "student".equals(mTempRole)) {//老师想切换学生身份
                        TcpUtil.setAccountInfo("", "", "student", mSuperHandler);//直接切换
                    }
                }
            });

            // The dim overlay is shown behind the popup. The dismiss listener hides it again, so
            // confirm and every other dismissal both clear it.
            mFlSelect.setBackgroundColor(Color.parseColor("#80000000"));
            mFlSelect.setVisibility(View.VISIBLE);
            mSwitchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFlSelect.setVisibility(View.GONE);
                }
            });
            mSwitchPop.setAnimationStyle(R.style.pop_animation);
            // Shown at the bottom of the window that holds the list.
            mSwitchPop.showAtLocation(mInfoRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    private static class Picker implements IPickerViewData {
        public String name;
        public boolean select;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    private void init() {
        if (mSelectView == null) {
            mFlSelect.setBackgroundColor(Color.parseColor("#80000000"));
            mSelectView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                }
            }).setLayoutRes(R.layout.picker_common_view, new CustomListener() {
                @Override
                public void customLayout(View v) {
                }
            })
                    .setOutSideColor(Color.parseColor("#00000000"))
                    .setDecorView(mFlSelect)
                    .isDialog(false)
                    .setOutSideCancelable(true)
                    .setLineSpacingMultiplier(2.3f)
                    .build();
        }
        mSelectView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                mFlSelect.setVisibility(View.GONE);
            }
        });
        mFlSelect.setVisibility(View.VISIBLE);

        mPickerDatas.clear();
        Picker student = new Picker();
        student.name = "student";
        mPickerDatas.add(student);
        Picker teacher = new Picker();
        teacher.name = "teacher";
        mPickerDatas.add(teacher);

        mSelectView.setDialogOutSideCancelable();
        mSelectView.setPicker(mPickerDatas);
        mSelectView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result 51 ends the crop; the avatar row stores the cropped result in its pic field
            // rather than its content.
            case 51://更新头像
                updateItemContent("头像", mCameraManager.cropPhotoResult(100, 100));
                break;

            case 34:
                // Result 34 crops the Uri returned in the intent and is skipped when no intent
                // came back; result 17 crops without a Uri.
                if (data != null)
                    mCameraManager.cropPhoto(data.getData());
                break;

            case 17:
                mCameraManager.cropPhoto();
                break;
        }
    }


    /**
     * The dialog is created once and reused.
     */
    private void showInputOrgDialog() {
        // Only the first call builds the dialog and its listener; later calls reuse the same
        // dialog and view.
        if (mDialog == null) {
            Object[] objs = DialogUtil.getDialog(this);
            mDialog = (YqCommonDialog) objs[0];
            mTitleView = (DialogView) objs[1];
            mTitleView.setDialogType(5);
            mTitleView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {

                @Override
                public void confirm() {
                    // Empty input leaves the dialog open and sends nothing; non-empty input closes
                    // it and submits the code.
                    if (!TextUtils.isEmpty(mTitleView.getEditContent())) {
                        mDialog.dismiss();
                        commitOrgCode(mTitleView.getEditContent());
                    }
                }

            });
        }
        mTitleView.setEditHint("请输入您的机构代码");
        mTitleView.setConfirmContent("提交");
        mDialog.show();
    }

    /**
     * Posts the uid, skey and organisation code to the service. Any response that reaches the
     * success callback leads to a request to set the role to teacher.
     */
    private void commitOrgCode(String orgCode) {
        ItgNetSend.itg().builder(2).url("https://app.service.example/essay/orguser")
                .addParam("uid", Pref.getUid() + "")
                .addParam("skey", Pref.getSkey())
                .addParam("orgreg", orgCode)
                .send(new WrapItgCallback() {

                    @Override
                    public void onWrapFailure(String errorMsg, int errorCode) {
                        // A failure is logged and shown, and the role stays unchanged.
                        DLog.e("failed:" + errorMsg);
                        // Routed to handleMessage like TCP failures, which hides loading and shows
                        // the error.
                        DispatchUtil.sendMessage(ConditionConstant.MSG_TCP_FAIE, errorMsg, mSuperHandler);
                    }

                    @Override
                    public void onWrapResponse(String response) {
                        // The response body is only logged and never parsed, so the role request
                        // follows any response that reaches this callback.
                        DLog.e("ok: " + response);
                        // The reply arrives as MSG_TCP_SET_ACCOUNT_SUCCESS, which updates the
                        // identity row, mCurrentRole and the stored role.
                        TcpUtil.setAccountInfo("", "", "teacher", mSuperHandler);
                    }
                });
    }

    /**
     * Opens the reused nickname dialog prefilled with name. Confirm sends a new nickname only when
     * it is non-empty and differs from the prefill, and then shows loading until handleMessage
     * hides it on success or failure.
     */
    private void showInputNameDialog(String name) {
        if (mNameDialog == null) {
            Object[] objs = DialogUtil.getDialog(this);
            mNameDialog = (YqCommonDialog) objs[0];
            mNameView = (DialogView) objs[1];
            mNameView.setDialogType(5);
            mNameView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {

                @Override
                public void confirm() {
                    if (!TextUtils.isEmpty(mNameView.getEditContent())) {
                        mNameDialog.dismiss();
                        if (!mNameView.getEditContent().equals(mName)) {
                            TcpUtil.setAccountInfo(mNameView.getEditContent(), "", "", mSuperHandler);
                            showLoading();
                        }
                    }
                }

            });
        }
        // Set on every call before showing the dialog, so confirm compares against this opening's
        // prefill and not an earlier one.
        mName = name;
        mNameView.setEditContent(name);
        mNameView.setEditHint("请输入您的昵称");
        mNameView.setConfirmContent("提交");
        mNameDialog.show();
    }

    /**
     * Scans the rows in order and updates only the first one whose name matches; a null name or an
     * unmatched name changes nothing. For example, updateItemContent("年级", "三年级") sets that row's
     * content to 三年级 and its color to DEFAULT_COLOR.
     */
    private void updateItemContent(String name, String content) {
        if (name == null || mPersonInfoAdapter.getData() == null)
            return;
        for (int i = 0; i < mPersonInfoAdapter.getData().size(); i++) {
            PersonItemData item = mPersonInfoAdapter.getData().get(i);
            if (name.equals(item.name)) {
                // The avatar row keeps its image in pic, so its content and color are left as they
                // were.
                if ("头像".equals(name)) {
                    item.pic = content;
                } else {
                    item.content = content;
                    item.color = DEFAULT_COLOR;
                }
                // Redraws only the changed row.
                mPersonInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void updateOrgItem(boolean add) {
        if (mPersonInfoAdapter.getData() == null || mOrg == null)
            return;
        int index = -1;
        for (int i = 0; i < mPersonInfoAdapter.getData().size(); i++) {
            PersonItemData item = mPersonInfoAdapter.getData().get(i);
            if ("所属机构".equals(item.name)) {
                index = i;
                break;
            }
        }
        if (add) {
            if (index > 0) {
                PersonItemData item = mPersonInfoAdapter.getData().get(index);
                item.content = mOrg.orgname + "(" + mOrg.orgid + ")";
            } else {
                PersonItemData item = new PersonItemData();
                item.name = "所属机构";
                item.color = DEFAULT_COLOR;
                item.content = mOrg.orgname + "(" + mOrg.orgid + ")";
                item.clickable = false;
                mPersonInfoAdapter.addData(item);
            }
        } else {
            if (index > 0) {
                mPersonInfoAdapter.remove(index);
            }
        }

    }
}
