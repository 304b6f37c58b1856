/*
 * Receives WeChat payment results. initView hands the launching intent to the shared IWXAPI, which
 * calls onResp. For pay responses, success, common error and user cancel each map to a message
 * code sent to mHandler, which shows a toast and then finishes the activity. Any other error code
 * or response type sends no message, so nothing finishes the activity and it stays on the
 * pay_result layout.
 */
package com.mitenia.sesame.composition.wxapi;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseActivity;
import com.mitenia.sesame.composition.common.util.ShareUtis;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Message codes used only between onResp and mHandler.
     */
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_FAIL = 1;
    private static final int PAY_CANCEL = 2;
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initView() {
        api = ShareUtis.getIWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean bindDataContentView() {
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Logged for every response, before the type check.
        DLog.e("onPayFinish, errCode = " + baseResp.errCode + ", " + baseResp.getType());

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                mHandler.sendEmptyMessage(PAY_SUCCESS);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                mHandler.sendEmptyMessage(PAY_FAIL);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                mHandler.sendEmptyMessage(PAY_CANCEL);
            }
        }
    }

    /**
     * A Handler built without a looper uses the looper of the thread that constructs the activity.
     * Sending a message delays the toast and finish to a later turn of that loop instead of
     * running them inside onResp.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_SUCCESS:
                    CToast.showCustomToast(App.getAppContext(),"支付成功");

                    break;

                case PAY_FAIL:
                    CToast.showCustomToast(App.getAppContext(),"支付失败");
                    break;

                case PAY_CANCEL:
                    CToast.showCustomToast(App.getAppContext(),"取消支付");
                    break;

            }
            // Runs for any message, including an unknown what value. Returning false lets the
            // Handler's own handleMessage run afterwards, which does nothing here.
            finish();
            return false;
        }
    });

}
