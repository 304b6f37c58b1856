/*
 * Screen for setting a new password for the saved user. The button is enabled once the password
 * field has text, and a click checks that both entries match before sending the new password
 * through TcpUtil with mSuperHandler. handleMessage receives the reply, showing an error or
 * finishing on success.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityModifyPwdBinding;

public class ModifyPwdActivity extends BaseDataBindActivity<ActivityModifyPwdBinding> {


    @Override
    public void handleMessage(Message msg) {
        // Loading is hidden first for any message, so both the failure and the success reply end
        // the spinner.
        hideLoading();
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_FAIE:
                showError(msg);
                break;
            case ConditionConstant.MSG_TCP_MODIFY_PWD:
                CToast.showCustomToast(this, "修改密码完成");
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void initData() {
        mDataBindingView.btRegister.setEnabled(false);
        mDataBindingView.btRegister.setOnClickListener((v) -> {
            // The match is checked only on click; the watcher below enables the button from the
            // first field alone.
            if (!mDataBindingView.edPhonePwd.getText().toString().equals(mDataBindingView.edConfirmPhonePwd.getText().toString())) {
                CToast.showCustomToast(ModifyPwdActivity.this, "请确认两次密码相同");
            } else {
                showLoading();
                TcpUtil.setNewPassword(mDataBindingView.edPhonePwd.getText().toString(), mSuperHandler);
            }
        });
        // The account field is filled from the saved user name rather than typed.
        mDataBindingView.edPhoneNum.setText(Pref.getUserName());
        mDataBindingView.ivBack.setOnClickListener((v) -> finish());
        mDataBindingView.edPhonePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showCompleteBtn();
            }
        });
    }

    private void showCompleteBtn() {
        if (mDataBindingView.edPhonePwd.length() > 0) {
            mDataBindingView.btRegister.setEnabled(true);
            mDataBindingView.btRegister.setBackgroundResource(R.drawable.login_login_btn_select_shape);
        } else {
            mDataBindingView.btRegister.setEnabled(false);
            mDataBindingView.btRegister.setBackgroundResource(R.drawable.login_login_btn_shape);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }
}
