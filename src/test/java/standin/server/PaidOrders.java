package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * For tests alone: gives an account a paid order on the running stand-in, whose billing never does.
 */
public final class PaidOrders {
    public static void add(int uid, String type, long expdt) {
        Store store = StandInServer.current.store;
        synchronized (store) {
            JsonObject order = new JsonObject();
            order.addProperty("type", type);
            order.addProperty("vnumber", 10);
            order.addProperty("vocr", 0);
            order.addProperty("expdt", expdt);
            order.addProperty("name", type);
            JsonObject account = store.account(uid);
            if (!account.has("order")) {
                account.add("order", new JsonArray());
            }
            account.getAsJsonArray("order").add(order);
        }
    }
}
