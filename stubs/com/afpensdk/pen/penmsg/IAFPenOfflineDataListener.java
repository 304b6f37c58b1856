// Stands in for the smart-pen SDK's offline (stored on the pen) dot listener.
package com.afpensdk.pen.penmsg;

import com.afpensdk.structure.AFDot;

import org.json.JSONObject;

import java.util.List;

public interface IAFPenOfflineDataListener {
    // info holds "readedCnt" and "totalCnt" (dots read so far / dots asked for).
    void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject info);
}
