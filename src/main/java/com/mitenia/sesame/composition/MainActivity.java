/*
 * Home screen that hosts the tab fragments behind a bottom RadioGroup, plus a centre button that
 * opens the pen screen. initView reads the optional try flag and shows the first tab. initData
 * requests account info, whose reply handleMessage reads as message 10026, schedules an update
 * check, and reconnects a saved pen. Tab fragments are created on first use and then only hidden
 * or shown. onStart shows a notification that App cached while no screen was ready.
 */
package com.mitenia.sesame.composition;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnFragmentInteractionListener;
import com.mitenia.sesame.composition.common.tcp.CommonNotificationEvent;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.StatusBarUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.manager.UpdateApkManager;
import com.mitenia.sesame.composition.faceBusiness.activity.KitoutActivity;
import com.mitenia.sesame.composition.homeBusiness.Tab1Fragment;
import com.mitenia.sesame.composition.myBusiness.Tab4Fragment;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.writingBusiness.Tab2Fragment;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountOrder;

public class MainActivity extends WeakReferenceHandlerActivity implements View.OnClickListener, OnFragmentInteractionListener {

    /**
     * Message code used for the delayed update check in handleMessage.
     */
    private static final int DELEAY_CHECK_APP = 1;
    private FrameLayout fragmentContainer;
    private RadioGroup rgTabbar;
    /**
     * The tab that is showing; changeFrament hides it before showing the next one.
     */
    private BaseFragment currentTabFragment;

    private Tab1Fragment tab1Fragment;
    private Tab2Fragment tab2Fragment;
    private com.mitenia.sesame.composition.materialBusiness.Tab3Fragment tab3Fragment;
    private Tab4Fragment tab4Fragment;

    private UpdateApkManager mUpdateApkManager;
    private RadioButton ivPhoto;
    private RadioButton rb1,rb2,rb3,rb4;
    /**
     * Read from the launch intent and passed to Tab1Fragment only when that fragment is first
     * created.
     */
    private boolean isShowTryDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {

        // 将内容画面显示到状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        fragmentContainer = findViewById(R.id.fragment_container);
        rgTabbar = findViewById(R.id.rg_tabbar);
        ivPhoto = findViewById(R.id.ivPhoto);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);

