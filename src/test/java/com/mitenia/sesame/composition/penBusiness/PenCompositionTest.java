/*
 * Writes a pen composition through the same screens a user would: the hub, the composition book,
 * then the writing screen. Strokes go to firmware pages 1 and 2. A page is added to the adapter
 * for each page that is written on, and delete works on the current page. Saving on back sends the
 * book over https. Reopening it from the book list must restore two pages with their stroke
 * counts, and completing must hand recognition a file whose text is 二十一. A book id the server does
 * not know must give the timeout toast and no pages.
 */
package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.penBusiness.activity.CompositionBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenCompositionWriteActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.penBusiness.adapter.PenWriteAdapter;
import com.mitenia.sesame.composition.writingBusiness.activity.AnalysisPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** A composition written with the pen over two pages (二 and 十 beside it, then 一), a stroke deleted, saved, reopened, recognised. */
@RunWith(RobolectricTestRunner.class)
public class PenCompositionTest extends PenTests {
    @Before
    public void connectPen() {
        // Connects the pen before each test, so strokes from stroke() reach whichever writing
        // screen is open.
        connect();
    }

    private static PenWriteAdapter pages(PenCompositionWriteActivity write) {
        return (PenWriteAdapter) ((RecyclerView) write.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void twoPagesAreSavedReopenedAndRecognised() {
        PenMainActivity hub = hub();
        hub.findViewById(R.id.compositionBook).performClick();
        CompositionBookActivity books = next(hub, CompositionBookActivity.class);
        books.findViewById(R.id.create).performClick();
        PenCompositionWriteActivity write = next(books, PenCompositionWriteActivity.class);

        // Four strokes on firmware page 1 make 二 and 十; the two that follow go to page 2.
        stroke(1, 400, 560, 700, 560);
        stroke(1, 350, 720, 750, 720);
        stroke(1, 850, 640, 1150, 640);
        stroke(1, 1000, 480, 1000, 800);
        stroke(2, 400, 650, 900, 690);
        stroke(2, 500, 1500, 700, 1500);
        // The strokes on page 2 added a second page, and the page label moved on to it.
        assertEquals(2, pages(write).getItemCount());
        assertEquals("页码2", ((TextView) write.findViewById(R.id.bookPage)).getText().toString());
        write.findViewById(R.id.delete).performClick();
        // Delete acts on the current page, page 2, and leaves one of its two strokes.
        assertEquals(1, pages(write).getItem(1).pathBuilder.getCachePath().size());

        write.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(write::isFinishing);
        // The save request for the book, carrying the uid, must have gone over https.
        assertTrue(TestServer.sentSecurely("app.penbook.example/v2/penbook?uid="));

        hub.findViewById(R.id.compositionBook).performClick();
        books = next(hub, CompositionBookActivity.class);
        RecyclerView list = books.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Lets the list lay out, so findViewHolderForAdapterPosition(0) finds a holder.
        idle();
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString().endsWith("（2页）"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PenCompositionWriteActivity reopened = next(books, PenCompositionWriteActivity.class);
        TestServer.idleUntil(() -> pages(reopened).getItemCount() == 2);
        // The reopened book must hold the four strokes of page 1 and the single stroke left on
        // page 2.
        assertEquals(4, pages(reopened).getItem(0).pathBuilder.getCachePath().size());
        assertEquals(1, pages(reopened).getItem(1).pathBuilder.getCachePath().size());

        reopened.findViewById(R.id.complete).performClick();
        TestServer.idleUntil(() -> shadowOf(reopened).peekNextStartedActivity() != null);
        Intent analysis = shadowOf(reopened).getNextStartedActivity();
        assertEquals(AnalysisPhotoActivity.class.getName(), analysis.getComponent().getClassName());
        String file = analysis.getBundleExtra("intent_extra_bundle").getString("intent_filename");
        // The recognition input file is read from the app's files directory. Its text must read
        // 二十一, so page 2's remaining stroke was recognised as well.
        assertTrue(FileUtil.readString(new File(reopened.getFilesDir(), file).getPath()).contains("\"text\":\"二十一\""));
    }

    /** A composition the server no longer has (deleted elsewhere) is an error, not an empty page to save over. */
    @Test
    public void aCompositionTheServerNoLongerHasOpensNoPage() {
        // Book 9999 is not on the server, so no page may be created that could later be saved over
        // it.
        PenCompositionWriteActivity write = (PenCompositionWriteActivity) Screens.show(
                new Intent(RuntimeEnvironment.getApplication(), PenCompositionWriteActivity.class).putExtra("pbid", 9999));
        assertEquals(write.getString(R.string.tcp_communicate_timeout), toast());
        assertEquals(0, pages(write).getItemCount());
    }
}
