/*
 * Turns a message's main and sub type numbers into a concrete event object, using one table for
 * pushed messages and another for replies. The static factory returns null for any pair it does
 * not map, so callers must check the result before use. The chosen subclass gets the text and raw
 * bytes through this class's constructor, and a tag can be attached afterwards with setTag.
 */
package com.mitenia.sesame.composition.common.tcp;

import android.util.Log;

public abstract class CommunicateEvent extends BaseEvent {
    public String mTag;
    public String mDesc;
    byte[] mContent;

    /**
     * Package-private, so every subclass must live in this package.
     */
    CommunicateEvent(String content, byte[] jsonContent) {
        mDesc = content;
        mContent = jsonContent;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public static CommunicateEvent NewEventOfType(short mainType, short subType, String content,
                                                  byte[] byteContent, boolean isPush) {
        // Stays null unless a case below assigns it; for example, a push with mainType 99 and
        // subType 5 returns null.
        CommunicateEvent event = null;
        if (isPush) {
            // Logs every push with its two types before the lookup, including pushes that map to
            // no event.
            Log.e("recv push msg", "mt = " + mainType + ",st = " + subType);
            switch (mainType) {
                case 1:
                    break;
                case 2:
                    break;
                case 99:
                    switch (subType) {
                        case 2:
                            event = new KickoutEvent(content, byteContent); // 踢出
                            break;
                        case 3:
                            event = new CloseClassroomEvent(content, byteContent); // 关闭课堂
                            break;
                        case 4: // 通用通知
                            event = new CommonNotificationEvent(content, byteContent);
                            break;
                    }
            }
        } else {
            switch (mainType) {
                case 1:
                    // 登录
                    if (subType == 1 || subType == 3) {
                        // In replies, sub types 1 and 3 of main type 1 both produce the same
                        // TcpLoginEvent.
                        event = new TcpLoginEvent(content, byteContent); // 登录
                    }
                    break;
                case 2:
                    break;
            }
        }

        return event;
    }
}
