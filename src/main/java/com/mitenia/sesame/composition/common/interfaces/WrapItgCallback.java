package com.mitenia.sesame.composition.common.interfaces;

import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unwraps the server's HTTP reply, {"eid":0, ...} or {"eid":0, "data":...}: a non-zero eid is a
 * failure with the server's emsg and eid as code; empty data is a failure with CODE_EMPTY; else the
 * data (or, without data, the whole reply) goes to onWrapResponse.
 */
public abstract class WrapItgCallback implements ItgCallback {
    public static final int CODE_EMPTY = -1;
    public static final int CODE_NETWORK = -2;
    public static final int CODE_FORMAT = -3;

    public abstract void onWrapResponse(String json) throws JSONException;

    public abstract void onWrapFailure(String msg, int code);

    @Override
    public void onFailure(String message) {
        onWrapFailure(message, CODE_NETWORK);
    }

    @Override
    public void onResponse(String body, int code) {
        try {
            JSONObject reply = new JSONObject(body);
            int eid = reply.optInt("eid");
            if (eid != 0) {
                onWrapFailure(reply.optString("emsg"), eid);
                return;
            }
            if (!reply.has("data")) {
                onWrapResponse(body);
                return;
            }
            Object data = reply.get("data");
            if (data == JSONObject.NULL || (data instanceof JSONArray && ((JSONArray) data).length() == 0)) {
                onWrapFailure("暂无数据", CODE_EMPTY);
            } else {
                onWrapResponse(data.toString());
            }
        } catch (JSONException e) {
            onWrapFailure("json格式错误", CODE_FORMAT);
        }
    }
}
