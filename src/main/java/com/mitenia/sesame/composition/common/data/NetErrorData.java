package com.mitenia.sesame.composition.common.data;

/**
 * A bare server result: eid 0 means success, otherwise emsg says why not.
 */
public class NetErrorData {
    private int eid;
    private String emsg;

    public int getEid() {
        return eid;
    }

    public String getEmsg() {
        return emsg;
    }
}
