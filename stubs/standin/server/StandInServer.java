// Stand-in for the app's server: one loopback port that speaks the TCP frame protocol (a connection
// whose first byte is 0) and HTTP as a proxy (absolute-form request lines, and https through CONNECT
// with the certificate of TLS_STORE), answering from the data of seed.json kept in memory (Store).
// Start it with start(port, seed) or main(port [seed]).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {
    /**
     * The stand-in's key and self-signed certificate for the app's https hosts, made by the JDK's
     * keytool when missing; a client trusts it as its trust store (password TLS_PASSWORD).
     */
    public static final String TLS_STORE = "target/standin-tls.p12";
    public static final String TLS_PASSWORD = "standin";
    private static final String TLS_HOSTS = "dns:robot.vendor.example,dns:app.service-host.example,dns:app.example,"
            + "dns:app.writing-service.example,dns:app.composition-service.example,dns:app.penbook.example,"
            + "dns:api.company.example,dns:api.vendor.example,dns:app.host.example,dns:app.service.example,"
            + "dns:web.vendor.example,dns:wordcard.example";
    private static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    static StandInServer current;

    final Store store;
    private final ServerSocket server;
    private final TcpCalls tcp;
    private final HttpCalls http;
    private final SSLContext tls;
    /** The connection that holds each account's session, for pushes. */
    private final Map<Integer, Conn> conns = new HashMap<>();

    private StandInServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        tcp = new TcpCalls(store, this);
        http = new HttpCalls(store, this);
        tls = tls();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    private static SSLContext tls() throws IOException {
        try {
            File file = new File(TLS_STORE);
            if (!file.exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
                new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                        "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin", "-ext", "SAN=" + TLS_HOSTS,
                        "-storetype", "PKCS12", "-keystore", TLS_STORE, "-storepass", TLS_PASSWORD, "-keypass", TLS_PASSWORD)
                        .inheritIO().start().waitFor();
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, TLS_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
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

    /** Puts the last started server's data back to its seed (tests start each from there). */
    public static void reset() throws IOException {
        synchronized (current.store) {
            current.store.reload();
        }
    }

    /**
     * Lists a newer app version (GET /ver/listyqapp) of the last started server; its APK, a few KB of
     * generated bytes, is served at http://robot.vendor.example:8030/apk/<vername>.apk.
     */
    public static void addVersion(int vercode, String vername) {
        synchronized (current.store) {
            JsonObject v = new JsonObject();
            v.addProperty("vercode", vercode);
            v.addProperty("vername", vername);
            v.addProperty("url", "http://robot.vendor.example:8030/apk/" + vername + ".apk");
            v.addProperty("content", "新版本" + vername + "：修复了一些问题，提升了稳定性。");
            v.addProperty("force", false);
            current.store.table("versions").add(v);
        }
    }

    /** The JSON logs posted to /zuowen (App.postFirstOpen), oldest first. */
    public static List<String> logs() {
        return new ArrayList<>(LOGS);
    }

    /** The urls of the HTTP requests served, oldest first; those that came through CONNECT as https. */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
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

    /** An ended session no longer has the connection: no pushes, no kick-out on the next login elsewhere. */
    void unbind(int uid, Conn c) {
        synchronized (conns) {
            conns.remove(uid, c);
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
                httpRequest(socket, in, socket.getOutputStream());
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

    private void httpRequest(Socket socket, InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return;
        }
        int length = 0;
        String type = "";
        String host = "";
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int colon = h.indexOf(':');
            String name = colon < 0 ? h : h.substring(0, colon).trim().toLowerCase();
            String value = colon < 0 ? "" : h.substring(colon + 1).trim();
            if (name.equals("content-length")) {
                length = Integer.parseInt(value);
            } else if (name.equals("content-type")) {
                type = value.toLowerCase();
            } else if (name.equals("host")) {
                host = value;
            }
        }
        if (parts[0].equals("CONNECT")) {
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
            secure.setUseClientMode(false);
            httpRequest(secure, secure.getInputStream(), secure.getOutputStream());
            secure.close();
            return;
        }
        byte[] raw = new byte[length];
        new DataInputStream(in).readFully(raw);
        String body = new String(raw, StandardCharsets.UTF_8);
        String url = parts[1];
        REQUESTS.add(socket instanceof SSLSocket ? "https://" + host + url : url);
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
        boolean apk = path.matches("/apk/.+\\.apk");
        byte[] bytes;
        synchronized (store) {
            String reply = apk ? null : http.handle(parts[0], path, params, body);
            bytes = apk ? http.apk(path.substring(5, path.length() - 4)) : reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
        }
        boolean found = bytes != null;
        if (!found) {
            bytes = "not found".getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: "
                + (!found ? "text/plain; charset=utf-8" : apk ? "application/vnd.android.package-archive" : "application/json; charset=utf-8")
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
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
