/*
 * Robolectric test that creates, starts and resumes MemeryDetailActivity, then checks its view
 * tree and two resource names. The content root must be a LinearLayout. Its first child must be a
 * StrokeTextView showing the app name, and its second a ThumbnailView. The style and id checks
 * fail if those resource entries are renamed.
 */
package com.ax.yqview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeryDetailActivityTest {
    @Test
    public void opensItsLayoutThroughThePinnedIds() {
        MemeryDetailActivity activity = Robolectric.buildActivity(MemeryDetailActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view the activity set as its content.
        LinearLayout root = (LinearLayout) content.getChildAt(0);
        StrokeTextView title = (StrokeTextView) root.getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        assertTrue(root.getChildAt(1) instanceof ThumbnailView);
        assertEquals("transparent_dialog", activity.getResources().getResourceEntryName(R.style.transparent_dialog));
        assertEquals("rdv_right", activity.getResources().getResourceEntryName(R.id.rdv_right));
    }
}
