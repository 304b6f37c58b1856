/*
 * Builds the account tab. After the views are bound and clicks are wired, initData fills a menu
 * list from a bundled JSON asset. Each time the fragment starts or is shown again, it requests
 * account and system info over TCP through the inherited mSuperHandler. handleMessage turns the
 * account reply into the shown name, the stored role and VIP flag, and counts summed from the
 * account's orders. That stored role, together with the mHasAccount flag set there, later decides
 * which menu entries may navigate. A quit entry shows a reusable confirm dialog that wipes saved
 * login data and returns to the login screen.
 */
package com.mitenia.sesame.composition.myBusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.yqview.YqCommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.OnFragmentInteractionListener;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.Util;
import com.mitenia.sesame.composition.common.util.life.LifecycleCallbackImp;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.myBusiness.activity.PersonActivity;
import com.mitenia.sesame.composition.myBusiness.activity.SetingMoreActivity;
import com.mitenia.sesame.composition.myBusiness.activity.StudentClassActivity;
import com.mitenia.sesame.composition.myBusiness.activity.TeacherClassActivity;
import com.mitenia.sesame.composition.myBusiness.adapter.FunctionSettingAdapter;
import com.mitenia.sesame.composition.myBusiness.dialog.MyDesFragmentDialog;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountOrder;
import com.mitenia.sesame.composition.writingBusiness.data.NetSystemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its own onClick handles the VIP buttons and the user photo, while the quit entry and the menu
 * rows use separate anonymous listeners.
 */
