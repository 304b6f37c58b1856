// Stands in for the smart-pen SDK's live dot listener.
package com.afpensdk.pen.penmsg;

import com.afpensdk.structure.AFDot;

public interface IAFPenDotListener {
    void onReceiveDot(AFDot dot);
}
