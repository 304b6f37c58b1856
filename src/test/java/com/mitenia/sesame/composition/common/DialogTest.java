/*
 * Builds the app's own Dialog through its Builder in the default1 style and shows it in a
 * Robolectric activity. It then checks that both titles and the message reach their views, and
 * that the confirm view reports a positive click to the listener.
 */
package com.mitenia.sesame.composition.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.sesame.composition.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    @Test
    public void builderShowsItsTextsAndConfirmCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners append their which argument here, so the list records which button fired
        // and how often.
        List<Integer> clicks = new ArrayList<>();
        Dialog dialog = new Dialog.Builder(activity).default1()
                .setDefault1Title1("Send")
                .setDefault1Title2("to your teacher")
                .setDefault1Message("Send this composition?")
                .setPositiveButton((d, which) -> clicks.add(which))
                .setNegativeButton((d, which) -> clicks.add(which))
                .create();
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("Send", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        assertEquals("to your teacher", ((TextView) dialog.findViewById(R.id.title2)).getText().toString());
        ViewGroup contentBox = dialog.findViewById(R.id.content);
        // The message view shares the id content with its container, so it is looked up inside the
        // container's first child; a lookup from the dialog reaches the container first.
        TextView message = ((ViewGroup) contentBox.getChildAt(0)).findViewById(R.id.content);
        assertEquals("Send this composition?", message.getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        // One click is expected, the positive one; a negative call or a second positive would
        // change the list.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
    }
}
