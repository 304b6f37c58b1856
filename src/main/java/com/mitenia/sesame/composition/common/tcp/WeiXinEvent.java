package com.mitenia.sesame.composition.common.tcp;

/**
 * The code that WeChat hands back after the user allowed the login.
 */
public class WeiXinEvent extends BaseEvent {
    public String code;
}
