/*
 * Shows one of two prompts chosen from the launching intent, and routes both the confirm button
 * and the back key through one handler so that each way out behaves the same.
 */
package com.mitenia.sesame.composition.faceBusiness.activity;

import android.os.Message;
import android.widget.TextView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.life.LifecycleCallbackImp;

/**
 * 提示页：没有 prompt_type 时是被踢下线（账号在别处登录），确定后回到登录页；
 * prompt_type 为 "Notification" 时显示服务器通知 prompt_info，确定后关闭。
 */
public class KitoutActivity extends WeakReferenceHandlerActivity {
    private boolean mKickout;

    @Override
    public void initView() {
        // Any prompt_type other than exactly "Notification", including a missing extra, counts as
        // a kick-out.
        mKickout = !"Notification".equals(getIntent().getStringExtra("prompt_type"));
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        if (mKickout) {
            tvTitle.setText("下线通知");
            tvContent.setText("您的账号已在其他设备登录，请重新登录");
            tvConfirm.setText("重新登录");
        } else {
            tvTitle.setText("通知");
            // In notification mode the body is prompt_info as given; if that extra is absent the
            // text view gets null.
            tvContent.setText(getIntent().getStringExtra("prompt_info"));
            tvConfirm.setText("知道了");
        }
        // Confirm calls onBackPressed, so tapping it and pressing back both take the same exit.
        tvConfirm.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (mKickout) {
            // The login screen is started first and then every tracked activity is killed, so the
            // user lands on login with nothing of the old session left behind it; in notification
            // mode only this prompt closes.
            SkipUtil.gotoLoginActivity(this, false);
            LifecycleCallbackImp.killAllActivity();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kitout;
    }
}
