/*
 * Checks the form, sends the phone and the MD5 of the password to the server over TCP with command
 * 1 and the subcommand from subType, and on success stores the phone and calls done.
 * ForgetPwdActivity overrides subType, doneText and done to turn the same flow into a password
 * reset, so those three hooks are the only places behaviour differs.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.Util;
import com.mitenia.sesame.composition.common.view.CToast;

/**
 * 注册：手机号 + 密码（MD5）发往服务器（1/4），成功后到登录页并填好手机号。
 */
public class RegisterActivity extends WeakReferenceHandlerActivity implements View.OnClickListener {
    /**
     * Protected so the password-reset subclass can retitle the screen, relabel the button and
     * prefill the phone.
     */
    protected TextView tvTitle;
    protected EditText edPhoneNum;
    private EditText edPhonePwd;
    private EditText edConfirmPwd;
    protected TextView btRegister;

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        edPhoneNum = findViewById(R.id.ed_phone_num);
        edPhonePwd = findViewById(R.id.ed_phone_pwd);
        edConfirmPwd = findViewById(R.id.ed_confirm_pwd);
        btRegister = findViewById(R.id.bt_register);
    }

    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btRegister.setOnClickListener(this);
    }

    /** 服务器的子命令：1/4 注册，1/5 重设密码 */
    protected short subType() {
        return 4;
    }

    protected String doneText() {
        return "注册成功，请登录";
    }

    /** 完成后到登录页登录新账号 */
    protected void done() {
        SkipUtil.gotoLoginActivity(this, true);
    }

    /** 从登录页来时登录页已关闭（本页在最底层），返回时重新打开登录页 */
    private void back() {
        // When this activity is the task root there is no screen beneath it, so back runs done(),
        // which in this class opens login; in the subclass done() just finishes.
        if (isTaskRoot()) {
            done();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon is handled first; every other click on a registered view is treated as
        // submit.
        if (v.getId() == R.id.iv_back) {
            back();
            return;
        }
        // The phone is trimmed but the password is not, so spaces count as part of a password.
        String phone = edPhoneNum.getText().toString().trim();
        String pwd = edPhonePwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CToast.showCustomToast(this, "手机号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            CToast.showCustomToast(this, "密码不能为空");
        } else if (!pwd.equals(edConfirmPwd.getText().toString())) {
            CToast.showCustomToast(this, "请确认两次密码相同");
        } else {
            showLoading("提交中...");
            JsonObject content = new JsonObject();
            content.addProperty("user", phone);
            // Only the MD5 digest of the password is sent; the phone goes as the user field.
            content.addProperty("pwd", Util.getMd5(pwd));
            // The reply arrives in the callback, which first hides the loading view. It is an
            // error when reply is null or desc is non-empty: an empty desc with a null reply shows
            // the timeout string, otherwise desc itself is shown.
            TcpServiceManager.instance().send((short) 1, subType(), content.toString(), (desc, reply) -> {
                hideLoading();
                if (reply == null || !desc.isEmpty()) {
                    CToast.showCustomToast(this, desc.isEmpty() ? getString(R.string.tcp_communicate_timeout) : desc);
                } else {
                    // The phone is saved before done(), so it is already stored when done() starts
                    // the login screen.
                    Pref.setUserName(phone);
                    CToast.showCustomToast(this, doneText());
                    done();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
