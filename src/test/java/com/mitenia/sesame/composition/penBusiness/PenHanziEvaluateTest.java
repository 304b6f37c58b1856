/*
 * Picks a character in a handwriting book, writes it with the pen, and checks its evaluation and
 * what the book keeps. book() connects the pen through the Bluetooth screen, opens the handwriting
 * book, imports the first unit and waits until the list has rows. write() sends strokes on one
 * firmware page and then lets two seconds pass, the pause that ends an attempt. The evaluation
 * screen then opens for 春. Its four tabs must each hold items, and the book keeps each attempt's
 * score and their average. Strokes with no character picked give a toast and open nothing.
 */
package com.mitenia.sesame.composition.penBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.penBusiness.activity.BlueToothActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HandwritingListActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HanziEvaluateActivity;
import com.mitenia.sesame.composition.penBusiness.activity.HwrBookActivity;
import com.mitenia.sesame.composition.penBusiness.activity.PenMainActivity;
import com.mitenia.sesame.composition.penBusiness.adapter.HanziEvaluateAdapter;
import com.mitenia.sesame.composition.penBusiness.adapter.HwrDetailAdapter;
import com.mitenia.sesame.composition.penBusiness.data.HwrWordGroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A character picked in a handwriting book, written with the pen, evaluated, kept and shown on its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class PenHanziEvaluateTest extends PenTests {
    /** Handwriting paper (book 1006) page 1 as the pen's firmware numbers it. */
    private static final int PAGE = 133;

    /** A handwriting book imported from the unit's 生字 (春 秋 读 书), the pen connected from the hub. */
    private static HandwritingListActivity book() {
        PenMainActivity hub = hub();
        hub.findViewById(R.id.bluetooth).performClick();
        BlueToothActivity bluetooth = next(hub, BlueToothActivity.class);
        idle();
        bluetooth.findViewById(R.id.search).performClick();
        idle();
        bluetooth.findViewById(R.id.connectBluetooth).performClick();
        // The Bluetooth screen finishes itself once the pen is connected.
        TestServer.idleUntil(bluetooth::isFinishing);
        hub.findViewById(R.id.handwriting).performClick();
        // importUnit imports unit 0 on the handwriting book screen before the book list is opened.
        HandwritingListActivity book = next(importUnit(next(hub, HwrBookActivity.class), 0), HandwritingListActivity.class);
        RecyclerView list = book.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return book;
    }

    /** Strokes one below the other, gap apart, then the pen's 2 s pause. */
    private static void write(int strokes, int gap) {
        for (int i = 0; i < strokes; i++) {
            // Each stroke goes from (500, 500 + i*gap) to (650, 525 + i*gap). With a gap of 60 the
            // three strokes start at y 500, 560 and 620; with a gap of 300 the two start at 500
            // and 800.
            stroke(PAGE, 500, 500 + i * gap, 650, 525 + i * gap);
        }
        // The two seconds with no new dots end the attempt, which makes the book send the strokes
        // off for evaluation.
        Screens.pass(2000);
    }

    /** The evaluation of 春 that the book opens once the strokes are evaluated. */
    private static HanziEvaluateActivity evaluation(HandwritingListActivity book) {
        TestServer.idleUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
        HanziEvaluateActivity evaluation = next(book, HanziEvaluateActivity.class);
        assertEquals("春", ((TextView) evaluation.findViewById(R.id.word)).getText().toString());
        return evaluation;
    }

    private static int score(HanziEvaluateActivity evaluation) {
        return Integer.parseInt(((TextView) evaluation.findViewById(R.id.overallScore)).getText().toString());
    }

    /** 春's row once the book holds that many attempts of it. */
    private static HwrWordGroupData spring(HandwritingListActivity book, int attempts) {
        HwrDetailAdapter rows = (HwrDetailAdapter) ((RecyclerView) book.findViewById(R.id.recyclerView)).getAdapter();
        // The book updates asynchronously, so the wait holds until 春's group counts this many
        // attempts.
        TestServer.idleUntil(() -> ((HwrWordGroupData) rows.getItem(0)).getGroupSize() == attempts);
        return (HwrWordGroupData) rows.getItem(0);
    }

    /** 字形's head row shows the shape's own score under 轮廓. */
    private static void outline(RecyclerView rows) {
        int shape = ((HanziEvaluateAdapter) rows.getAdapter()).getItem(0).shapeScore;
        TextView outline = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.outlineScore);
        assertEquals(shape + "", outline.getText().toString());
    }

    @Test
    public void aPickedCharacterIsWrittenEvaluatedAndKept() {
        HandwritingListActivity book = book();
        // Row 0 picks 春, the first imported character.
        click(book.findViewById(R.id.recyclerView), 0);
        write(3, 60);
        HanziEvaluateActivity evaluation = evaluation(book);
        int first = score(evaluation);
        for (int tab = 0; tab < 4; tab++) {
            evaluation.findViewById(new int[]{R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3}[tab]).performClick();
            idle();
            int items = 0;
            for (Fragment f : evaluation.getSupportFragmentManager().getFragments()) {
                // Counts items only in fragments whose "tab" argument matches the tab just chosen;
                // other fragments add zero. Tab 1 also has its head row checked.
                items += f.getArguments().getInt("tab") == tab ? ((RecyclerView) f.getView()).getAdapter().getItemCount() : 0;
                if (tab == 1 && f.getArguments().getInt("tab") == 1) {
                    outline((RecyclerView) f.getView());
                }
            }
            assertTrue(items > 0);
        }
        // The book stores the first attempt with the same overall score the evaluation showed.
        assertEquals(first, spring(book, 1).hwrDataList.get(0).score);

        // Two strokes far apart are a different attempt and are expected to score differently. The
        // book's average is then the mean of the two, for example 80 and 71 give 75.5.
        write(2, 300);
        int second = score(evaluation(book));
        assertNotEquals(first, second);
        assertEquals((first + second) / 2f, spring(book, 2).averScore, 0.01);

        // Tapping the written character opens its word card in a WebActivity.
        evaluation.findViewById(R.id.signatureView).performClick();
        TestServer.idleUntil(() -> shadowOf(evaluation).peekNextStartedActivity() != null);
        Intent card = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("字词卡片", card.getBundleExtra("intent_extra_bundle").getString("web_title"));
    }

    @Test
    public void strokesWithNothingPickedOpenNothing() {
        HandwritingListActivity book = book();
        write(3, 60);
        assertEquals("请先选择要练习的字", toast());
        // Nothing may be started even after later(), so the toast is the only result of writing
        // with nothing picked.
        later();
        assertNull(shadowOf(book).getNextStartedActivity());
    }
}
