package com.mitenia.sesame.composition.common.tcp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerSetting;
import com.mitenia.sesame.composition.common.util.Pref;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's connection to the server's TCP gate. Requests go out on a worker thread; replies and
 * pushes are read on another and handed on the main thread: to the request that waits for them
 * (TcpUtil), and as the events that CommunicateEvent builds, to EventBus. A dropped connection is
 * announced to TcpConnectBroadcast and made again on the next request.
 */
public class TcpServiceManager {
    private static final long REPLY_TIMEOUT_MS = 15000;
    private static final TcpServiceManager INSTANCE = new TcpServiceManager();

    /** The answer to one request: desc is "" on success; content is null when no answer came. */
    public interface ReplyListener {
        void onReply(String desc, byte[] content);
    }

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ReplyListener> waiting = new ConcurrentHashMap<>();
    private final AtomicInteger lastTag = new AtomicInteger();
    private Context context;
    private Socket socket;
    private DataOutputStream out;
    /** The session of the last successful login, which logout ends. */
    private int sessionUid;
    private String sessionSkey = "";

    public static TcpServiceManager instance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        Pref.init(this.context);
        ServerSetting.routeHttp();
    }

    public void bindTcpService() {
        sender.execute(() -> {
            try {
                connect();
            } catch (IOException e) {
                // The first request tries again.
            }
        });
    }

    /** Ends the session of the last login on the server; the connection stays for the next login. */
    public void logout() {
        JsonObject content = new JsonObject();
        content.addProperty("uid", sessionUid);
        content.addProperty("skey", sessionSkey);
        sessionUid = 0;
        send((short) 1, (short) 2, content.toString(), null);
    }

    public void send(short mainType, short subType, String content, ReplyListener listener) {
        String tag = String.valueOf(lastTag.incrementAndGet());
        if (listener != null) {
            waiting.put(tag, listener);
            mainHandler.postDelayed(() -> answer(tag, "", null), REPLY_TIMEOUT_MS);
        }
        sender.execute(() -> {
            try {
                if (out == null) {
                    connect();
                }
                Frame.write(out, mainType, subType, tag, content.getBytes("UTF-8"));
            } catch (IOException e) {
                mainHandler.post(() -> answer(tag, "网络连接失败，请检查网络", null));
            }
        });
    }

    private void connect() throws IOException {
        if (socket != null) {
            socket.close();
        }
        Socket s = new Socket();
        s.connect(new InetSocketAddress(ServerSetting.tcpHost(), ServerSetting.tcpPort()), 5000);
        socket = s;
        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        new Thread(() -> read(s, in), "tcp-reader").start();
    }

    private void read(Socket s, DataInputStream in) {
        try {
            while (true) {
                Frame frame = Frame.read(in);
                mainHandler.post(() -> dispatch(frame));
            }
        } catch (IOException e) {
            // A connection that a newer one replaced has not dropped.
            sender.execute(() -> {
                if (socket == s) {
                    socket = null;
                    out = null;
                    mainHandler.post(this::dropped);
                }
            });
        }
    }

    private void dispatch(Frame frame) {
        CommunicateEvent event = CommunicateEvent.NewEventOfType(frame.mainType, frame.subType, frame.desc,
                frame.content, frame.push);
        if (event instanceof TcpLoginEvent && ((TcpLoginEvent) event).uid > 0) {
            sessionUid = ((TcpLoginEvent) event).uid;
            sessionSkey = ((TcpLoginEvent) event).skey;
        }
        if (event != null) {
            event.setTag(frame.tag);
            EventBus.getDefault().post(event);
        }
        if (!frame.push) {
            answer(frame.tag, frame.desc, frame.content);
        }
    }

    private void answer(String tag, String desc, byte[] content) {
        ReplyListener listener = waiting.remove(tag);
        if (listener != null) {
            listener.onReply(desc, content);
        }
    }

    private void dropped() {
        for (String tag : new ArrayList<>(waiting.keySet())) {
            answer(tag, "服务断开连接", null);
        }
        if (context != null) {
            context.sendBroadcast(new Intent(ConditionConstant.TCP_SERVICE_INTERUPT_BROADCAST_ACTION).setPackage(context.getPackageName()));
        }
    }
}
