package com.mitenia.sesame.composition.common.util;

import android.os.Handler;

import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.sup.itg.netlib.ItgNetSend;
import com.sup.itg.netlib.okhttpLib.interfaces.Builder;

/**
 * Server calls made with the user's session: skey and uid first, then params (name, value, name,
 * value, ...).
 */
public class SessionRequest {

    /** A call of the builder type (1 GET, 2 POST, 3 DELETE, 4 PUT) to url, not sent yet. */
    public static Builder builder(int type, String url, String... params) {
        Builder builder = ItgNetSend.itg().builder(type).url(url)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()));
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        return builder;
    }

    /**
     * A GET whose reply is a JSON list, answered to handler: the reply as ok's obj (the JSON as it
     * is), no data (CODE_EMPTY) as ok's "[]", any other failure as fail's obj (its message).
     */
    public static void getList(String url, Handler handler, int ok, int fail, String... params) {
        builder(1, url, params).send(new WrapItgCallback() {
            @Override
            public void onWrapFailure(String msg, int code) {
                DispatchUtil.sendMessage(code == CODE_EMPTY ? ok : fail, code == CODE_EMPTY ? "[]" : msg, handler);
            }

            @Override
            public void onWrapResponse(String json) {
                DispatchUtil.sendMessage(ok, json, handler);
            }
        });
    }
}
