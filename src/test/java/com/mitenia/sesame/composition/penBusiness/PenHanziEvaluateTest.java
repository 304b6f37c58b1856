package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HandwritingListActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HanziEvaluateActivity;
import com.mitenia.sesame.composition.penBusiness.adapter.HanziEvaluateAdapter;
import com.mitenia.sesame.composition.penBusiness.data.WordGradeData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** G4: a handwritten character, evaluated by the server from its dots, shown on its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class PenHanziEvaluateTest extends PenTests {
    /** Three strokes: across, down, and a zigzag (the bent stroke scores lower). */
    private static final int[][] STROKES = {{500, 500, 30, 0}, {575, 450, 0, 40}, {500, 600, 40, 1}};

    @Test
    public void aCharacterIsEvaluatedOnItsTabs() throws Exception {
        JSONArray dots = new JSONArray();
        StringBuilder points = new StringBuilder();
        for (int[] s : STROKES) {
            for (int i = 0; i < 6; i++) {
                int x = s[0] + i * s[2];
                int y = s[1] + (s[3] == 1 ? (i % 2) * 60 : i * s[3]);
                int type = i < 5 ? 0 : 2;
                dots.put(new JSONObject().put("type", type).put("X", x).put("Y", y));
                points.append(points.length() > 0 ? "|" : "").append(x).append(',').append(y).append(',').append(type);
            }
        }
        // The writing screen sends the dots for evaluation and keeps the answer in the book.
        JSONObject eval = new JSONObject(call("POST", "http://app.penbook.example/v2/hwreval?word=春", dots.toString()));
        int score = eval.getJSONObject("char").getInt("FinalScore");
        JSONArray content = new JSONArray().put(new JSONObject().put("word", "春").put("score", score)
                .put("points", points.toString()).put("EvalResult", eval.toString()));
        int pbid = new JSONObject(call("POST", "http://app.composition-service.example/zuowen2/penbook?type=handwriting&source=s",
                "content=" + URLEncoder.encode(content.toString(), "utf-8"))).getInt("pbid");

        // Only UnitDetailInfoActivity, which nothing in the app starts, opens the book: no path from MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandwritingListActivity.class).putExtra("pbid", pbid).putExtra("course_type", "chinese");
        HandwritingListActivity book = Robolectric.buildActivity(HandwritingListActivity.class, intent).setup().get();
        RecyclerView attempts = book.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> attempts.getAdapter().getItemCount() > 0);
        idle();
        attempts.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        attempts.findViewHolderForAdapterPosition(1).itemView.performClick();
        HanziEvaluateActivity evaluation = next(book, HanziEvaluateActivity.class);
        assertEquals(String.valueOf(score), ((TextView) evaluation.findViewById(R.id.overallScore)).getText().toString());

        evaluation.findViewById(R.id.tab3).performClick();
        idle();
        RecyclerView tab = null;
        for (Fragment f : evaluation.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("tab") == 3) {
                tab = (RecyclerView) f.getView();
            }
        }
        HanziEvaluateAdapter strokes = (HanziEvaluateAdapter) tab.getAdapter();
        assertEquals("标准笔画3笔，你写了3笔", strokes.getItem(1).title);
        WordGradeData third = strokes.getItem(4);
        assertTrue(third.name.startsWith("第3笔："));
        assertTrue(third.score < strokes.getItem(2).score);
        tab.scrollToPosition(4);
        idle();
        tab.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(third.select);

        evaluation.findViewById(R.id.signatureView).performClick();
        TestServer.idleUntil(() -> shadowOf(evaluation).peekNextStartedActivity() != null);
        Intent card = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getBundleExtra("intent_extra_bundle").getString("web_url").contains("entityname=春"));
    }
}
