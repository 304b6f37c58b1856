// Stands in for the smart-pen SDK's status message: a type number plus a JSON content object.
package com.afpensdk.pen.penmsg;

import org.json.JSONObject;

public class PenMsg {
    public int penMsgType;
    private final JSONObject content;

    public PenMsg(int penMsgType, JSONObject content) {
        this.penMsgType = penMsgType;
        this.content = content == null ? new JSONObject() : content;
    }

    public JSONObject getContentByJSONObject() {
        return content;
    }
}
