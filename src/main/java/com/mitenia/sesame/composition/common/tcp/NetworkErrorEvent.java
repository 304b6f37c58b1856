package com.mitenia.sesame.composition.common.tcp;

/**
 * Posted when a login could not reach the server.
 */
public class NetworkErrorEvent extends BaseEvent {
    private final String emsg;

    public NetworkErrorEvent(String emsg) {
        this.emsg = emsg;
    }

    public String getEmsg() {
        return emsg;
    }
}
