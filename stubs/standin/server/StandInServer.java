// Stand-in for the app's server: one loopback port that speaks the TCP frame protocol (a connection
// whose first byte is 0) and HTTP as a proxy (absolute-form request lines), answering from the data
// of seed.json kept in memory (Store). Start it with start(port, seed) or main(port [seed]).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
    private static StandInServer current;

    final Store store;
    private final ServerSocket server;
    private final TcpCalls tcp;
    private final HttpCalls http;
    /** The connection that holds each account's session, for pushes. */
    private final Map<Integer, Conn> conns = new HashMap<>();

    private StandInServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        tcp = new TcpCalls(store, this);
        http = new HttpCalls(store, this);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static StandInServer start(int port, String seedPath) throws IOException {
        StandInServer s = new StandInServer(port, seedPath);
        current = s;
        Thread t = new Thread(s::accept, "standin-accept");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/standin/server/seed.json");
        System.out.println("stand-in server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (conns) {
            for (Conn c : conns.values()) {
                c.close();
            }
        }
    }

    /** Gives the account a paid order (type "vip", "base"...) of the last started server. */
    public static void addOrder(int uid, String type, long expdt) {
        synchronized (current.store) {
            current.store.addOrder(uid, type, expdt);
        }
    }

    /** The JSON logs posted to /zuowen (App.postFirstOpen), oldest first. */
    public static List<String> logs() {
        return new ArrayList<>(LOGS);
    }

    static void log(String body) {
        LOGS.add(body);
    }

    /** Pushes 99/subType (2 kickout, 3 close classroom, 4 notification) to the account's connection. */
    public boolean push(int uid, int subType, String json) {
        Conn c;
        synchronized (conns) {
            c = conns.get(uid);
        }
        return c != null && c.send(99, subType, true, "", "", json);
    }

    /** Binds the account's session to the connection; on a login an older connection of it is kicked out. */
    void bind(int uid, Conn c, boolean login) {
        Conn old;
        synchronized (conns) {
            old = conns.put(uid, c);
        }
        if (login && old != null && old != c) {
            old.send(99, 2, true, "", "", "{}");
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                new Thread(() -> serve(s), "standin-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == 0) {
                frames(new Conn(socket), new DataInputStream(in));
            } else if (first > 0) {
                httpRequest(in, socket.getOutputStream());
            }
        } catch (IOException ignored) {
        }
    }

    private void frames(Conn c, DataInputStream in) throws IOException {
        try {
            while (true) {
                in.readInt();
                int main = in.readShort();
                int sub = in.readShort();
                in.readByte();
                String tag = in.readUTF();
                in.readUTF();
                byte[] content = new byte[in.readInt()];
                in.readFully(content);
                JsonObject req;
                try {
                    JsonElement e = JsonParser.parseString(new String(content, StandardCharsets.UTF_8));
                    req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    req = new JsonObject();
                }
                String desc = "";
                String reply;
                try {
                    JsonElement r;
                    synchronized (store) {
                        r = tcp.call(c, main, sub, req);
                    }
                    reply = r == null ? "{}" : r.toString();
                } catch (RuntimeException e) {
                    desc = e instanceof Store.Fail ? e.getMessage() : "请求参数错误";
                    reply = "{}";
                }
                c.send(main, sub, false, tag, desc, reply);
            }
        } finally {
            synchronized (conns) {
                conns.values().removeIf(v -> v == c);
            }
        }
    }

    private void httpRequest(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return;
        }
        int length = 0;
        String type = "";
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int colon = h.indexOf(':');
            String name = colon < 0 ? h : h.substring(0, colon).trim().toLowerCase();
            String value = colon < 0 ? "" : h.substring(colon + 1).trim();
            if (name.equals("content-length")) {
                length = Integer.parseInt(value);
            } else if (name.equals("content-type")) {
                type = value.toLowerCase();
            }
        }
        byte[] raw = new byte[length];
        new DataInputStream(in).readFully(raw);
        String body = new String(raw, StandardCharsets.UTF_8);
        String url = parts[1];
        if (url.contains("://")) {
            url = url.substring(url.indexOf("://") + 3);
            url = url.contains("/") ? url.substring(url.indexOf('/')) : "/";
        }
        int q = url.indexOf('?');
        String path = q < 0 ? url : url.substring(0, q);
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) {
            form(url.substring(q + 1), params);
        }
        String trimmed = body.trim();
        if (type.contains("form") || (!trimmed.startsWith("{") && !trimmed.startsWith("[") && trimmed.contains("="))) {
            form(body, params);
        }
        String reply;
        synchronized (store) {
            reply = http.handle(parts[0], path, params, body);
        }
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + (reply == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: "
                + (reply == null ? "text/plain" : "application/json") + "; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static void form(String s, Map<String, String> params) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("UTF-8");
    }

    /** One TCP connection; writes are whole frames, one at a time. */
    static class Conn {
        private final Socket socket;
        private final DataOutputStream out;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized boolean send(int main, int sub, boolean push, String tag, String desc, String json) {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(b);
                byte[] content = json.getBytes(StandardCharsets.UTF_8);
                d.writeShort(main);
                d.writeShort(sub);
                d.writeByte(push ? 1 : 0);
                d.writeUTF(tag);
                d.writeUTF(desc);
                d.writeInt(content.length);
                d.write(content);
                out.writeInt(b.size());
                b.writeTo(out);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
