package com.mitenia.sesame.composition.common.tcp;

/**
 * Pushed when the account has logged in elsewhere.
 */
public class KickoutEvent extends CommunicateEvent {
    KickoutEvent(String content, byte[] jsonContent) {
        super(content, jsonContent);
    }
}
