package standin.server;

/**
 * For tests alone: gives a seed password account another login name on the running stand-in, such
 * as a device's guest id, whose guest login the server then refuses.
 */
public final class Accounts {
    public static void rename(String loginname, String newName) {
        Store store = StandInServer.current.store;
        synchronized (store) {
            store.find("accounts", "loginname", loginname).addProperty("loginname", newName);
        }
    }
}
