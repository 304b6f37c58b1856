/*
 * Robolectric tests of the class features against the test server, driven through the screens a
 * user taps. The pupil tests open classrooms and exercises, write with a simulated pen, and read
 * answers and stars. The teacher tests create groups and classrooms, assign, watch and end
 * exercises, change stars and read sent compositions. The helpers chain the navigation: myClasses
 * reaches the class list from the main screen, firstRoom and teacherClass go deeper, and row lays
 * a list out so its rows can be clicked. Each test logs in first, because the screens read the
 * session from Pref, then waits with until while replies arrive on other threads.
 */
package com.mitenia.sesame.composition.classBusiness;

import static com.mitenia.sesame.composition.Screens.next;
import static com.mitenia.sesame.composition.Screens.text;
import static com.mitenia.sesame.composition.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afpensdk.pen.DPenCtrl;
import com.afpensdk.structure.AFDot;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.classBusiness.act.CompositionExecriceResultActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentCommitXieDuanDetailActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentCommitXieJuDetailActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentExerciseActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentWriteActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentWriteParagraphActivity;
import com.mitenia.sesame.composition.classBusiness.act.StudentWriteTongbuActivity;
import com.mitenia.sesame.composition.classBusiness.act.SyncExerciseActivity;
import com.mitenia.sesame.composition.classBusiness.act.SyncExerciseDetailActivity;
import com.mitenia.sesame.composition.classBusiness.act.WatchAssignActivity;
import com.mitenia.sesame.composition.classBusiness.adt.StudentExerciseAdapter;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.myBusiness.activity.ClassDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.CompositionGroupActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.StudentClassActivity;
import com.mitenia.sesame.composition.myBusiness.activity.TeacherClassActivity;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    /** Logs in; the main screen then takes the account's role from the server, as after a login. */
    private static void login(String user) {
        // Every account these tests use shares this password.
        TestServer.login(user, "123456");
    }

    /**
     * Unlike TestServer.idleUntil, each round advances the looper clock by 20 ms, so delayed posts
     * also run; it fails after 10 s.
     */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * setup runs create, start, post-create, resume and visible, so the views exist when this
     * returns.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The item view at position, the list laid out first. */
    private static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // An exact 1080 × 4000 layout binds rows onto the list; without it
        // findViewHolderForAdapterPosition finds no holder, and a row lying beyond 4000 px still
        // gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(View list) {
        // The adapter's count, which includes rows that are not laid out.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Hands in one question over TCP as the write screens do. */
    private static void commit(int ecid, int tmid, String content) {
        List<Integer> replies = new ArrayList<>();
        // The handler keeps every reply's what; only the first is asserted.
        TcpUtil.commitExerciseContent(ecid, tmid, content, "", 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        });
        until(() -> !replies.isEmpty());
        assertEquals(ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS, (int) replies.get(0));
    }

    /** 二 and 十 beside it on the composition book, written with the pen stand-in, then recognised. */
    private static void writeWithPen(Activity activity) {
        // Connects to DPenCtrl's own device name and address, then waits until the client reports
        // the connection.
        PenClientCtrl.getInstance(activity).connectBooth(DPenCtrl.DEVICE_NAME, DPenCtrl.DEVICE_ADDRESS);
        until(() -> PenClientCtrl.getInstance(activity).isBlueboothIsConnected());
        // Four strokes, each given as start x, y and end x, y: two horizontals, then a horizontal
        // and a vertical crossing it.
        for (int[] s : new int[][]{{1000, 1050, 1300, 1050}, {900, 1250, 1400, 1250}, {1600, 1150, 2100, 1150}, {1850, 900, 1850, 1400}}) {
            for (int i = 0; i <= 10; i++) {
                // Eleven dots per stroke, at i tenths of the way along; for the first stroke at i
                // = 5, x = 1000 + 5 × 300 / 10 = 1150. Only the last dot of a stroke gets 2 in the
                // fourth argument.
                AFDot dot = new AFDot(s[0] + i * (s[2] - s[0]) / 10, s[1] + i * (s[3] - s[1]) / 10, 1, i == 10 ? 2 : 0);
                dot.book_no = 2;
                DPenCtrl.simulateDot(dot);
            }
        }
        // The pen view shows once dots arrive, and recognition is started only then.
        until(() -> activity.findViewById(R.id.penView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.recognize).performClick();
    }

    /** The account's classes as the app reaches them: the main screen, its my tab, the 我的班级 row. */
    private static <T extends Activity> T myClasses(Class<T> cls) {
        MainActivity main = Screens.main();
        // rb4 selects the my tab; idle runs the fragment transaction so its view exists.
        main.findViewById(R.id.rb4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getTab4Fragment().getView();
        // the rows open once the account has come (its name shows)
        until(() -> ((TextView) tab.findViewById(R.id.tvUserName)).length() > 0);
        // Row 2 of the function list is the classes row; next fails unless that row started cls.
        row(tab.findViewById(R.id.functionRecyclerView), 2).performClick();
        return next(main, cls);
    }

    /** The pupil's classes, listed. */
    private static StudentClassActivity pupilClasses() {
        StudentClassActivity classes = myClasses(StudentClassActivity.class);
        // Waits for exactly one class, the number the pupil account holds.
        until(() -> count(classes.findViewById(R.id.classList)) == 1);
        return classes;
    }

    /** The first class's first classroom (C1001, room 21): its exercises. */
    private static StudentExerciseActivity firstRoom(StudentClassActivity classes) {
        // The enter button loads the class's classrooms; the first one opens its exercise list.
        row(classes.findViewById(R.id.classList), 0).findViewById(R.id.enter).performClick();
        until(() -> count(classes.findViewById(R.id.roomList)) >= 1);
        row(classes.findViewById(R.id.roomList), 0).performClick();
        return next(classes, StudentExerciseActivity.class);
    }

    /** The teacher's class 三年级一班, from the teacher's classes. */
    private static ClassDetailActivity teacherClass() {
        TeacherClassActivity classes = myClasses(TeacherClassActivity.class);
        View list = classes.findViewById(R.id.recyclerView);
        until(() -> count(list) >= 2);
        // Clicks the row titled with the class name; if none matches, next throws because no
        // screen was started.
        for (int i = 0; i < count(list); i++) {
            if (((TextView) row(list, i).findViewById(android.R.id.text1)).getText().toString().equals("三年级一班")) {
                row(list, i).performClick();
            }
        }
        return next(classes, ClassDetailActivity.class);
    }

    /** The paragraph exercise of the class's first classroom, watched: its three parts listed. */
    private static WatchAssignActivity watchParagraph(ClassDetailActivity detail) {
        View rooms = detail.findViewById(R.id.recyclerView);
        until(() -> count(rooms) >= 1);
        row(rooms, 0).performClick();
        // The classroom's exercise menu must list four items; item 1 is the paragraph exercise.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 4);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        WatchAssignActivity paragraph = next(detail, WatchAssignActivity.class);
        // Fragment 0 lists pupils and fragment 1 the exercise's parts, three for this paragraph.
        until(() -> paragraph.getSupportFragmentManager().getFragments().size() == 2
                && paragraph.getSupportFragmentManager().getFragments().get(1).getView() != null
                && count(paragraph.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView)) == 3);
        return paragraph;
    }

    /** What the watch screen starts for the pupil's row: the pupil's answer. */
    private static Intent answerOf(WatchAssignActivity watch, String pupil) {
        // The fragment's root view is the pupil list itself, since count casts it to RecyclerView.
        View pupils = watch.getSupportFragmentManager().getFragments().get(0).getView();
        until(() -> count(pupils) >= 1);
        for (int i = 0; i < count(pupils); i++) {
            if (((TextView) row(pupils, i).findViewById(R.id.name)).getText().toString().equals(pupil)) {
                row(pupils, i).performClick();
            }
        }
        // Returned unbuilt, so a test can check its extras or start it under another login.
        return shadowOf(watch).getNextStartedActivity();
    }

    /** Taps the exercise row with the given name in the pupil's classroom list. */
    private static void tapExercise(StudentExerciseActivity activity, String name) {
        View list = activity.findViewById(R.id.recyclerView);
        // The classroom holds three exercises; rows are matched by name, not by position.
        until(() -> count(list) == 3);
        for (int i = 0; i < 3; i++) {
            if (((TextView) row(list, i).findViewById(R.id.name)).getText().toString().equals(name)) {
                row(list, i).performClick();
            }
        }
    }

    @Test
    public void pupilOpensClassroomAndEachExerciseByTypeAndState() {
        login("13800000001");
        StudentClassActivity classes = pupilClasses();
        assertEquals("班级：三年级一班（C1001）", ((TextView) row(classes.findViewById(R.id.classList), 0).findViewById(R.id.tvClassName)).getText().toString());
        StudentExerciseActivity exercises = firstRoom(classes);
        // The exercise list was requested over https.
        assertTrue(TestServer.sentSecurely("app.service-host.example/api/roomexercise"));

        tapExercise(exercises, "写人-外貌-良好");
        // getNextStartedActivity consumes the intent, so the next tap's intent is the one read
        // next.
        assertEquals(StudentWriteParagraphActivity.class.getName(), shadowOf(exercises).getNextStartedActivity().getComponent().getClassName());
        tapExercise(exercises, "同步练习-秋天");
        assertEquals(StudentWriteTongbuActivity.class.getName(), shadowOf(exercises).getNextStartedActivity().getComponent().getClassName());

        // a sentence exercise not yet done is written question by question
        tapExercise(exercises, "写句子-比喻句");
        // Peeked, not consumed: next still needs it, and receiveResult later matches it to the
        // request it came from.
        Intent writeIntent = shadowOf(exercises).peekNextStartedActivity();
        StudentWriteActivity write = next(exercises, StudentWriteActivity.class);
        until(() -> text(write, R.id.name).equals("比喻句"));
        ((EditText) write.findViewById(R.id.sentenceContent)).setText("弯弯的月亮像小船。");
        write.findViewById(R.id.commit).performClick();
        // Committing the first question loads the second; committing the last finishes the screen.
        until(() -> text(write, R.id.name).equals("拟人句"));
        ((EditText) write.findViewById(R.id.sentenceContent)).setText("花儿在笑。");
        write.findViewById(R.id.commit).performClick();
        until(write::isFinishing);

        // once done it opens its answers
        shadowOf(exercises).receiveResult(writeIntent, Activity.RESULT_OK, null);
        // The RESULT_OK above makes the list reload until exercise 33, the sentence exercise,
        // shows as complete.
        StudentExerciseAdapter adapter = (StudentExerciseAdapter) ((RecyclerView) exercises.findViewById(R.id.recyclerView)).getAdapter();
        until(() -> adapter.getData().stream().anyMatch(e -> e.ecid == 33 && e.isComplete()));
        tapExercise(exercises, "写句子-比喻句");
        StudentCommitXieJuDetailActivity done = next(exercises, StudentCommitXieJuDetailActivity.class);
        // each question, its reference answer and the pupil's answer
        until(() -> count(done.findViewById(R.id.recyclerView)) == 6);
        assertEquals("花儿在笑。", ((TextView) row(done.findViewById(R.id.recyclerView), 5).findViewById(R.id.answerContent)).getText().toString());
        // its row, reused for an exercise not done, shows no stars
        int doneRow = adapter.getData().indexOf(adapter.getData().stream().filter(e -> e.ecid == 33).findFirst().get());
        View reused = row(exercises.findViewById(R.id.recyclerView), doneRow);
        // doneRow == 0 ? 1 : 0 always picks a position other than the done row; binding it into
        // the same holder must reset the rating to 0.
        adapter.onBindViewHolder((BaseViewHolder) ((RecyclerView) exercises.findViewById(R.id.recyclerView)).getChildViewHolder(reused), doneRow == 0 ? 1 : 0);
        assertEquals(0f, ((BaseRatingBar) reused.findViewById(R.id.rating)).getRating(), 0.01);
    }

    @Test
    public void paragraphWrittenWithPenIsCommittedAndTheNextPartFollows() {
        login("13800000001");
        StudentExerciseActivity exercises = firstRoom(pupilClasses());
        tapExercise(exercises, "写人-外貌-良好");
        StudentWriteParagraphActivity write = next(exercises, StudentWriteParagraphActivity.class);
        // Title of part 1 of the paragraph exercise, which has three parts.
        until(() -> text(write, R.id.name).equals("写人-外貌-良好 第1部分-开头"));

        writeWithPen(write);
        until(() -> shadowOf(write).peekNextStartedActivity() != null);
        // Recognised text is shown after two full-width spaces, the paragraph indent.
        assertEquals("　　二十", text(write, R.id.sentenceContent));
        Intent resultIntent = shadowOf(write).peekNextStartedActivity();
        assertEquals("xieduan", resultIntent.getStringExtra("type"));
        CompositionExecriceResultActivity result = next(write, CompositionExecriceResultActivity.class);
        until(() -> text(result, R.id.content).equals("二十"));
        // Modify stays hidden for a paragraph result.
        assertEquals(View.GONE, result.findViewById(R.id.modify).getVisibility());

        result.findViewById(R.id.next).performClick();
        // next sets RESULT_OK; feeding that back to the write screen advances it to part 2 of 3.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        shadowOf(write).receiveResult(resultIntent, Activity.RESULT_OK, null);
        assertEquals("写人-外貌-良好 第2部分-外貌", text(write, R.id.name));
        assertEquals("2 / 3", text(write, R.id.questionNum));
    }

    @Test
    public void syncExerciseWrittenWithPenIsCommittedAndModifyStaysOnTheQuestion() {
        login("13800000001");
        StudentExerciseActivity exercises = firstRoom(pupilClasses());
        tapExercise(exercises, "同步练习-秋天");
        StudentWriteTongbuActivity write = next(exercises, StudentWriteTongbuActivity.class);
        until(() -> text(write, R.id.name).equals("秋天的图画"));

        writeWithPen(write);
        until(() -> shadowOf(write).peekNextStartedActivity() != null);
        Intent resultIntent = shadowOf(write).peekNextStartedActivity();
        // The question's id travels in the intent as a string.
        assertEquals("201", resultIntent.getStringExtra("id"));
        CompositionExecriceResultActivity result = next(write, CompositionExecriceResultActivity.class);
        until(() -> text(result, R.id.content).equals("二十"));

        result.findViewById(R.id.modify).performClick();
        Intent modify = shadowOf(result).getResultIntent();
        // A result carrying the modify screen's data keeps the write screen on question 1; a null
        // data intent moves it on to question 2.
        shadowOf(write).receiveResult(resultIntent, Activity.RESULT_OK, modify);
        assertEquals("1/2", text(write, R.id.questionNum));
        shadowOf(write).receiveResult(resultIntent, Activity.RESULT_OK, null);
        until(() -> text(write, R.id.name).equals("落叶"));
        assertEquals("2/2", text(write, R.id.questionNum));

        // a question that failed to load leaves nothing to copy
        Bundle unknown = new Bundle();
        unknown.putString("id", "0");
        // Id "0" makes the question load fail; tapping copy must repeat the toast rather than fail
        // on the missing question.
        StudentWriteTongbuActivity failed = start(StudentWriteTongbuActivity.class, new Intent().putExtra("intent_extra_bundle", unknown));
        until(() -> "题目不存在".equals(toast()));
        failed.findViewById(R.id.ivCopySentence).performClick();
        assertEquals("题目不存在", toast());
    }

    @Test
    public void submittedParagraphPartByPartAndTeacherChangesStars() {
        login("13800000003");
        // Parts 2 and 3 of exercise 31 are handed in first; part 1's answer already exists on the
        // server, as the text checked below shows.
        commit(31, 2, "他高高的个子。");
        commit(31, 3, "我爱我的妈妈。她很辛苦。");
        StudentExerciseActivity exercises = firstRoom(pupilClasses());
        tapExercise(exercises, "写人-外貌-良好");
        StudentCommitXieDuanDetailActivity detail = next(exercises, StudentCommitXieDuanDetailActivity.class);
        until(() -> text(detail, R.id.etContent).equals("　　我的妈妈是一名医生。她每天都很忙。"));
        assertTrue(TestServer.sentSecurely("app.writing-service.example/zuowen/roomexercise"));
        // Part 1 has two highlight rows, part 2 has one.
        assertEquals(2, count(detail.findViewById(R.id.recyclerView)));
        detail.findViewById(R.id.nextPart).performClick();
        until(() -> text(detail, R.id.etContent).equals("　　他高高的个子。"));
        // only this part's highlights
        assertEquals(1, count(detail.findViewById(R.id.recyclerView)));
        // Each part carries its own stars: part 2 shows 1, part 1 shows 4.
        assertEquals(1f, ((BaseRatingBar) detail.findViewById(R.id.rating)).getRating(), 0.01);
        detail.findViewById(R.id.prePart).performClick();
        assertEquals(4f, ((BaseRatingBar) detail.findViewById(R.id.rating)).getRating(), 0.01);

        login("13800000002");
        // The teacher reaches the pupil's answer through the watch screen, then opens it under the
        // teacher session.
        Intent answer = answerOf(watchParagraph(teacherClass()), "小红");
        StudentCommitXieDuanDetailActivity teacher = start(StudentCommitXieDuanDetailActivity.class, answer);
        until(() -> text(teacher, R.id.name).equals("写人-外貌-良好"));
        assertEquals(4f, ((BaseRatingBar) teacher.findViewById(R.id.rating)).getRating(), 0.01);
        teacher.findViewById(R.id.llRating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rbModifyStar)).setRating(2.5f);
        // Half stars are accepted: 2.5 is sent and shown after the success toast.
        dialog.findViewById(R.id.tvModifyStarConfirm).performClick();
        until(() -> "修改成功".equals(toast()));
        assertEquals(2.5f, ((BaseRatingBar) teacher.findViewById(R.id.rating)).getRating(), 0.01);

        // A fresh screen reads 2.5 back, so the change reached the server.
        StudentCommitXieDuanDetailActivity again = start(StudentCommitXieDuanDetailActivity.class, answer);
        until(() -> ((BaseRatingBar) again.findViewById(R.id.rating)).getRating() == 2.5f);

        // the first part fails to load: no stars to change, and the parts still start at the first
        String skey = Pref.getSkey();
        // An invalid session key makes the first part's load fail with the expired-login toast.
        Pref.setSkey("expired");
        StudentCommitXieDuanDetailActivity failed = start(StudentCommitXieDuanDetailActivity.class, answer);
        until(() -> "登录已失效，请重新登录".equals(toast()));
        // Restored before the taps, so nextPart's request can succeed and show part 1.
        Pref.setSkey(skey);
        failed.findViewById(R.id.llRating).performClick();
        failed.findViewById(R.id.prePart).performClick();
        failed.findViewById(R.id.nextPart).performClick();
        until(() -> text(failed, R.id.etContent).equals("　　我的妈妈是一名医生。她每天都很忙。"));
    }

    /**
     * Fills and confirms the latest name dialog, used for both groups and classrooms.
     */
    private static void nameDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.roomName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void teacherMakesGroupAndClassroomAssignsWatchesAndEnds() {
        login("13800000002");
        ClassDetailActivity detail = teacherClass();
        // The groups label lists each group with its composition count.
        until(() -> text(detail, R.id.groups).contains("第一单元习作（1篇）"));

        detail.findViewById(R.id.createGroup).performClick();
        nameDialog("五组");
        until(() -> text(detail, R.id.groups).contains("五组（0篇）"));
        detail.findViewById(R.id.createGroup).performClick();
        // The second identical name is refused with a toast.
        nameDialog("五组");
        until(() -> "分组名称不能重复".equals(toast()));

        View rooms = detail.findViewById(R.id.recyclerView);
        until(() -> count(rooms) == 2);
        // The last row carries the create control; once a classroom is added, that control moves
        // from position 1 to 2.
        row(rooms, 1).findViewById(R.id.llCreateClass).performClick();
        nameDialog("五课");
        until(() -> count(rooms) == 3);
        row(rooms, 2).findViewById(R.id.llCreateClass).performClick();
        nameDialog("五课");
        until(() -> "课名不能重复".equals(toast()));

        // Row 1 is now the new classroom, whose menu holds one item, the sync exercise.
        row(rooms, 1).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SyncExerciseActivity sync = next(detail, SyncExerciseActivity.class);
        until(() -> !sync.getSupportFragmentManager().getFragments().isEmpty()
                && sync.getSupportFragmentManager().getFragments().get(0).getView() != null
                && count(sync.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView)) == 1);
        row(sync.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView), 0).performClick();
        SyncExerciseDetailActivity unit = next(sync, SyncExerciseDetailActivity.class);
        until(() -> count(unit.findViewById(R.id.recyclerView)) == 2);
        // topLayout selects the first unit exercise; assign then opens the watch screen and
        // finishes this one.
        row(unit.findViewById(R.id.recyclerView), 0).findViewById(R.id.topLayout).performClick();
        unit.findViewById(R.id.assign).performClick();
        until(() -> shadowOf(unit).peekNextStartedActivity() != null);
        Intent watchIntent = shadowOf(unit).peekNextStartedActivity();

        WatchAssignActivity watch = next(unit, WatchAssignActivity.class);
        assertTrue(unit.isFinishing());
        until(() -> watch.getSupportFragmentManager().getFragments().size() == 2
                && watch.getSupportFragmentManager().getFragments().get(1).getView() != null
                && count(watch.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView)) == 1);
        watch.findViewById(R.id.finishExec).performClick();
        // Confirming the end dialog finishes the watch screen with a success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPenSimpleConfirm).performClick();
        until(watch::isFinishing);
        assertEquals("结束练习成功！", toast());
        assertTrue(TestServer.sentSecurely("app.example/zuowen/roomexercise"));

        // the paragraph exercise of the first classroom: its parts and the pupils who wrote
        WatchAssignActivity paragraph = watchParagraph(detail);
        View parts = paragraph.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertEquals("第2部分 外貌", ((TextView) row(parts, 1).findViewById(R.id.content)).getText().toString());
        Intent answer = answerOf(paragraph, "小红");
        assertEquals(StudentCommitXieDuanDetailActivity.class.getName(), answer.getComponent().getClassName());
        // The pupil's user id rides in the bundle as the string "3".
        assertEquals("3", answer.getBundleExtra("intent_extra_bundle").getString("userid"));

        // Qualifiers apply to activities built afterwards; the landscape watch screen has a timer
        // layout, whose minutes start at 00.
        RuntimeEnvironment.setQualifiers("+land");
        FragmentActivity land = start(WatchAssignActivity.class, watchIntent);
        assertNotNull(land.findViewById(R.id.timerLayout));
        until(() -> text(land, R.id.min).equals("00"));
    }

    /** The class's compositions (item 0) or a group's, as the class detail lists them. */
    private static View compositions(ClassDetailActivity detail, int item) {
        // The groups label opens a dialog; item 0 lists the whole class, and later items one group
        // each.
        detail.findViewById(R.id.groups).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        View list = next(detail, CompositionGroupActivity.class).findViewById(R.id.recyclerView);
        // Waits for at least one row; even an empty group shows one row, its error message.
        until(() -> count(list) > 0);
        return list;
    }

    private static String card(View list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void teacherReadsTheCompositionsPupilsSentAllAndByGroup() {
        login("13800000001");
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_task_id", 101);
        MyCompositionDetailActivity mine = start(MyCompositionDetailActivity.class, new Intent().putExtra("intent_extra_bundle", bundle));
        until(() -> mine.findViewById(R.id.tvCommitToClass).getVisibility() == View.VISIBLE);
        // The pupil sends composition 101 to the class picked in dialog row 1.
        mine.findViewById(R.id.tvCommitToClass).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        until(() -> "发送成功".equals(toast()));

        login("13800000002");
        ClassDetailActivity detail = teacherClass();
        until(() -> text(detail, R.id.groups).contains("第二单元习作（1篇）"));
        View all = compositions(detail, 0);
        assertEquals(2, count(all));
        assertEquals("《美丽的秋天》 小红 写景 第一单元习作", card(all, 0, R.id.tvContent) + " " + card(all, 0, R.id.tvNickName)
                + " " + card(all, 0, R.id.tv_label1) + " " + card(all, 0, R.id.groupName));
        assertEquals("《我的妈妈》 小明 写人 第二单元习作", card(all, 1, R.id.tvContent) + " " + card(all, 1, R.id.tvNickName)
                + " " + card(all, 1, R.id.tv_label1) + " " + card(all, 1, R.id.groupName));

        // Item 1 is the first group, which holds one composition.
        View first = compositions(detail, 1);
        assertEquals(1, count(first));
        assertEquals("《美丽的秋天》", card(first, 0, R.id.tvContent));
        row(first, 0).performClick();
        // The list's context is the CompositionGroupActivity, so the screen it started is read
        // from there.
        MyCompositionDetailActivity read = next((Activity) first.getContext(), MyCompositionDetailActivity.class);
        until(() -> text(read, R.id.tvContent).contains("秋天到了，树叶黄了。"));
        assertEquals("小红的作文", text(read, R.id.barName));
        // A composition opened from a group shows no teacher-correct control.
        assertEquals(View.GONE, read.findViewById(R.id.teacherCorrect).getVisibility());

        detail.findViewById(R.id.createGroup).performClick();
        nameDialog("五组");
        until(() -> text(detail, R.id.groups).contains("五组（0篇）"));
        // The new group, item 3, has no compositions; its only row is the error message.
        assertNotNull(row(compositions(detail, 3), 0).findViewById(R.id.tvErrorMessage));
    }
}
