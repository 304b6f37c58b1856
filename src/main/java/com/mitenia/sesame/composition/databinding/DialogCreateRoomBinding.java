/*
 * Abstract binding that finds the room-name EditText under the root once and keeps it in a public
 * final field.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class DialogCreateRoomBinding extends ViewDataBinding {
    public final EditText roomName;

    /**
     * If the layout lacks that id, roomName is null; a view of another type throws
     * ClassCastException.
     */
    protected DialogCreateRoomBinding(View root) {
        super(root);
        roomName = root.findViewById(R.id.roomName);
    }
}
