package com.mitenia.sesame.composition.common.tcp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One message on the TCP gate, either way: an int length, then main type, sub type, the push flag,
 * the request tag, a description (the error of a failed reply, else "") and the JSON content.
 */
class Frame {
    short mainType;
    short subType;
    boolean push;
    String tag;
    String desc;
    byte[] content;

    static Frame read(DataInputStream in) throws IOException {
        in.readInt();
        Frame frame = new Frame();
        frame.mainType = in.readShort();
        frame.subType = in.readShort();
        frame.push = in.readByte() == 1;
        frame.tag = in.readUTF();
        frame.desc = in.readUTF();
        frame.content = new byte[in.readInt()];
        in.readFully(frame.content);
        return frame;
    }

    static void write(DataOutputStream out, short mainType, short subType, String tag, byte[] content) throws IOException {
        byte[] tagBytes = tag.getBytes(StandardCharsets.UTF_8);
        out.writeInt(2 + 2 + 1 + 2 + tagBytes.length + 2 + 4 + content.length);
        out.writeShort(mainType);
        out.writeShort(subType);
        out.writeByte(0);
        out.writeUTF(tag);
        out.writeUTF("");
        out.writeInt(content.length);
        out.write(content);
        out.flush();
    }

    static JSONObject json(byte[] content) {
        try {
            return new JSONObject(new String(content, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
