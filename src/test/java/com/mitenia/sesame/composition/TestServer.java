package com.mitenia.sesame.composition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.tcp.TcpLoginEvent;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.TcpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Starts the server stand-in once for the test run, on a free loopback port, and points the app at
 * it through its one setting.
 */
public final class TestServer {
    private static StandInServer server;

    public static StandInServer start() {
        try {
            if (server == null) {
                server = StandInServer.start(0, "stubs/standin/server/seed.json");
                System.setProperty("composition.server", "127.0.0.1:" + server.port());
                System.setProperty("javax.net.ssl.trustStore", StandInServer.TLS_STORE);
                System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.TLS_PASSWORD);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Starts the server if needed and puts its data back to the seed, so each test starts alike. */
    public static void fresh() {
        try {
            if (server != null) {
                StandInServer.reset();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        start();
    }

    /** Logs in over the app's TCP client as the app does, and keeps the session in Pref as App does. */
    public static TcpLoginEvent login(String user, String password) {
        Logins subscriber = new Logins();
        List<TcpLoginEvent> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        TcpUtil.login(user, md5(password));
        idleUntil(() -> !events.isEmpty());
        EventBus.getDefault().unregister(subscriber);
        Pref.setUid(events.get(0).uid);
        Pref.setSkey(events.get(0).skey);
        return events.get(0);
    }

    /** Whether a request to this url (host and path, no scheme) came to the server over https. */
    public static boolean sentSecurely(String url) {
        return StandInServer.requests().stream().anyMatch(u -> u.startsWith("https://" + url));
    }

    /** The server's answer to a call that needs Pref's session: 10026, or its error. */
    public static Object sessionAnswer() {
        Object[] answer = {null};
        TcpUtil.getAccountInfo(new Handler(Looper.getMainLooper(), msg -> {
            answer[0] = msg.what == ConditionConstant.MSG_TCP_GET_ACCOUNT_INFO_SUCCESS ? ConditionConstant.MSG_TCP_GET_ACCOUNT_INFO_SUCCESS : msg.obj;
            return true;
        }));
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Catches the login replies (EventBus calls public classes only). */
    public static class Logins {
        public final List<TcpLoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLogin(TcpLoginEvent event) {
            events.add(event);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
