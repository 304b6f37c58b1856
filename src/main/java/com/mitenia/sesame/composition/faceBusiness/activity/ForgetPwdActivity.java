/*
 * Reuses the whole registration screen and its submit flow, changing only the title, button text,
 * server subcommand, success text and what happens after success.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

/**
 * 忘记密码：为手机号设新密码（1/5），成功后回到登录页。手机号取自登录页（"intent_login_phone"）。
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("重设密码");
        btRegister.setText("确定");
        // The phone extra is optional; without it the phone field stays as the parent left it.
        CharSequence phone = getIntent().getCharSequenceExtra("intent_login_phone");
        if (phone != null) {
            edPhoneNum.setText(phone.toString());
        }
    }

    @Override
    protected short subType() {
        return 5;
    }

    @Override
    protected String doneText() {
        return "密码已重设，请登录";
    }

    /** 登录页还在，关闭本页即回到登录页 */
    @Override
    protected void done() {
        finish();
    }
}
