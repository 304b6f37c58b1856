/*
 * Imports a textbook unit's words from the pen home into a book. It checks both the new book's
 * list and the preview row that book gets among the books. books() opens a book list by its home
 * button, and importUnit picks rows on the unit screen and confirms. loaded() waits for server
 * data before reading the rows. The trailing numbers given to importUnit are the picks; with none,
 * the unit screen refuses with a toast.
 */
package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.penBusiness.activity.DictationBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.FinishDictationActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HandwritingListActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HwrBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenBooksActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.penBusiness.activity.UnitDetailInfoActivity;
import com.mitenia.sesame.composition.penBusiness.activity.WordListActivity;
import com.mitenia.sesame.composition.penBusiness.data.HwrData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A unit's words imported from the pen hub's books into a dictation or handwriting book. */
@RunWith(RobolectricTestRunner.class)
public class PenUnitWordsTest extends PenTests {

    /** A book list of the pen hub, by its button. */
    private static <T extends PenBooksActivity> T books(int button, Class<T> cls) {
        PenMainActivity hub = hub();
        hub.findViewById(button).performClick();
        return next(hub, cls);
    }

    /** What a list's rows show. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds holders only for rows on screen, and
            // findViewHolderForAdapterPosition returns null for the others. So each row is
            // scrolled to and idle() is called before it is read.
            list.scrollToPosition(i);
            idle();
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    private static List<String> loaded(PenBooksActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows come from the server, so the wait is for the first item; reading at once would see
        // an empty adapter.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return rows(list);
    }

    @Test
    public void chineseWordsMakeADictationBook() {
        UnitDetailInfoActivity unit = importUnit(books(R.id.dictationChinese, DictationBookActivity.class), 0, 1);
        FinishDictationActivity book = next(unit, FinishDictationActivity.class);
        assertTrue(TestServer.sentSecurely("app.composition-service.example/zuowen2/penbook?uid="));
        // Seven words arrive in the book. The books list's preview checked next shows only the
        // first five, joined by full-width commas, followed by the unit's title in parentheses.
        assertEquals("[春, 秋, 读, 书, 春天, 秋天, 读书]", loaded(book).toString());
        assertEquals("语文三年级上册 第一单元", ((TextView) book.findViewById(R.id.title)).getText().toString());
        assertEquals("[春，秋，读，书，春天（语文三年级上册 第一单元）]", loaded(books(R.id.dictationChinese, DictationBookActivity.class)).toString());
    }

    @Test
    public void englishWordsKeepTheirMeanings() {
        UnitDetailInfoActivity unit = importUnit(books(R.id.dictationEnglish, DictationBookActivity.class), 0, 1);
        // Each English row shows the word and its meaning, separated by two spaces.
        assertEquals("[apple  苹果, book  书, spring  春天]", loaded(next(unit, WordListActivity.class)).toString());
    }

    @Test
    public void wordsMakeAHandwritingBookOfTheirCharacters() {
        UnitDetailInfoActivity unit = importUnit(books(R.id.handwriting, HwrBookActivity.class), 1);
        // The confirm button carries the handwriting book's label when the unit was opened from
        // that list.
        assertEquals("加入练字本", ((TextView) unit.findViewById(R.id.confirm)).getText().toString());
        assertTrue(TestServer.sentSecurely("app.composition-service.example/zuowen2/penbook?uid="));
        HandwritingListActivity book = next(unit, HandwritingListActivity.class);
        RecyclerView list = book.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> words = new ArrayList<>();
        // The handwriting rows are read from the adapter's HwrData items, not through rows().
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            words.add(((HwrData) item).word);
        }
        // The book holds each character once, so 天, found in both 春天 and 秋天, appears a single
        // time. The preview below is cut after five characters and repeats it.
        assertEquals("[春, 天, 秋, 读, 书]", words.toString());
        assertEquals("[春，天，秋，天，读（语文三年级上册 第一单元）]", loaded(books(R.id.handwriting, HwrBookActivity.class)).toString());
    }

    @Test
    public void nothingPickedMakesNoBook() {
        UnitDetailInfoActivity unit = importUnit(books(R.id.dictationChinese, DictationBookActivity.class));
        assertEquals("请选择要导入的单词！", toast());
        assertFalse(unit.isFinishing());
        assertNull(shadowOf(unit).getNextStartedActivity());
    }
}
