package com.mitenia.sesame.composition.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class TcpUtilTest {
    private final Replies handler = new Replies();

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
        Message reply = handler.await();
        assertEquals(10026, reply.what);
        assertEquals("teacher", ((NetAccountInfo) reply.obj).getRole());
    }

    @Test
    public void aStaleSessionIsRefused() {
        Pref.setUid(1);
        Pref.setSkey("not-a-session");
        TcpUtil.getAccountInfo(handler);
        Message reply = handler.await();
        assertEquals(-10000, reply.what);
        assertEquals("登录已失效，请重新登录", reply.obj);
    }
}
