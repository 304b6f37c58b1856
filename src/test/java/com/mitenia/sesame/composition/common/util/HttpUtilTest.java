package com.mitenia.sesame.composition.common.util;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.myBusiness.data.CompositonGroupData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final Replies handler = new Replies();

    @Before
    public void setUp() {
        TestServer.start();
        TcpServiceManager.instance().initialize(RuntimeEnvironment.getApplication());
        TestServer.login("13800000002", "123456");
    }

    @Test
    public void aCreatedGroupIsListedAndNotMadeTwice() {
        HttpUtil.requestCreateGroup("C1002", "范文组", 2, 1, handler);
        assertEquals(1, handler.await().what);

        HttpUtil.requestCompositionGroup("C1002", 3, 2, 1, handler);
        Message listed = handler.await();
        assertEquals(1, listed.what);
        List<CompositonGroupData> groups = (List<CompositonGroupData>) listed.obj;
        assertEquals("范文组", groups.get(groups.size() - 1).groupname);

        HttpUtil.requestCreateGroup("C1002", "范文组", 2, 1, handler);
        Message again = handler.await();
        assertEquals(2, again.what);
        assertEquals("分组名称不能重复", again.obj);
    }
}
