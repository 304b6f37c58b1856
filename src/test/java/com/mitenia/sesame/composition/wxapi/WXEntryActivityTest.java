/*
 * Hands WeChat answers to the app's wxapi screens as WeChat would, by an intent carrying the
 * answer bundle and the SDK's _mmessage extras, then checks the login and payment outcomes. Both
 * screens finish as soon as they take the answer. The login result then arrives through
 * TestServer.
 */
package com.mitenia.sesame.composition.wxapi;

import static com.mitenia.sesame.composition.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.faceBusiness.activity.GuideActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat opens the app's wxapi screen with to hand back its answer. */
    private static Intent fromWeChat(Class<?> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx5c0b2e3f9d1a7e46";
        int sdk = 0x28000000;
        // The checksum extra is derived from this same content, sdk value and package. A change to
        // any of them must also reach that call.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void weChatsAuthCodeLogsANewUserInToTheGuide() {
        Pref.setUserAgree(true);
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.iv_weixin).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        // nanoTime makes the code differ on every run, so the server gets a code it has not been
        // sent before.
        resp.code = "code" + System.nanoTime();
        assertTrue(show(fromWeChat(WXEntryActivity.class, resp)).isFinishing());
        TestServer.idleUntil(() -> "登录成功".equals(loading()));
        pass(1100);
        assertTrue(next() instanceof GuideActivity);
        assertEquals("weixin", Pref.getLoginMode());
    }

    @Test
    public void thePayScreenTellsEachResultAndCloses() {
        // codes and texts are parallel arrays: each result code must produce the toast at the same
        // index. For example, ERR_USER_CANCEL gives 取消支付 (payment cancelled).
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] texts = {"支付成功", "支付失败", "取消支付"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            assertTrue(show(fromWeChat(WXPayEntryActivity.class, resp)).isFinishing());
            assertEquals(texts[i], toast());
        }
    }
}