        rb4 = findViewById(R.id.rb4);
        // The bundle is optional; without it the try flag stays false.
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        if (bundle != null) {
            isShowTryDialog = bundle.getBoolean("try_composition", false);
        }
        // Shows the first tab while the view is built, before the update manager exists.
        changeFrament(0);
        mUpdateApkManager = new UpdateApkManager(this);
    }


    @Override
    public void addClick() {
        ivPhoto.setOnClickListener(this);
        rgTabbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id=0;
                // Finds the checked button's position among all children of the group, so the
                // positions include the centre button. If no child matches, id stays 0.
                for ( int i=0; i<group.getChildCount()  ; i++) {
                    if(group.getChildAt(i).getId()==checkedId){
                        changeFrament(id = i);
                        break;
                    }
                }
                // Position 4 gets a transparent status bar with content drawn under it; every
                // other position gets a white bar with dark icons.
                if(id==4){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|

                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }else {
                    StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.white);
                    StatusBarUtil.setLightStatusBar(MainActivity.this,true);
                }

            }
        });
    }


    @Override
    public void initData() {
        // The reply is expected back on mSuperHandler as message 10026.
        TcpUtil.getAccountInfo(mSuperHandler);
        // The update check runs 300 ms later through handleMessage.
        mSuperHandler.sendEmptyMessageDelayed(DELEAY_CHECK_APP, 300);
        initPen();
    }

    private void initPen() {
        // Reconnects only when a pen name and address were both saved and Bluetooth is on. It
        // scans and connects to a found device whose name equals the saved name, using the address
        // reported by the scan.
        if (!TextUtils.isEmpty(Pref.getPenName()) && !TextUtils.isEmpty(Pref.getPenAddress())) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                PenClientCtrl.getInstance(this).setFindBluetoothDeviceListener(bluetoothDevice -> {
                    if (Pref.getPenName().equals(bluetoothDevice.name)) {
                        PenClientCtrl.getInstance(this).connectBooth(bluetoothDevice.name, bluetoothDevice.address);
                    }
                });
                PenClientCtrl.getInstance(this).btStartForPeripheralsList();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The download listener is registered in onStart and removed in onStop, so it is active
        // only while the screen is visible.
        mUpdateApkManager.registerDownloadListener();
        // Shows the notification cached by App.commonNotificationEvent once, then clears the cache
        // so it does not appear again.
        if (CommonNotificationEvent.getCache() != null) {
            CommonNotificationEvent cache = CommonNotificationEvent.getCache();
            App.getAppContext().startActivity(new Intent(App.getAppContext(), KitoutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("prompt_type", "Notification").putExtra("prompt_info", cache.content));
            CommonNotificationEvent.cacheEvent(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUpdateApkManager.removeDownloadListener();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DELEAY_CHECK_APP:
                mUpdateApkManager.checkApk();
                break;
            // Account reply: VIP is reset to false and set true if any order has type "vip". The
            // role becomes "teacher" only for that exact value and "student" otherwise. A null
            // reply leaves VIP false and the role unchanged.
            case 10026:
                NetAccountInfo object = (NetAccountInfo) msg.obj;
                Pref.setVip(false);
                if (object != null) {
                    if (object.getOrder() != null) {
                        for (NetAccountOrder netAccountOrder : object.getOrder()) {
                            if ("vip".equals(netAccountOrder.getType())) {
                                Pref.setVip(true);
                                break;
                            }
                        }
                    }
                    if ("teacher".equals(object.getRole())) {
                        Pref.setRole("teacher");
                    } else {
                        Pref.setRole("student");
                    }
                }
                break;
        }
    }


    // index 为 rgTabbar 中子控件的序号
    private void changeFrament(int index) {
        // Position 2 is the centre button, which only opens the pen screen through onClick, so the
        // current tab stays visible.
        if (index == 2) {
            return; // 中间按钮只打开智能笔（onClick），当前页保持显示
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides the visible tab first, so only one tab fragment is shown after the commit.
        if (currentTabFragment != null) {
            transaction.hide(currentTabFragment);
            currentTabFragment = null;
        }
        // For each tab, the first visit adds the fragment and later visits show it again. An index
        // with no case leaves no tab visible but still commits.
        switch (index) {
            case 0:
                if (tab1Fragment == null) {
                    // getTab1Fragment stores the new instance in the field, so the assignment to
                    // currentTabFragment below reads a non-null fragment.
                    transaction.add(R.id.fragment_container, getTab1Fragment());
                } else {
                    transaction.show(tab1Fragment);
                }
                currentTabFragment = tab1Fragment;
                break;
            case 1:
                if (tab2Fragment == null) {
                    transaction.add(R.id.fragment_container, getTab2Fragment());
                } else {
                    transaction.show(tab2Fragment);
                }
                currentTabFragment = tab2Fragment;
                break;
            case 3:
                if (tab3Fragment == null) {
                    transaction.add(R.id.fragment_container, getTab3Fragment());
                } else {
                    transaction.show(tab3Fragment);
                }
                currentTabFragment = tab3Fragment;
                break;
            case 4:
                if (tab4Fragment == null) {
                    transaction.add(R.id.fragment_container, getTab4Fragment());
                } else {
                    transaction.show(tab4Fragment);
                }
                currentTabFragment = tab4Fragment;
                break;
        }
        transaction.commit();
    }

    /**
     * Creates the fragment on first call and returns the same instance afterwards; the tab 1
     * instance keeps the try flag it was created with.
     */
    public Tab1Fragment getTab1Fragment() {
        if (tab1Fragment == null) {
            tab1Fragment = Tab1Fragment.newInstance(isShowTryDialog, "tab1");
        }
        return tab1Fragment;
    }

    public Tab2Fragment getTab2Fragment() {
        if (tab2Fragment == null) {
            tab2Fragment = Tab2Fragment.newInstance();
        }
        return tab2Fragment;
    }

    public com.mitenia.sesame.composition.materialBusiness.Tab3Fragment getTab3Fragment() {
        if (tab3Fragment == null) {
            tab3Fragment = com.mitenia.sesame.composition.materialBusiness.Tab3Fragment.newInstance("tab3", "tab3");
        }
        return tab3Fragment;
    }

    public Tab4Fragment getTab4Fragment() {
        if (tab4Fragment == null) {
            tab4Fragment = Tab4Fragment.newInstance();
        }
        return tab4Fragment;
    }

    /**
     * DOWNLOAD_APL starts the update check at once. CHANGE_WRITE_TAB checks the second button and
     * switches to position 1 directly.
     */
    @Override
    public void onFragmentInteraction(int what) {
        switch (what) {
            case ConditionConstant.DOWNLOAD_APL:
                mUpdateApkManager.checkApk();
                break;
        case ConditionConstant.CHANGE_WRITE_TAB:
                rb1.setChecked(false);
                rb2.setChecked(true);
                changeFrament(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The centre button opens the pen screen instead of changing tabs.
            case R.id.ivPhoto:
                SkipUtil.gotoCommonActivity(this, PenMainActivity.class);
                break;
        }

    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
