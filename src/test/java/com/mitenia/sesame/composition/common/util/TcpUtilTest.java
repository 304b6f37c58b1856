package com.mitenia.sesame.composition.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.tcp.TcpLoginEvent;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.writingBusiness.data.NetAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TcpUtilTest {
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        TestServer.start();
        TcpServiceManager.instance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginChecksThePassword() {
        TcpLoginEvent right = TestServer.login("13800000001", "123456");
        assertTrue(right.uid > 0);
        assertTrue(!right.skey.isEmpty());

        TcpLoginEvent wrong = TestServer.login("13800000001", "654321");
        assertEquals(0, wrong.uid);
        assertEquals(2, wrong.eid);
        assertEquals(1, TestServer.login("13899999999", "123456").eid);
    }

    @Test
    public void accountInfoAnswersWithTheAccount() {
        TestServer.login("13800000002", "123456");
        TcpUtil.getAccountInfo(handler);
        TestServer.idleUntil(() -> !replies.isEmpty());
        assertEquals(10026, replies.get(0).what);
        assertEquals("teacher", ((NetAccountInfo) replies.get(0).obj).getRole());
    }

    @Test
    public void aStaleSessionIsRefused() {
        Pref.setUid(1);
        Pref.setSkey("not-a-session");
        TcpUtil.getAccountInfo(handler);
        TestServer.idleUntil(() -> !replies.isEmpty());
        assertEquals(-10000, replies.get(0).what);
        assertEquals("登录已失效，请重新登录", replies.get(0).obj);
    }
}
