// Stands in for the smart-pen SDK's status message listener.
package com.afpensdk.pen.penmsg;

public interface IAFPenMsgListener {
    void onReceiveMessage(PenMsg penMsg);
}
