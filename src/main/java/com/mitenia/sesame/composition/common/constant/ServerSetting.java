package com.mitenia.sesame.composition.common.constant;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Where the app reaches its server. The system property "composition.server" (host:port) points
 * the TCP gate and every HTTP request at that one address, such as the server stand-in on this
 * machine; HTTP goes to it as a proxy, so every client and url of the app follows. Without the
 * setting, the addresses stay as the code names them.
 */
public class ServerSetting {
    private static final String SERVER = System.getProperty("composition.server");

    public static String tcpHost() {
        return SERVER == null ? ServerConst.TCP_IP : SERVER.substring(0, SERVER.lastIndexOf(':'));
    }

    public static int tcpPort() {
        return SERVER == null ? ServerConst.TCP_PORT : Integer.parseInt(SERVER.substring(SERVER.lastIndexOf(':') + 1));
    }

    /** Sends every HTTP request of the app through the set server. */
    public static void routeHttp() {
        if (SERVER == null) {
            return;
        }
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(tcpHost(), tcpPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }
}
