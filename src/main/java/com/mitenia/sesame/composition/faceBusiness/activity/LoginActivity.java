/*
 * Login screen that signs a user in by phone number and password, as a guest, or through a
 * SendAuth request, then routes to the guide or main screen. Clicks start a login through TcpUtil
 * and set mUserClickLogin. The result comes back as EventBus events handled on the main thread.
 * These save the login mode and credentials in Pref and close the loading dialog. The dialog's
 * auto-dismiss listener then reads Pref.isFirstLogin to choose the next screen; events are
 * delivered only between the register call in initView and the unregister in onDestroy.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ax.yqview.ThumbnailView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.tcp.NetworkErrorEvent;
import com.mitenia.sesame.composition.common.tcp.TcpLoginEvent;
import com.mitenia.sesame.composition.common.tcp.WeiXinEvent;
import com.mitenia.sesame.composition.common.util.DeviceUtil;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.ShareUtis;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.Util;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.LoadingDialog;
import com.mitenia.sesame.composition.common.view.MyEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends WeakReferenceHandlerActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvRegister;
    private MyEditText edPhoneNum;
    private MyEditText edPhonePwd;
    private TextView btLogin;
    private TextView tvForewordPwd;
    private ThumbnailView ivWeixin;
    private TextView tvWeixin;
    private ThumbnailView ivBack;
    /**
     * Set when a login request starts from this screen; loginCallback ignores login events while
     * it is false, and both result handlers clear it again.
     */
    private boolean mUserClickLogin;
    /**
     * Shared progress dialog: shown by the phone and weinXin logins, closed with success or
     * failure by the result handlers, and its auto-dismiss listener drives navigation.
     */
    private LoadingDialog loadingDialog;
    /**
     * MD5 of the typed password, kept from the click until loginCallback stores it in Pref on a
     * successful phone login.
     */
    private String mEpwd;
    /**
     * Marks the pending login as a guest login so loginCallback records the mode as guest; reset
     * together with mUserClickLogin.
     */
    private boolean mGuestLogin;

    @Override
    public void initView() {
        // Registered here so the @Subscribe handlers receive login, network error and SendAuth
        // result events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvRegister = findViewById(R.id.tv_register);
        edPhoneNum = findViewById(R.id.ed_phone_num);
        edPhonePwd = findViewById(R.id.ed_phone_pwd);
        btLogin = findViewById(R.id.bt_login);
        tvForewordPwd = findViewById(R.id.tv_foreword_pwd);
        ivWeixin = findViewById(R.id.iv_weixin);
        tvWeixin = findViewById(R.id.tv_weixin);
        // Fields that already hold text on creation start with the highlighted button; afterwards
        // only the phone field's text decides the background.
        if (edPhoneNum.length() > 0 && edPhonePwd.length() > 0) {
            btLogin.setBackgroundResource(R.drawable.textview_click_yellow);
        }

        loadingDialog = DialogUtil.getLoadingDialog(this);
        // 登录结果对话框关闭后进入引导页或主页
        loadingDialog.setAutoDismissListener(new LoadingDialog.AutoDismissListener() {
            @Override
            public void dismiss(String message) {
                // isFirstLogin is set true by loginCallback for a new account, so a fresh account
                // goes to the guide; the message argument is not used.
                if (Pref.isFirstLogin()) {
                    SkipUtil.gotoGuideActivity(LoginActivity.this, true);
                } else {
                    SkipUtil.gotoMainActivity(LoginActivity.this, true);
                }
            }
        });
        ivBack = findViewById(R.id.iv_back);
        findViewById(R.id.iv_setting).setVisibility(View.GONE);
    }

    /**
     * Opens the system Settings app by explicit component; if no such activity exists the
     * exception is printed and nothing else happens.
     */
    private void openSystemSettings(View view) {
        try {

            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings");
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addClick() {
        View tvGuestLogin = findViewById(R.id.tv_guest_login);
        // Guest login is offered only when no user name is saved in Pref; otherwise the entry is
        // hidden and gets no click listener.
        if (TextUtils.isEmpty(Pref.getUserName())) {
            tvGuestLogin.setOnClickListener(this);
        } else {
            tvGuestLogin.setVisibility(View.GONE);
        }
        tvWeixin.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Tapping the field's drawable clears the phone number, which also fires the watcher below
        // and resets the button background.
        edPhoneNum.setOnDrawableClick(new MyEditText.OnDrawableClick() {
            @Override
            public void onClick() {
                edPhoneNum.setText("");
            }
        });
        edPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The background reflects only whether a phone number is typed; the button stays
                // clickable either way and onClick does the validation.
                if (edPhoneNum.length() > 0) {
                    btLogin.setBackgroundResource(R.drawable.textview_click_yellow);
                } else {
                    btLogin.setBackgroundResource(R.drawable.login_login_btn_shape);
                }
            }
        });
        btLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForewordPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Until the user agrees, a dialog shows the terms message with two tappable titles;
        // agreeing stores the flag so it is not shown again, declining finishes the activity.
        if (!Pref.isUserAgree()) {
            AlertDialog.Builder dig = new AlertDialog.Builder(this);
            String msg = "        欢迎您使用易起写，请您务必审慎阅读、充分理解易起写《用户协议》和《隐私政策》。如您同意，请点击“同意”按钮开始接受我们的服务。";
            String agreement = "《用户协议》";
            // Positions of the two titles in msg become the span starts passed to formatMessage,
            // with the title lengths as span lengths.
            int agreementIndex = msg.indexOf(agreement);
            String policy = "《隐私政策》";
            int policyIndex = msg.indexOf(policy);
            SpannableString span = formatMessage(this, msg, agreementIndex, agreement.length(), policyIndex, policy.length());
            // Create the TextView
            TextView tv = new TextView(this);
            tv.setPadding(30, 20, 30, 20);
            tv.setText(span);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            dig.setTitle("用户协议和隐私政策").setView(tv);
            dig.setPositiveButton("同意", (dialog, which) -> {
                dialog.dismiss();
                Pref.setUserAgree(true);
            });
            dig.setNegativeButton("暂不使用", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            AlertDialog alertDialog = dig.create();
            // Both cancel paths are off, so the dialog can only be left through one of its two
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Returns message with two ClickableSpans, one over [serviceDot, serviceDot+serviceLen) and
     * one over [privateDot, privateDot+privateLen), each opening a web page through
     * SkipUtil.gotoWebActivity. An empty message or a serviceDot at or past the end returns the
     * text without spans.
     */
    public static SpannableString formatMessage(Activity context, String message, int serviceDot, int serviceLen, int privateDot, int privateLen) {
        if (TextUtils.isEmpty(message) || serviceDot >= message.length()) {
            return new SpannableString(message);
        }
        SpannableString spannedMessage = new SpannableString(message);
        // An end past the message is clamped to length - 1: with a 10-char message, serviceDot 7
        // and serviceLen 6, 13 > 10 so the span ends at 9.
        int topDot = serviceDot + serviceLen > message.length() ? message.length() - 1 : serviceDot + serviceLen;
        spannedMessage.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "http://www.app.example/agreement/app_agreement.html?apptype=1");
                bundle.putString("web_title", "用户注册协议");
                SkipUtil.gotoWebActivity(context, bundle, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(context.getResources().getColor(R.color.blue));
                //去掉阴影
                ds.clearShadowLayer();
            }
        }, serviceDot, topDot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same clamping as topDot, applied to the second span's end.
        int bottomDot = privateDot + privateLen > message.length() ? message.length() - 1 : privateDot + privateLen;
        spannedMessage.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "http://www.app.example/agreement/agreement.html?apptype=1");
                bundle.putString("web_title", "隐私权政策");
                SkipUtil.gotoWebActivity(context, bundle, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(context.getResources().getColor(R.color.blue));
                //去掉阴影
                ds.clearShadowLayer();
            }
        }, privateDot, bottomDot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannedMessage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guest_login:
                // Guest login sends the device's guest id as both account and password; no loading
                // dialog is shown on this path.
                String deviceId = DeviceUtil.getGuestId();
                TcpUtil.login(deviceId, deviceId);
                mUserClickLogin = true;
                mGuestLogin = true;
                break;
            case R.id.bt_login:
                String phone = edPhoneNum.getText().toString().trim();
                String pwd = edPhonePwd.getText().toString();
                // Checks run in order: empty phone, phone starting with '#', empty password; only
                // when all pass is the dialog shown and the login sent.
                if (TextUtils.isEmpty(phone)) {
                    CToast.showCustomToast(this, "账号不能为空");

                } else if (phone.startsWith("#")) {
                    CToast.showCustomToast(this, "账号不合法");

                } else if (TextUtils.isEmpty(pwd)) {
                    CToast.showCustomToast(this, "密码不能为空");
                } else {
                    loadingDialog.setMessage("登录中...");
                    loadingDialog.show();
                    // Only the MD5 of the password is sent and later saved; the raw text is not
                    // kept in a field.
                    mEpwd = Util.getMd5(pwd);
                    TcpUtil.login(phone, mEpwd);
                    mUserClickLogin = true;
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_foreword_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                // Passes the phone field's current text so the reset screen can prefill the
                // number.
                intent.putExtra("intent_login_phone", edPhoneNum.getText());
                startActivity(intent);
                break;
            case R.id.iv_weixin:
            case R.id.tv_weixin:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The current time in milliseconds becomes the request's state value; the result
                // arrives later as a WeiXinEvent handled by weinXin.
                req.state = String.valueOf(System.currentTimeMillis());
                ShareUtis.getIWXAPI().sendReq(req);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallback(TcpLoginEvent event) {
        if (!mUserClickLogin) return; // 不是用户点击事件

        // uid > 0 means success; the stored mode depends first on a non-empty unionid, then on
        // mGuestLogin, otherwise the phone credentials are saved. On failure eid 1 and 2 map to
        // fixed messages and any other eid shows the server's mDesc.
        if (event.uid > 0) {
            //登录成功
            if (!TextUtils.isEmpty(event.unionid)) {
                Pref.setWeiXinUnionid(event.unionid);
                Pref.setLoginMode("weixin");
            } else if (mGuestLogin) {
                Pref.setLoginMode("guest");
            } else {
                Pref.setUserName(edPhoneNum.getText().toString().trim());
                Pref.setPwd(mEpwd);
                Pref.setLoginMode("normal");
            }
            // A new account sets the first-login flag that the dismiss listener reads to open the
            // guide screen.
            if (event.newUser) {
                Pref.setFirstLogin(true);
            }
            // Auto-login is enabled on every success; onStart turns it off again for non-guest
            // modes whenever this screen is shown.
            Pref.setAutoLogin(true);
            loadingDialog.dismissWithSuccess("登录成功");
        } else if (event.eid == 1) {
            loadingDialog.dismissWithFailure("不存在的用户");
        } else if (event.eid == 2) {
            loadingDialog.dismissWithFailure("密码错误");
        } else {
            loadingDialog.dismissWithFailure("server: " + event.mDesc);
        }
        // Clearing both flags after any result means a repeated event is ignored until the next
        // click starts a login.
        mUserClickLogin = false;
        mGuestLogin = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netError(NetworkErrorEvent event) {
        // Shows the error text in the dialog and closes it as a failure, then clears the
        // pending-login flags so a following login event is ignored.
        if (loadingDialog != null) {
            loadingDialog.setMessage(event.getEmsg());
            loadingDialog.dismissWithFailure();
        }
        mUserClickLogin = false;
        mGuestLogin = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weinXin(WeiXinEvent e) {
        // Receives the code from the SendAuth result and sends it with TcpUtil.loginWeiXin;
        // mGuestLogin stays false, so loginCallback relies on the event's unionid to record the
        // mode.
        String code = e.code;
        loadingDialog.setMessage("登录中...");
        loadingDialog.show();
        TcpUtil.loginWeiXin(code);
        mUserClickLogin = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible: refills the phone field with the saved user
        // name and disables auto-login unless the saved mode is guest.
        String userName = Pref.getUserName();
        if (userName != null) {
            edPhoneNum.setText(userName);
        }
        if (!"guest".equals(Pref.getLoginMode())) {
            Pref.setAutoLogin(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops EventBus from holding or calling this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * No handler messages are used here; login results arrive as EventBus events instead.
     */
    @Override
    public void handleMessage(Message msg) {

    }
}
