/*
 * Sends pen dots while no screen of the app is open and checks which screen App opens for them.
 * The choice depends on the dot's firmware page, and type 2 dots on a notebook also depend on
 * where they land. Each case calls later() before the dot and then takes the single started intent
 * from the application. Book pages open the composition book, the Chinese or English dictation
 * book, or the notebook. Notebook rows open a word card over https, the notes detail, or a toast
 * when the server has no definition or the row has no word.
 */
package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.penBusiness.activity.CompositionBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.DictationBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.NoteBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.NotesDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pen dot on a book, with no screen listening, opens that book's screen (App.onReceiverDot). */
@RunWith(RobolectricTestRunner.class)
public class PenDotRoutingTest extends PenTests {
    /**
     * Activities opened from a dot are started from the application, so its shadow is the one that
     * records them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // App.onReceiverDot opens these screens from dots alone, with no screen of the app's: no path from MainActivity.
    @Before
    public void connectPen() {
        connect();
    }

    /** The screen the dot (firmware page, x, y, type) opens. */
    private Intent opened(int page, int x, int y, int type) {
        later();
        dot(page, x, y, type);
        // peek does not consume the intent, so the wait leaves it for get. get then removes it, so
        // the next call sees only its own dot's intent.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachBookOpensItsScreen() {
        // A dot on firmware page 3 opens the composition book, with transship set to true.
        Intent intent = opened(3, 500, 500, 0);
        assertEquals(CompositionBookActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("transship", false));
        // Page 51 opens dictation in Chinese and page 201 in English. Page 101 opens the Chinese
        // notebook.
        intent = opened(51, 500, 500, 0);
        assertEquals(DictationBookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("chinese", intent.getStringExtra("course_type"));
        assertEquals("english", opened(201, 500, 500, 0).getStringExtra("course_type"));
        intent = opened(101, 100, 100, 0);
        assertEquals(NoteBookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("chinese", intent.getStringExtra("course_type"));
    }

    @Test
    public void aNoteBookRowOpensItsWordCardOrItsNotes() {
        Intent card = opened(101, 300, 300, 2);
        assertEquals(WebActivity.class.getName(), card.getComponent().getClassName());
        // The card's url carries the row's word URL-encoded as entityname.
        assertTrue(card.getBundleExtra("intent_extra_bundle").getString("web_url").contains("entityname=%E6%98%A5%E5%A4%A9"));
        // the card's url and the word's lookup carry the session over https
        assertTrue(card.getBundleExtra("intent_extra_bundle").getString("web_url").startsWith("https://"));
        assertTrue(TestServer.sentSecurely("app.penbook.example/v2/words"));
        assertEquals("字词卡片", card.getBundleExtra("intent_extra_bundle").getString("web_title"));

        // Far to the right on the same row, the dot opens notes detail for book 401, page 1, note
        // index 1 instead of the word card.
        Intent notes = opened(101, 2000, 700, 2);
        assertEquals(NotesDetailActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(401, notes.getIntExtra("pbid", 0));
        assertEquals(1, notes.getIntExtra("page", 0));
        assertEquals(1, notes.getIntExtra("noteindex", -1));
    }

    @Test
    public void aWordTheServerDoesNotKnowIsToldSo() throws Exception {
        // Looks up the English notebook's page 2 over raw HTTP and stores the word "zebrine" at
        // index 0. The dot that follows is expected to land on that row, and the server has no
        // definition for it.
        int pbid = new JSONObject(call("GET", "http://app.penbook.example/v2/noteitem?type=note_english&page=2", null)).getInt("pbid");
        call("PUT", "http://app.penbook.example/v2/penbook?pbid=" + pbid, "content=[{\"index\":0,\"word\":\"zebrine\"}]");
        later();
        dot(234, 300, 300, 2);
        assertEquals("未找到释义，请确认字词拼写是否有误，或是否为常用字词", toast());
    }

    @Test
    public void aRowWithoutAWordIsToldSo() {
        CToast.sToast = null; // the first toast is made where it is shown
        later();
        dot(101, 300, 2300, 2); // note page 1, row 5: no word there
        assertEquals("无字词记录", toast());
    }
}
