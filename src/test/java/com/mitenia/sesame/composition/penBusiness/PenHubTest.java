/*
 * Drives the pen screens in Robolectric against DPenCtrl, whose scan reports DPenCtrl.DEVICE_NAME
 * at DEVICE_ADDRESS. Connecting saves both in Pref, and reopening the pen screen then lists the
 * connected pen's rows. Each test starts from the pen home given by hub() or from the main screen.
 * It calls idle() after each click that makes DPenCtrl post a message to the main looper.
 */
package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afpensdk.pen.DPenCtrl;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.penBusiness.activity.BlueToothActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.penBusiness.adapter.PenConnectedBluetoothAdapter;
import com.mitenia.sesame.composition.penBusiness.data.PenDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the main screen's centre button to the pen: find, check, connect, battery, clear, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class PenHubTest extends PenTests {

    /** The pen screen, from the pen's home. */
    private static BlueToothActivity bluetooth(PenMainActivity hub) {
        hub.findViewById(R.id.bluetooth).performClick();
        BlueToothActivity bluetooth = next(hub, BlueToothActivity.class);
        idle();
        return bluetooth;
    }

    /** The pen screen of a home with no pen, scanning. */
    private static BlueToothActivity scan(PenMainActivity hub) {
        // The home must still show the pen as not connected. With a pen connected,
        // btStartForPeripheralsList returns 1 and posts no found message, so the scan below would
        // find nothing.
        assertEquals("智能笔未连接", ((TextView) hub.findViewById(R.id.penState)).getText().toString());
        BlueToothActivity bluetooth = bluetooth(hub);
        bluetooth.findViewById(R.id.search).performClick();
        idle();
        return bluetooth;
    }

    @Test
    public void findConnectReadBatteryClearAndDisconnect() {
        PenMainActivity hub = hub();
        BlueToothActivity bluetooth = scan(hub);
        bluetooth.findViewById(R.id.connectBluetooth).performClick();
        // The screen closes itself once the connection is made, and idleUntil waits for that
        // rather than for a fixed number of idles.
        TestServer.idleUntil(bluetooth::isFinishing);
        assertEquals(DPenCtrl.DEVICE_NAME, Pref.getPenName());
        assertEquals(DPenCtrl.DEVICE_ADDRESS, Pref.getPenAddress());

        BlueToothActivity info = bluetooth(hub);
        RecyclerView list = info.findViewById(R.id.bluetoothListRecyclerview);
        PenConnectedBluetoothAdapter rows = (PenConnectedBluetoothAdapter) list.getAdapter();
        // Row 1 shows the level that requestBatInfo reports as a percentage; DPenCtrl reports 80,
        // which shows as 80%.
        assertEquals(DPenCtrl.DEVICE_NAME, rows.getItem(0).content);
        assertEquals("80%", rows.getItem(1).content);

        // Row 2's content is the clear action. Turning off the next row's switch disconnects the
        // pen, empties the saved pen name and closes the screen.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content).performClick();
        idle();
        ((Switch) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.connect)).setChecked(false);
        idle();
        assertFalse(PenClientCtrl.getInstance(info).isBlueboothIsConnected());
        assertEquals("", Pref.getPenName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aPenTheServerDoesNotKnowIsRefused() {
        BlueToothActivity bluetooth = scan(hub());
        RecyclerView list = bluetooth.findViewById(R.id.bluetoothListRecyclerview);
        ((com.chad.library.adapter.base.BaseQuickAdapter<PenDevice, ?>) list.getAdapter()).addData(new PenDevice("AF-PEN-9999", "66:66:66:66:66:66"));
        idle();
        // Position 2 is the row just added with addData, and it is picked before connecting.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        bluetooth.findViewById(R.id.connectBluetooth).performClick();
        // No idle() runs between the click and this check, so the refusal toast is one shown
        // during the click itself.
        assertTrue(toast().endsWith("专用智能笔！"));
        assertFalse(PenClientCtrl.getInstance(bluetooth).isBlueboothIsConnected());
    }

    @Test
    public void theMainScreenReconnectsTheSavedPen() {
        // DPenCtrl.connect accepts only DEVICE_ADDRESS, so the saved address must be that one for
        // the main screen's reconnect to succeed.
        Pref.setPenName(DPenCtrl.DEVICE_NAME);
        Pref.setPenAddress(DPenCtrl.DEVICE_ADDRESS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Screens.main();
        idle();
        assertTrue(PenClientCtrl.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).isBlueboothIsConnected());
    }
}
