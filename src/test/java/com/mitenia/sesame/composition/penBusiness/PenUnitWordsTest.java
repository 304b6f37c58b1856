package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.penBusiness.activity.DictationBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.FinishDictationActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.penBusiness.activity.UnitDetailInfoActivity;
import com.mitenia.sesame.composition.penBusiness.activity.WordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G5: a unit's words picked into a dictation book, which its screens then show. */
@RunWith(RobolectricTestRunner.class)
public class PenUnitWordsTest extends PenTests {

    /** Opens the unit (as its unit list does: the unit's id under "uid"), picks the first kind, confirms. */
    private UnitDetailInfoActivity pickFirst(String unitId, String course, String prefix) {
        Bundle bundle = new Bundle();
        bundle.putString("book_kind", "dictation");
        bundle.putString("uid", unitId);
        bundle.putString("title", "第一单元");
        bundle.putString("course_type", course);
        bundle.putString("titleprefix", prefix);
        // Nothing in the app starts UnitDetailInfoActivity (no path from MainActivity), so the unit opens here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitDetailInfoActivity.class).putExtra("intent_extra_bundle", bundle);
        UnitDetailInfoActivity unit = Robolectric.buildActivity(UnitDetailInfoActivity.class, intent).setup().get();
        RecyclerView list = unit.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        unit.findViewById(R.id.confirm).performClick();
        TestServer.idleUntil(unit::isFinishing);
        return unit;
    }

    private static String row(RecyclerView list, int position) {
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void chineseCharactersMakeADictationBook() {
        FinishDictationActivity finish = next(pickFirst("U3011", "chinese", "语文三年级上册"), FinishDictationActivity.class);
        RecyclerView words = finish.findViewById(R.id.recyclerView);
        assertEquals("书", row(words, 3));
        assertEquals("语文三年级上册 第一单元", ((TextView) finish.findViewById(R.id.title)).getText().toString());

        PenMainActivity hub = hub();
        hub.findViewById(R.id.dictationChinese).performClick();
        DictationBookActivity books = next(hub, DictationBookActivity.class);
        RecyclerView list = books.findViewById(R.id.recyclerView);
        assertEquals("春，秋，读，书（语文三年级上册 第一单元）", row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(books, FinishDictationActivity.class);
    }

    @Test
    public void englishWordsKeepTheirMeanings() {
        WordListActivity words = next(pickFirst("U3021", "english", "英语三年级上册"), WordListActivity.class);
        assertEquals("book  书", row(words.findViewById(R.id.recyclerView), 1));
    }
}
