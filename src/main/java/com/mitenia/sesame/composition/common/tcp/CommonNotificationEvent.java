package com.mitenia.sesame.composition.common.tcp;

import org.json.JSONObject;

/**
 * A notification the server pushes; one of type 0 is kept until the main screen shows it.
 */
public class CommonNotificationEvent extends CommunicateEvent {
    private static CommonNotificationEvent sCache;

    public int type;
    public String content;

    CommonNotificationEvent(String content, byte[] jsonContent) {
        super(content, jsonContent);
        JSONObject json = Frame.json(jsonContent);
        type = json.optInt("type");
        this.content = json.optString("content");
    }

    public static void cacheEvent(CommonNotificationEvent event) {
        sCache = event;
    }

    public static CommonNotificationEvent getCache() {
        return sCache;
    }
}
