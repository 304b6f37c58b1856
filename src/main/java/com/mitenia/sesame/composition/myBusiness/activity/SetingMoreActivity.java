/*
 * Builds a settings screen whose list items are read from a bundled JSON asset, and routes each
 * tap by matching the item's content text. Taps can invite friends through a web page, redeem a
 * code over the network, check for an app update, open the about screen, change the password, or
 * show an agreement dialog whose clickable links come from formatMessage. Logging out or declining
 * the agreement clears the stored login preferences, logs out the TCP session and closes all
 * activities. Redeem failures go through the inherited handler with what -10000, and handleMessage
 * then hides the loader and shows the error. The update manager created in initView has its
 * download listener added in onStart and removed in onStop.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.yqview.YqCommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.data.NetErrorData;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.life.LifecycleCallbackImp;
import com.mitenia.sesame.composition.common.util.manager.UpdateApkManager;
import com.mitenia.sesame.composition.common.view.ApkDownloadView;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.faceBusiness.activity.ModifyPwdActivity;
import com.mitenia.sesame.composition.myBusiness.adapter.FunctionSettingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetingMoreActivity extends WeakReferenceHandlerActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mItemRecyclerView;
    private FunctionSettingAdapter mFunctionSettingAdapter;
    /**
     * Parsed items are appended here, never cleared, and the whole list is handed to the adapter
     * in one addData call.
     */
    private List<FunctionSettingAdapter.FunctionSettingData> mFunctionSettingDatas = new ArrayList<>();
    private UpdateApkManager mUpdateApkManager;
    private TextView mQuitAccount;//退出登录
    /**
     * Created on first use in showQuitDialog and reused on later taps.
     */
    private YqCommonDialog quitDialog;//退出Dialog
    /**
     * Created on first use in showVipCode and reused, so the same listener and dialog instance
     * serve every redeem attempt.
     */
    private YqCommonDialog vipDialog;//vip码Dialog
    private YqCommonDialog dialog;

    private ApkDownloadView apkDownloadView;//App下载更新view

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mQuitAccount = findViewById(R.id.quitAccount);
        mItemRecyclerView = findViewById(R.id.ItemRecyclerView);
        // Must exist before onStart and onStop run, because both call into it without a null
        // check.
        mUpdateApkManager = new UpdateApkManager(this);

          // Hides the system settings entry in the layout.
          findViewById(R.id.iv_setting).setVisibility(View.GONE);//系统设置屏蔽

    }

    //跳转到系统设置
    private void openSystemSettings(View v) {
        // The explicit component targets the platform Settings app. If no activity matches on a
        // device, the ActivityNotFoundException is caught and only logged, so the screen stays
        // open instead of crashing.
        try {
            Intent intent=new Intent();
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings");
            intent.setComponent(componentName);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addClick() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_seting_more;
    }

    @Override
    public void handleMessage(Message msg) {
        // -10000 is the code that both redeem failure paths post, with the text to show in
        // msg.obj. Any other what value, such as one posted by TcpUtil through the same handler,
        // is ignored here.
        if (msg.what == -10000) {
            hideLoading();
            showError(msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start and removed in onStop, so download progress is only listened for
        // while the screen is visible.
        mUpdateApkManager.registerDownloadListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mUpdateApkManager.removeDownloadListener();
    }

    private void initFunctionItemData() {
        mFunctionSettingAdapter = new FunctionSettingAdapter();
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mItemRecyclerView.addItemDecoration(mFunctionSettingAdapter.getItemDecortion());

        // If the asset text is not a valid JSON array, the JSONException below is caught and
        // logged. The list then stays empty and no adapter or click listener is attached.
        String dataText = FileUtil.getAssertString("tab4_more_function_item_data.json", SetingMoreActivity.this);

        try {
            JSONArray jsonArray = new JSONArray(dataText);

            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                FunctionSettingAdapter.FunctionSettingData functionSettingData = new FunctionSettingAdapter.FunctionSettingData();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString gives an empty string for a missing key, so an item with no content
                // shows but matches no case and does nothing when tapped.
                functionSettingData.content = jsonObject.optString("content");
                functionSettingData.icon = jsonObject.optString("icon");

                mFunctionSettingDatas.add(functionSettingData);
            }
            mFunctionSettingAdapter.addData(mFunctionSettingDatas);
            mItemRecyclerView.setAdapter(mFunctionSettingAdapter);
            mFunctionSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FunctionSettingAdapter.FunctionSettingData functionSettingData = (FunctionSettingAdapter.FunctionSettingData) adapter.getItem(position);
                    // The tap is handled in two steps: the first switch maps the item's exact
                    // display text to an index, and the second acts on that index. Any text not
                    // listed keeps -1 and falls to default, so the asset strings must match these
                    // literals exactly.
                    int type = -1;
                    switch (functionSettingData.content) {
                        case "邀请赚课时":
                            type = 0;
                            break;
                        case "兑换码":
                            type = 1;
                            break;
                        case "检查更新":
                            type = 2;
                            break;
                        case "关于我们":
                            type = 3;
                            break;
                        case "修改密码":
                            type = 4;
                            break;
                        case "用户协议和隐私政策":
                            type = 5;
                            break;
                        default:
                            break;
                    }
                    switch (type) {
                        case 0:
                            inviteFriend();
                            break;
                        case 1:
                            // Guest users are sent to registration instead of the redeem dialog.
                            if ("guest".equals(Pref.getLoginMode())) {
                                SkipUtil.gotoRegisterActivity(SetingMoreActivity.this);
                            } else {
                                showVipCode();
                            }
                            break;
                        case 2:
                            mUpdateApkManager.checkApk();
                            break;
                        case 3:
                            startActivity(new Intent(SetingMoreActivity.this, AboutAsActivity.class));
                            break;
                        case 4:
                            // Password change is refused with a toast when the stored login mode
                            // is WeChat; every other mode opens the change-password screen.
                            if ("weixin".equals(Pref.getLoginMode())) {
                                CToast.showCustomToast(getApplicationContext(), "当前是微信登陆，无需修改密码！");
                            } else {
                                SkipUtil.gotoCommonActivity(SetingMoreActivity.this, ModifyPwdActivity.class);
                            }

                            break;
                        case 5:
                            AlertDialog.Builder builder = new AlertDialog.Builder(SetingMoreActivity.this);
                            String title = "用户协议和隐私政策";
                            String msg = "        欢迎您使用易起写，请您务必审慎阅读、充分理解易起写《用户协议》和《隐私政策》。如您同意，请点击“同意”按钮开始接受我们的服务。";
                            String potionMessage1 = "《用户协议》";
                            String potionMessage2 = "《隐私政策》";
                            // Each title's start index and its length are passed to formatMessage,
                            // which turns them into span ranges. The titles must occur in msg for
                            // the spans to land on them.
                            int potionIndex1 = msg.indexOf(potionMessage1);
                            int potionIndex2 = msg.indexOf(potionMessage2);
                            SpannableString spannableString = formatMessage(SetingMoreActivity.this, msg, potionIndex1, potionMessage1.length(), potionIndex2, potionMessage2.length());
                            TextView tv = new TextView(SetingMoreActivity.this);
                            tv.setPadding(30, 20, 30, 20);
                            tv.setText(spannableString);
                            tv.setTextColor(getResources().getColor(R.color.black));
                            // Without LinkMovementMethod, taps on the ClickableSpans in the text
                            // would not reach their onClick.
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            builder.setTitle(title)
                                    .setView(tv);
                            builder.setPositiveButton("同意", (dialog, which) -> dialog.dismiss());
                            // Declining also clears the agreement flag, on top of the same login
                            // state that logout clears. It then closes every activity without
                            // opening the login screen.
                            builder.setNegativeButton("暂不使用", (dialogDefault, which) -> {
                                dialogDefault.dismiss();
                                Pref.setUserAgree(false);
                                Pref.setAutoLogin(false);
                                Pref.setLoginMode("");
                                Pref.setUid(0);
                                Pref.setPwd("");
                                Pref.setWeiXinUnionid("");
                                TcpServiceManager.instance().logout();
                                LifecycleCallbackImp.killAllActivity();
                            });
                            AlertDialog dialogDefault = builder.create();
                            // Both outside touches and the back key are disabled, so the dialog
                            // can only close through one of its two buttons.
                            dialogDefault.setCanceledOnTouchOutside(false);
                            dialogDefault.setCancelable(false);
                            dialogDefault.show();
                            break;
                        default:
                            break;
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps message in a SpannableString with two ClickableSpans. The first opens the user
     * agreement page and the second opens the privacy policy page, each through
     * SkipUtil.gotoWebActivity with a URL and title in the bundle.
     */
    public static SpannableString formatMessage(Activity context, String message, int potionIndex1, int potionLength1, int potionIndex2, int potionLength2) {
        // An empty message, or a first index at or past the end, returns the text with no spans.
        // The second index is not checked here.
        if (TextUtils.isEmpty(message) || potionIndex1 >= message.length()) {
            return new SpannableString(message);
        }

        SpannableString spannableString = new SpannableString(message);
        // Turns the length into an exclusive end. For example, index 5 and length 6 give an end of
        // 11, which covers characters 5 to 10.
        potionLength1 = potionLength1 + potionIndex1;
        // An end past the message is set to message.length() - 1. For a 20-character message with
        // index 17 and length 6, the end 23 becomes 19.
        if (potionLength1 > message.length()) {
            potionLength1 = message.length() - 1;
        }
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("web_url", "http://web.vendor.example/agreement/app_agreement.html?apptype=1");
                                        bundle.putString("web_title", "用户注册协议");
                                        SkipUtil.gotoWebActivity(context, bundle, 0);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        // Overriding updateDrawState without calling super
                                        // replaces the default link styling. The link text is
                                        // drawn blue with no shadow, and the default underline is
                                        // not applied.
                                        ds.setColor(context.getResources().getColor(R.color.blue));
                                        ds.clearShadowLayer();
                                    }
                                },
                potionIndex1,
                potionLength1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same length-to-end conversion and clamp as for the first span, here using the second
        // span's index and length.
        potionLength2 = potionLength2 + potionIndex2;
        if (potionLength2 > message.length()) {
            potionLength2 = message.length() - 1;
        }
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("web_url", "http://web.vendor.example/agreement/agreement.html?apptype=1");
                                        bundle.putString("web_title", "隐私权政策");
                                        SkipUtil.gotoWebActivity(context, bundle, 0);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(context.getResources().getColor(R.color.blue));
                                        ds.clearShadowLayer();
                                    }
                                },
                potionIndex2,
                potionLength2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 退出登录
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            // DialogUtil.getDialog returns the dialog at index 0 and the DialogView inside it at
            // index 1. The listener is attached to the view.
            Object[] objects = DialogUtil.getDialog(this);
            quitDialog = (YqCommonDialog) objects[0];
            DialogView view = (DialogView) objects[1];
            view.setDialogType(1);
            view.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void confirm() {
                    // Clears auto-login, login mode, uid, password and unionid, then logs out of
                    // the TCP service. After that it opens the login screen, dismisses the dialog
                    // and closes the remaining activities.
                    Pref.setAutoLogin(false);
                    Pref.setLoginMode("");
                    Pref.setUid(0);
                    Pref.setPwd("");
                    Pref.setWeiXinUnionid("");
                    TcpServiceManager.instance().logout();

                    SkipUtil.gotoLoginActivity(SetingMoreActivity.this, true);

                    quitDialog.dismiss();
                    LifecycleCallbackImp.killAllActivity();
                }

                @Override
                public void cancel() {
                    quitDialog.dismiss();
                }
            });
        }
        quitDialog.show();
    }

    private void showVipCode() {
        if (vipDialog == null) {
            // Same lazy pattern as the quit dialog, using a different dialog type on the same
            // DialogView class.
            Object[] objects = DialogUtil.getDialog(this);
            vipDialog = (YqCommonDialog) objects[0];
            DialogView view = (DialogView) objects[1];
            view.setDialogType(7);
            view.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void onClick(View v, int objects) {

                    // The loader is shown here and hidden in exactly one place per outcome.
                    // Failures hide it in handleMessage, and success hides it in the runOnUiThread
                    // block.
                    showLoading();
                    // Sends uid and skey from preferences along with the entered code. The code is
                    // read from the clicked view's tag, which must be a String or the cast throws.
                    ItgNetSend.itg().builder(1)
                            .url("https://api.vendor.example/zuowen/ticket")
                            .addParam("uid", String.valueOf(Pref.getUid()))
                            .addParam("skey", Pref.getSkey())
                            .addParam("ticket", (String) v.getTag())
                            .send(new ItgCallback() {
                                @Override
                                public void onFailure(String e) {
                                    // A failed request does not touch views directly. It posts the
                                    // fixed failure text to mSuperHandler, where handleMessage
                                    // hides the loader and shows the error.
                                    Message msg = Message.obtain();
                                    msg.what = -10000;
                                    msg.obj = "兑换失败";
                                    mSuperHandler.sendMessage(msg);
                                }

                                @Override
                                public void onResponse(String data, int id) {
                                    // The response body is parsed as NetErrorData. A non-zero eid
                                    // means the server rejected the code, and its emsg is sent to
                                    // the handler to be shown.
                                    NetErrorData data1 = new Gson().fromJson(data, NetErrorData.class);
                                    if (data1.getEid() != 0) {
                                        Message msg = Message.obtain();
                                        msg.what = -10000;
                                        msg.obj = data1.getEmsg();
                                        mSuperHandler.sendMessage(msg);
                                    } else {
                                        //更新tcp用户账户详情
                                        TcpUtil.getAccountInfo(mSuperHandler);
                                        // View work on success is moved onto the UI thread with
                                        // runOnUiThread. The dialog is dismissed but kept, so the
                                        // next redeem reuses it.
                                        runOnUiThread(() -> {
                                            CToast.showCustomToast(SetingMoreActivity.this, "兑换成功");
                                            hideLoading();
                                            vipDialog.dismiss();
                                        });
                                    }
                                }
                            });
                }

                @Override
                public void cancel() {
                    vipDialog.dismiss();
                }
            });
        }
        vipDialog.show();
    }

    private void inviteFriend() {
        Bundle bundle = new Bundle();
        // The base URL is chosen by App.getTest(): 0 picks the first, 1 the second, and any other
        // value the third. The appin path and the uid and skey query values are then appended; for
        // uid 42 the tail is appin?uid=42&skey= followed by the stored skey.
        String url = (App.getTest() == 0 ? "https://web.vendor.example/zhimashare/#/" : (App.getTest() == 1 ? "https://web.vendor.example/zhimashare1/#/" : "http://192.168.0.150:3000/#/")) + "appin?" + "uid=" + Pref.getUid() + "&" + "skey=" + Pref.getSkey();
        bundle.putString("web_url", url);
        bundle.putString("web_title", "邀请好友");
        SkipUtil.gotoWebActivity(SetingMoreActivity.this,bundle, 2);
    }


}
