/*
 * Robolectric tests of app-wide flows against the test server. The first checks that the main
 * screen applies the account's role and VIP state, switches tabs and opens the pen screen. The
 * second checks that a server-pushed kickout ends the session and leads back to login. The third
 * checks that the first-open report clears its flag after a successful post and keeps it when the
 * post fails. Each test pumps the main looper through the Screens and TestServer helpers while
 * replies arrive on other threads.
 */
package com.mitenia.sesame.composition;

import static com.mitenia.sesame.composition.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.faceBusiness.activity.KitoutActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.LoginActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.sup.itg.netlib.ItgNetSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import standin.server.PaidOrders;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theMainScreenTakesTheAccountSwitchesTabsAndOpensThePen() {
        // "136" plus up to eight digits from nanoTime, so repeated runs rarely register the same
        // account twice.
        String phone = "136" + System.nanoTime() % 100000000;
        register(phone, "123456");
        // Expiry is in seconds: now plus 86400, one day ahead.
        PaidOrders.add(TestServer.login(phone, "123456").uid, "vip", System.currentTimeMillis() / 1000 + 86400);
        // A wrong role is set first; the check after the VIP flag shows the main screen replaced
        // it with the server's.
        Pref.setRole("teacher");
        MainActivity main = main();
        TestServer.idleUntil(() -> main.getSharedPreferences("composition", 0).getBoolean("vip", false));
        assertEquals("student", Pref.getRole());

        main.findViewById(R.id.rb2).performClick();
        // 400 ms of looper time lets the delayed tab switch finish.
        pass(400);
        assertTrue(main.getTab2Fragment().isVisible());
        assertFalse(main.getTab1Fragment().isVisible());
        main.findViewById(R.id.ivPhoto).performClick();
        pass(0);
        assertTrue(next() instanceof PenMainActivity);
        assertTrue(main.getTab2Fragment().isVisible());
    }

    @Test
    public void aKickoutEndsTheSessionAndLeadsBackToLogin() {
        // Pushes message type 2 with an empty body to the logged-in uid; the app answers by
        // starting KitoutActivity.
        TestServer.start().push(TestServer.login("13800000003", "123456").uid, 2, "{}");
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity kickout = next();
        assertTrue(kickout instanceof KitoutActivity);
        // The server has ended the session too: an account-info call now gets the expired-login
        // text.
        assertEquals("登录已失效，请重新登录", TestServer.sessionAnswer());
        kickout.findViewById(R.id.tv_confirm).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(kickout.isFinishing());
    }

    @Test
    public void theFirstOpenIsPostedOnceAndStaysDueWhileTheServerIsDown() throws Exception {
        TestServer.idleUntil(() -> !Pref.isFirstOpen());
        assertTrue(StandInServer.logs().stream().anyMatch(log -> log.contains("\"first_open\"")));

        Pref.setFirstOpen(true);
        // The HTTP client is swapped by reflection and restored in the finally block, so later
        // tests keep the real one.
        Object up = ReflectionHelpers.getField(ItgNetSend.itg(), "client");
        boolean[] failed = {false};
        int down;
        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so requests through this proxy fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            down = socket.getLocalPort();
        }
        ReflectionHelpers.setField(ItgNetSend.itg(), "client", new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", down)))
                .addInterceptor(chain -> {
                    try {
                        return chain.proceed(chain.request());
                    } finally {
                        failed[0] = true;
                    }
                }).build());
        try {
            App.postFirstOpen();
            TestServer.idleUntil(() -> failed[0]);
            // A real sleep plus an idle pass let the failure callback reach the main looper before
            // the flag is checked.
            Thread.sleep(200);
            pass(0);
        } finally {
            ReflectionHelpers.setField(ItgNetSend.itg(), "client", up);
        }
        assertTrue(Pref.isFirstOpen());
    }
}
