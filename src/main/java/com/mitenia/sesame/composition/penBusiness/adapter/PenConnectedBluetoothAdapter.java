/*
 * Shows the connected pen as four title/content rows. Contents are updated by title through
 * changeContent. The switch on the connect row reports changes to the listener set with
 * setOnCheckedChangeListener.
 */
package com.mitenia.sesame.composition.penBusiness.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.penBusiness.data.PenInfo;

/**
 * The connected pen: its name, battery, the offline data ("清空" clears it) and the connection
 * switch (switched off it disconnects).
 */
public class PenConnectedBluetoothAdapter extends BaseQuickAdapter<PenInfo, BaseViewHolder> {
    /**
     * Both the constructor and convert recognise the switch row by this title.
     */
    private static final String TITLE_CONNECT = "连接";
    private CompoundButton.OnCheckedChangeListener mCheckedListener;

    /**
     * Creates the four rows in order: name, battery, offline data with "清空" as its content, and
     * connect.
     */
    public PenConnectedBluetoothAdapter(Context context) {
        super(R.layout.pen_info_item, null);
        changeContent("智能笔名称", "");
        changeContent("电量", "");
        changeContent("离线数据", "清空");
        changeContent(TITLE_CONNECT, "");
    }

    /**
     * Sets the content of the row with this title, adding the row if there is none.
     */
    public void changeContent(String title, String content) {
        // Linear search by title. The first match is updated and only its row is redrawn; with no
        // match, a new row is appended.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).title.equals(title)) {
                getData().get(i).content = content;
                notifyItemChanged(i);
                return;
            }
        }
        PenInfo info = new PenInfo();
        info.title = title;
        info.content = content;
        addData(info);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckedListener = listener;
        // Rebinds all rows so the new listener reaches the switch.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PenInfo item) {
        boolean isSwitch = TITLE_CONNECT.equals(item.title);
        // The switch is visible only on the connect row, and clicks on a content view go to the
        // adapter's child click listener, such as "清空".
        helper.setText(R.id.title, item.title).setText(R.id.content, item.content)
                .setGone(R.id.connect, isSwitch).addOnClickListener(R.id.content);
        Switch connect = helper.getView(R.id.connect);
        // The listener is cleared before the recycled switch is reset to checked, so the reset
        // does not fire it; only the connect row then gets the listener.
        connect.setOnCheckedChangeListener(null);
        connect.setChecked(true);
        connect.setOnCheckedChangeListener(isSwitch ? mCheckedListener : null);
    }
}