public class Tab4Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Message code for which handleMessage shows msg.obj, cast to String, as a toast.
     */
    private static final int MSG_CHECK_NEWAPP_SUCCESS = 1;
    private ImageView mIvUserPhoto;

    private TextView mTvUserName;

    private ImageView mVipLevel;

    private View mIvOpenVip;

    private TextView mBaseLessonTime;
    private TextView mTvExpireDate;
    private TextView mVipLessonTime;

    private TextView mVipAllTime;

    private TextView mCompositionCommentTime;

    private LinearLayout mLlDetailTime;
    private LinearLayout mLlBaseLesson;

    private RelativeLayout mLlVipLesson;
    private LinearLayout mLlMaterialComment;

    private RecyclerView mFunctionRecyclerView;

    private FunctionSettingAdapter mFunctionSettingAdapter;
    private View mQuitAccount;

    private View mIvKeepVip;
    /**
     * Becomes true the first time an account-info message arrives, even if its payload is null.
     * Until then, every menu entry except the last does nothing when tapped.
     */
    private boolean mHasAccount = false;

    /**
     * Built lazily by showQuitDialog on first use and reused for every later show.
     */
    private YqCommonDialog quitDialog;
    /**
     * Rows parsed from the asset file; the adapter receives this list once parsing of all entries
     * finishes.
     */
    private List<FunctionSettingAdapter.FunctionSettingData> mFunctionSettingDatas = new ArrayList<>();

    /**
     * 教师批改次数
     */
    private TextView mTeacherCorrectTime;

    public Tab4Fragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle, so no values are passed in.
     */
    public static Tab4Fragment newInstance() {
        Tab4Fragment fragment = new Tab4Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mIvUserPhoto = view.findViewById(R.id.ivUserPhoto);
        mTvUserName = view.findViewById(R.id.tvUserName);
        mVipLevel = view.findViewById(R.id.vipLevel);
        mIvOpenVip = view.findViewById(R.id.ivOpenVip);
        mTvExpireDate = view.findViewById(R.id.tvExpireDate);
        mIvKeepVip = view.findViewById(R.id.ivKeepVip);
        mLlDetailTime = view.findViewById(R.id.llDetailTime);
        mBaseLessonTime = view.findViewById(R.id.baseLessonTime);
        mVipLessonTime = view.findViewById(R.id.vipLessonTime);
        mVipAllTime = view.findViewById(R.id.vipTimeAll);
        mCompositionCommentTime = view.findViewById(R.id.compositionCommentTime);
        mLlBaseLesson = view.findViewById(R.id.llBaseLesson);
        mLlVipLesson = view.findViewById(R.id.llVipLesson);
        mLlMaterialComment = view.findViewById(R.id.llMaterialComment);
        mFunctionRecyclerView = view.findViewById(R.id.functionRecyclerView);
        mQuitAccount = view.findViewById(R.id.quitAccount);

        mTeacherCorrectTime = view.findViewById(R.id.teacherCorrectTime);
    }

    @Override
    public void addClick() {
        mIvOpenVip.setOnClickListener(this);
        mIvKeepVip.setOnClickListener(this);
        mLlBaseLesson.setOnClickListener(this);
        mLlVipLesson.setOnClickListener(this);
        mLlMaterialComment.setOnClickListener(this);
        mIvUserPhoto.setOnClickListener(this);
        mTvUserName.setOnClickListener(this);

        mQuitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
    }

    @Override
    public void initData() {
        initFunctionItemData();
    }

    public void onButtonPressed(int type) {
        if (mListener != null) {
            mListener.onFragmentInteraction(type);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            TcpUtil.getAccountInfo(mSuperHandler);
            TcpUtil.getSystemInfo(mSuperHandler);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TcpUtil.getAccountInfo(mSuperHandler);
        TcpUtil.getSystemInfo(mSuperHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -10000:
                hideLoading();
                showError(msg);
                break;
            case 10026:
                // Set before the null check, so even an empty account reply enables menu
                // navigation.
                mHasAccount = true;
                NetAccountInfo accountInfo = (NetAccountInfo) msg.obj;
                // 获取用户信息
                if (accountInfo != null) {
                    // Any role other than exactly "teacher", including null, is stored as student;
                    // the class entry of the menu relies on this stored value.
                    if ("teacher".equals(accountInfo.getRole())) {
                        Pref.setRole("teacher");
                    } else {
                        Pref.setRole("student");
                    }

                    // Falls back to the login name when the display name is null or empty.
                    if (!TextUtils.isEmpty(accountInfo.getName())) {
                        mTvUserName.setText(accountInfo.getName());
                    } else {
                        mTvUserName.setText(accountInfo.getLoginname());
                    }

                    // In guest login mode the four counters show zero and the order list is
                    // ignored. The teacher-correction count and the VIP views keep whatever they
                    // showed before.
                    if ("guest".equals(Pref.getLoginMode())) {
                        mBaseLessonTime.setText("0");
                        mVipLessonTime.setText("0");
                        mVipAllTime.setText("0");
                        mCompositionCommentTime.setText("0");
                    } else {
                        mTeacherCorrectTime.setText(accountInfo.getVpg() + "");

                        // Reset first, so the flag ends true only when this reply holds a VIP
                        // order with a non-empty name. If the order list is null, the flag stays
                        // false and the VIP views are left unchanged.
                        Pref.setVip(false);
                        if (accountInfo.getOrder() != null) {
                            int baseCount = 0;
                            int baseLesssonCount = 0;
                            int vipCount = 0;
                            int vipLesssonCount = 0;
                            String vipLevelName = "";
                            long vipExpireDate = 0;
                            long minVipExpireDate = 0;
                            // Sums counts per order type and tracks two VIP expiries: the latest
                            // for the date shown and the earliest for the level name. Example: VIP
                            // orders with expdt 100 named vip1 and expdt 50 named vip2 give
                            // vipExpireDate 100 and vipLevelName vip2. Orders of any other type
                            // are skipped.
                            for (NetAccountOrder order : accountInfo.getOrder()) {
                                if ("base".equals(order.getType())) {
                                    baseCount += order.getVnumber();
                                    baseLesssonCount += order.getVocr();
                                } else if ("vip".equals(order.getType())) {
                                    vipCount += order.getVnumber();
                                    vipLesssonCount += order.getVocr();
                                    vipExpireDate = Math.max(vipExpireDate, order.getExpdt());
                                    // Zero marks that no minimum is held yet, so a VIP order
                                    // expiring at 0 is replaced by the next VIP order.
                                    if(minVipExpireDate == 0 || order.getExpdt() < minVipExpireDate) {
                                        minVipExpireDate = order.getExpdt();
                                        vipLevelName = order.getName();
                                    }

                                }
                            }

                            // Each label shows vnumber plus vocr summed over orders of its type;
                            // for example, base orders with 3 and 1 plus 2 and 0 show 6.
                            mBaseLessonTime.setText((baseCount + baseLesssonCount) + "");

                            mVipAllTime.setText((vipCount + vipLesssonCount) + "");

                            // No named VIP order was found, so the open button is shown and the
                            // name passed below matches no case in getVipLevelImg, giving the
                            // default icon. Remaining daily count is daytimes minus curtimes, for
                            // example 5 minus 2 shows 3.
                            if (TextUtils.isEmpty(vipLevelName)) {
                                mIvOpenVip.setVisibility(View.VISIBLE);
                                mIvKeepVip.setVisibility(View.GONE);
                                mTvExpireDate.setVisibility(View.GONE);
                                mVipLevel.setImageResource(getVipLevelImg("普通用户"));
                                if (accountInfo != null && accountInfo.getDptimes() != null) {
                                    NetAccountInfo.DptimesBean dptimesBean = accountInfo.getDptimes();
                                    mCompositionCommentTime.setText((dptimesBean.daytimes - dptimesBean.curtimes) + "");
                                }
                            } else {
                                mIvOpenVip.setVisibility(View.GONE);
                                mIvKeepVip.setVisibility(View.VISIBLE);
                                mVipLevel.setImageResource(getVipLevelImg(vipLevelName));

                                Pref.setVip(true);
                                mTvExpireDate.setVisibility(View.VISIBLE);
                                // Stays zero only when every VIP order had expdt 0, which is shown
                                // as permanent validity.
                                if (vipExpireDate == 0) {
                                    mTvExpireDate.setText("(有效期：永久)");
                                } else {
                                    Calendar calendar = Calendar.getInstance();
                                    // expdt is taken as seconds since the epoch, hence the
                                    // multiply by 1000 for setTimeInMillis. The date is then
                                    // written as year-month-day followed by the expiry suffix.
                                    calendar.setTimeInMillis(vipExpireDate * 1000);
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    mTvExpireDate.setText("");
                                    mTvExpireDate.append(simpleDateFormat.format(calendar.getTime()));
                                    mTvExpireDate.append("到期");
                                }

                                if (accountInfo != null && accountInfo.getDptimes() != null) {
                                    NetAccountInfo.DptimesBean dptimesBean = accountInfo.getDptimes();
                                    // For VIP users, a daytimes of 0 is shown as unlimited instead
                                    // of a remaining count.
                                    if(dptimesBean.daytimes == 0) {
                                        mCompositionCommentTime.setText("不限");
                                    } else {
                                        mCompositionCommentTime.setText((dptimesBean.daytimes - dptimesBean.curtimes) + "");
                                    }
                                }
                            }
                        }
                        // The monthly VIP label is filled independently of the order list, as
                        // vnumber plus vocr of the month info.
                        if(accountInfo.getVipMonthInfo() != null)  {
                            NetAccountInfo.VipMonth monthVip = accountInfo.getVipMonthInfo();
                            mVipLessonTime.setText((monthVip.vnumber + monthVip.vocr) + "");
                        }

                    }
                }
                break;
            case 10029:
                NetSystemInfo systemInfo = (NetSystemInfo) msg.obj;
                break;
            case MSG_CHECK_NEWAPP_SUCCESS:
                CToast.showCustomToast(getContext(), (String)msg.obj);
                break;
        }
    }

    /**
     * 获取vip等级对应图像
     *
     * @param vipLevelName vip等级名称
     */
    private int getVipLevelImg(String vipLevelName) {
        // Any name other than the four listed keeps the default icon, including the ordinary-user
        // name passed from handleMessage; vip and vip1 share one image.
        int resId = R.mipmap.vip_not_icon;
        switch (vipLevelName) {
            case "vip":
                resId = R.mipmap.vip_normal_icon;
                break;
            case "vip1":
                resId = R.mipmap.vip_normal_icon;
                break;
            case "vip2":
                resId = R.mipmap.vip_master_icon;
                break;
            case "vip3":
                resId = R.mipmap.vip_super_icon;
                break;
        }

        return resId;
    }

    /**
     * Counts photo taps for the lifetime of this fragment instance and is reset only at the
     * thirtieth tap.
     */
    int mClickCount;
    /**
     * The VIP buttons open the VIP screen only when the app version code is above 800; otherwise a
     * coming-soon toast appears. Photo taps step App's test value: the 10th tap sets 1, the 20th
     * sets 2, and the 30th sets 0 and restarts the count, so the 40th sets 1 again.
     */
    @RequiresApi(api = 23)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOpenVip:
            case R.id.ivKeepVip:
                if(Util.getAppVersionCode() > 800) {
                    SkipUtil.gotoVipActivity(getActivity(), null);
                } else {
                    CToast.showCustomToast(getContext(), "敬请期待！");
                }
                break;
            case R.id.ivUserPhoto:
                // 连续点击头像切换测试模式
                mClickCount++;
                if(mClickCount == 10) {
                    App.setTest(1);
                    CToast.showCustomToast(getContext(), "trigger test 1");
                } else if(mClickCount == 20) {
                    App.setTest(2);
                    CToast.showCustomToast(getContext(), "trigger test 2");
                } else if(mClickCount == 30) {
                    mClickCount = 0;
                    App.setTest(0);
                    CToast.showCustomToast(getContext(), "reset test 0");
                }
                break;
        }
    }

    private MyDesFragmentDialog mDesDialog;

    /**
     * Creates the dialog once and shows it only when it is not already added, visible or being
     * removed, which keeps a repeat call from adding it twice. Image and title are set right after
     * show is requested.
     */
    private void showDesDialog(int imgId, String imgName, String title) {
        if (mDesDialog == null) {
            mDesDialog = new MyDesFragmentDialog();
        }
        if (!mDesDialog.isAdded() && !mDesDialog.isVisible() && !mDesDialog.isRemoving()) {
            mDesDialog.show(getFragmentManager(), "desdialog");
            mDesDialog.setImgId(imgId, imgName).setTitle(title);
        }
    }

    /**
     * 初始化常用功能数据
     */
    private void initFunctionItemData() {
        // The asset tab4_function_item_data.json must be a JSON array of objects with content and
        // icon strings; each object becomes one menu row.
        mFunctionSettingAdapter = new FunctionSettingAdapter();
        mFunctionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFunctionRecyclerView.addItemDecoration(mFunctionSettingAdapter.getItemDecortion());
        String assertString = FileUtil.getAssertString("tab4_function_item_data.json", getContext());
        try {
            JSONArray jsonArray = new JSONArray(assertString);
            int length = jsonArray.length();
            String packageName = getContext().getPackageName();
            for (int i = 0; i < length; i++) {
                FunctionSettingAdapter.FunctionSettingData functionSettingData = new FunctionSettingAdapter.FunctionSettingData();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                functionSettingData.content = jsonObject.optString("content");
                functionSettingData.icon = jsonObject.optString("icon");
                // Resolves the icon name to a mipmap id in this package. getIdentifier yields 0
                // when no such resource exists, and optString yields an empty string for a missing
                // key.
                functionSettingData.resId = getResources().getIdentifier(functionSettingData.icon, "mipmap", packageName) ;
                mFunctionSettingDatas.add(functionSettingData);
            }

            mFunctionSettingAdapter.addData(mFunctionSettingDatas);
            mFunctionRecyclerView.setAdapter(mFunctionSettingAdapter);
            mFunctionSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row label chooses the action: the five known labels map to types 0 to 4,
                    // and any other label gives -1, which matches no case and does nothing.
                    FunctionSettingAdapter.FunctionSettingData item = (FunctionSettingAdapter.FunctionSettingData)adapter.getItem(position);
                    String functionName = item.content;
                    int type = -1;
                    switch (functionName) {
                        case "我的作文":
                            type = 0;
                            break;
                        case "我的收藏":
                            type = 1;
                            break;
                        case "我的班级":
                            type = 2;
                            break;
                        case "个人信息":
                            type = 3;
                            break;
                        case "更多":
                            type = 4;
                            break;
                    }

                    switch (type) {
                        case 0:
                            if(mHasAccount) {
                                SkipUtil.gotoMyCompositionActivity(getActivity());
                            }
                            break;
                        case 1:
                            if(mHasAccount) {
                                SkipUtil.gotoMyCollectActivity(getActivity());
                            }
                            break;
                        case 2:
                            if(mHasAccount) {
                                // The class screen depends on the role stored by handleMessage; if
                                // the stored role is neither value, nothing opens.
                                if("student".equals(Pref.getRole())) {
                                    SkipUtil.gotoCommonActivity(getActivity(), StudentClassActivity.class);
                                } else if("teacher".equals(Pref.getRole())) {
                                    SkipUtil.gotoCommonActivity(getActivity(), TeacherClassActivity.class);
                                }
                            }
                            break;
                        case 3:
                            if(mHasAccount) {
                                SkipUtil.gotoCommonActivity(getActivity(), PersonActivity.class);
                            }
                            break;
                        // The last entry opens the more-settings screen without checking
                        // mHasAccount, so it works before any account reply.
                        case 4:
                            Intent intent = new Intent(getActivity(), SetingMoreActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            // A malformed asset leaves only a printed stack trace; the adapter is never attached,
            // so the list stays empty.
            e.printStackTrace();
        }
    }

    /**
     * 退出登录弹窗
     */
    private void showQuitDialog() {
        // Built only on the first call, from the pair returned by DialogUtil.getDialog: index 0 is
        // the dialog and index 1 its content view, whose listener is attached once here.
        if (quitDialog == null) {
            Object[] arr = DialogUtil.getDialog(getContext());
            quitDialog = (YqCommonDialog) arr[0];
            DialogView dialogView = (DialogView) arr[1];
            dialogView.setDialogType(1);
            dialogView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void confirm() {
                    // Clears the stored auto-login flag, login mode, uid (set to 0), password and
                    // WeiXin union id before the TCP logout, so the login screen starts with
                    // nothing saved. All activities are killed last, after the dialog is
                    // dismissed.
                    Pref.setAutoLogin(false);
                    Pref.setLoginMode("");
                    Pref.setUid(0);
                    Pref.setPwd("");
                    Pref.setWeiXinUnionid("");
                    TcpServiceManager.instance().logout();
                    SkipUtil.gotoLoginActivity(getActivity(), true);
                    quitDialog.dismiss();
                    LifecycleCallbackImp.killAllActivity();
                }

                @Override
                public void cancel() {
                    // Cancel only dismisses; the dialog object is kept for the next showQuitDialog
                    // call.
                    quitDialog.dismiss();
                }

            });
        }
        quitDialog.show();
    }
}
