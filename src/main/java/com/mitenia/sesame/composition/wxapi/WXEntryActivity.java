/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the shared IWXAPI, which
 * calls back into onReq or onResp with this activity. A successful auth response's code is posted
 * on the default EventBus as a WeiXinEvent; denied, cancelled and other responses post nothing.
 * onResp finishes the activity after every response it gets.
 */
package com.mitenia.sesame.composition.wxapi;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mitenia.sesame.composition.common.tcp.WeiXinEvent;
import com.mitenia.sesame.composition.common.util.ShareUtis;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = ShareUtis.getIWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only SendAuth responses carry a code, so other successful response types finish
                // without posting.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    //授权成功回到原先的界面
                    WeiXinEvent weiXinEvent = new WeiXinEvent();
                    weiXinEvent.code = code;
                    // Subscribers on the default bus receive the code; nothing is kept in this
                    // activity.
                    EventBus.getDefault().post(weiXinEvent);
                }
                break;
        }
        finish();
    }
}
