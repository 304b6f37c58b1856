package com.mitenia.sesame.composition.common.tcp;

import org.json.JSONObject;

/**
 * The server's answer to a login: uid > 0 on success; eid 1 is an unknown user, 2 a wrong password.
 */
public class TcpLoginEvent extends CommunicateEvent {
    public int uid;
    public String skey;
    public String unionid;
    public boolean newUser;
    public int eid;

    TcpLoginEvent(String content, byte[] jsonContent) {
        super(content, jsonContent);
        JSONObject json = Frame.json(jsonContent);
        uid = json.optInt("uid");
        skey = json.optString("skey");
        unionid = json.optString("unionid");
        newUser = json.optBoolean("newUser");
        eid = json.optInt("eid");
    }
}
