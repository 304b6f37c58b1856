/*
 * Walks the writing flow against TestServer as a logged-in account. It picks a mode and level on
 * the main screen's writing tab, writes an essay part by part on WriteActivity, quits with
 * confirmation, and reads a marked essay on CommentActivity. Robolectric only records the
 * activities the app starts. So screens are built here from the recorded intent or from a
 * hand-made bundle under intent_extra_bundle. Lists inside dialogs and popups are read through
 * row(), and views the server fills are awaited with idleUntil.
 */
package com.mitenia.sesame.composition.writingBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.writingBusiness.activity.CommentActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.WriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WritingJobsTest {

    @Before
    public void setUp() {
        // Each test logs in first, so every screen below talks to the server as that account.
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void theWritingTabLeadsToTheWritingScreenWithAModeAndLevel() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.rb2).performClick();
        // The mode list is filled from the server, so the wait is for its view and for both of its
        // entries.
        TestServer.idleUntil(() -> main.findViewById(R.id.llMode) != null && ((ViewGroup) main.findViewById(R.id.llMode)).getChildCount() == 2);
        ViewGroup modes = main.findViewById(R.id.llMode);
        assertEquals("写人·外貌", ((TextView) modes.getChildAt(0)).getText().toString());
        modes.getChildAt(1).performClick();
        View level = row(main.findViewById(R.id.rvLevel), 0);
        assertEquals("优秀", text(level, R.id.tvLevel));
        assertEquals("400字左右", text(level, R.id.tv_word_num));

        level.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Bundle bundle = intent.getBundleExtra("intent_extra_bundle");
        // The value has four fields joined by the pipe character and ends with 优秀, the level name
        // picked in the row. Its third field holds the title 四季, which WriteActivity then shows.
        assertEquals("102|写景_0101|四季_1020101002|优秀", bundle.getString("intent_extra_sendvalue"));
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> text(write, R.id.partLayout).equals("第1部分：总写"));
        assertEquals("四季", text(write, R.id.tvTitle));
    }

    @Test
    public void writePartByPartEditTheTitleGoBackAndSubmitForTheResultAndAiComment() {
        WriteActivity write = openWriting();
        write.findViewById(R.id.tvTitle).performClick();
        Dialog title = ShadowDialog.getLatestDialog();
        EditText edit = title.findViewById(R.id.edDialogEdit);
        edit.setText(" ");
        title.findViewById(R.id.tvDialogConfirm).performClick();
        // A title of one space counts as empty: the confirm click leaves the dialog open instead
        // of taking the title.
        assertTrue("an empty title is refused", title.isShowing());
        edit.setText("我的妈妈");
        title.findViewById(R.id.tvDialogConfirm).performClick();
        TestServer.idleUntil(() -> text(write, R.id.tvTitle).equals("我的妈妈"));

        write.findViewById(R.id.tvGuide).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("点明要写的人，说说他是谁。", text(guide.findViewById(R.id.tv_write_answer)));
        guide.dismiss();

        writeAndGoOn(write, "我的妈妈是一名医生。");
        assertEquals("第2部分：外貌", text(write, R.id.partLayout));
        ((EditText) write.findViewById(R.id.etContent)).setText("她有一双大大的眼睛。");
        write.findViewById(R.id.partLayout).performClick();
        // The part picker is a popup window, and its row 1 leads back to part 1.
        View first = row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvCaseSelect), 1);
        first.performClick();
        assertEquals("第1部分：开头", text(write, R.id.partLayout));
        assertEquals("我的妈妈是一名医生。", text(write, R.id.etContent));
        assertEquals(View.VISIBLE, write.findViewById(R.id.tvModifyTip).getVisibility());
        write.findViewById(R.id.tvNext).performClick();
        // Part 2 comes back with the text typed before switching, although that text was never
        // sent with Next.
        assertEquals("她有一双大大的眼睛。", text(write, R.id.etContent));
        writeAndGoOn(write, "她有一双大大的眼睛，笑起来像月牙。");
        // On the last part, the third here, the Next button reads 提交 (submit).
        assertEquals("提交", text(write, R.id.tvNext));
        writeAndGoOn(write, "我爱我的妈妈。");

        // Submitting asks for confirmation first. The result dialog appears only after the server
        // answers, hence the wait for its button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_click_btn) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(text(result.findViewById(R.id.tv_content)).startsWith("得分："));
        result.findViewById(R.id.tv_click_btn).performClick();
        Dialog ai = ShadowDialog.getLatestDialog();
        RecyclerView comments = ai.findViewById(R.id.rv_recyclerView);
        // The AI comment dialog lists three comments, and closing it ends the writing screen.
        assertEquals(3, comments.getAdapter().getItemCount());
        ai.dismiss();
        TestServer.idleUntil(write::isFinishing);
    }

    @Test
    public void backAsksBeforeQuittingAndAnEmptyPartIsNotLeft() {
        WriteActivity write = openWriting();
        write.findViewById(R.id.tvNext).performClick();
        assertEquals("第1部分：开头", text(write, R.id.partLayout));

        write.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("你即将退出写作，请确认！", text(quit.findViewById(R.id.tvDialogContent)));
        quit.findViewById(R.id.tvDialogCancel).performClick();
        assertFalse(write.isFinishing());
        write.onBackPressed();
        // The confirm click goes to the dialog captured after the first press, so the screen must
        // show that same dialog again on the second press.
        quit.findViewById(R.id.tvDialogConfirm).performClick();
        TestServer.idleUntil(write::isFinishing);
    }

    @Test
    public void theCommentScreenShowsTheScoreAndEachPartsComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("composition_type", 2);
        bundle.putInt("intent_extra_task_id", 101);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("intent_extra_bundle", bundle)).setup().get();
        TestServer.idleUntil(() -> !text(comment, R.id.tvComment).isEmpty());
        // With composition_type 2 and task 101, the server's marking gives 4.0 stars on the
        // comment's first line and three part comments.
        assertTrue(text(comment, R.id.tvComment).startsWith("得分：4.0星\n"));
        assertEquals(3, ((RecyclerView) comment.findViewById(R.id.rvComment)).getAdapter().getItemCount());
    }

    private static WriteActivity openWriting() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_sendvalue", "101|写人_0203|外貌_1010203001|良好");
        // extra_level_id repeats the digits after the underscore in the send value's third field,
        // 1010203001.
        bundle.putString("extra_level_id", "1010203001");
        bundle.putString("intent_extra_display_title", "外貌");
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class,
                new Intent().putExtra("intent_extra_bundle", bundle)).setup().get();
        TestServer.idleUntil(() -> text(write, R.id.partLayout).equals("第1部分：开头"));
        return write;
    }

    private static void writeAndGoOn(WriteActivity write, String text) {
        ((EditText) write.findViewById(R.id.etContent)).setText(text);
        write.findViewById(R.id.tvNext).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView inside a dialog or popup may not have been laid out, and
        // findViewHolderForAdapterPosition finds no holder before layout. So the list is first
        // measured and laid out at 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    /**
     * Any view that is not a TextView fails here with a ClassCastException, which ends the test.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
