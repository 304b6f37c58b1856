/*
 * Drives MainActivity's home tab under Robolectric against TestServer. Each test logs in as a
 * seeded account, sets the role and builds MainActivity with a bundle carrying try_composition. It
 * then idles TestServer until the expected rows, dialogs or visibility appear, and only then
 * asserts. Navigation is checked by popping the next started Intent from a shadow, and follow-on
 * screens are built from those Intents so one flow can run across several activities. Each open
 * call replaces the controller and host fields, so view and rows read the most recently opened
 * MainActivity; server data a test creates is removed in a finally block.
 */
package com.mitenia.sesame.composition.homeBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.SingleTVActivity;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.homeBusiness.match.JoinMatchActivity;
import com.mitenia.sesame.composition.homeBusiness.match.RankingActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.MaterialDetailActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.SearchActivity;
import com.mitenia.sesame.composition.myBusiness.activity.ClassDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.TeacherClassActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.VideoActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.WriteActivity;
import com.sup.itg.netlib.ItgNetSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * The home tab in MainActivity (Tab1Fragment.newInstance(try_composition, "tab1")), against the
 * server stand-in. The role is set as MainActivity stored it at an earlier start.
 */
@RunWith(RobolectricTestRunner.class)
public class Tab1FragmentTest {
    /**
     * Kept beside host so a test can pause and resume the same screen, which makes the match
     * section load again.
     */
    private ActivityController<MainActivity> controller;
    private Activity host;

    @Before
    public void setUp() {
        // CToast.sToast is static, so nulling it keeps a toast from an earlier test out of this
        // one.
        CToast.sToast = null;
    }

    private void login(String user, String role) {
        // The first login exists to provoke the kick-out of any older connection; only the second
        // one is the session the test uses.
        TestServer.login(user, "123456");
        // An earlier test's connection may still hold the account: the server kicks it out and App's
        // kick-out handler then ends the newest session. Let that pass, then log in again.
        long end = System.currentTimeMillis() + 300;
        // Waits 300 ms of wall-clock time while still pumping TestServer, so the kick-out can run
        // before the second login.
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        TestServer.login(user, "123456");
        // Stored after login and before open, so the tab built in setup reads this role.
        Pref.setRole(role);
    }

    private void open(boolean tryComposition) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("try_composition", tryComposition);
        // The flag goes inside a bundle under intent_extra_bundle, the same key started() reads
        // the extras back from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("intent_extra_bundle", bundle);
        // setup() drives create, start, resume and visible, so requests fired on start are already
        // sent when this returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        host = controller.get();
    }

    /**
     * The generic return lets callers assign the view without a cast; a wrong target type fails
     * with ClassCastException where the value is used.
     */
    private <T extends View> T view(int id) {
        return host.findViewById(id);
    }

    /**
     * Fixes the type to ViewGroup, because in chained calls such as rows(id).getChildCount() the
     * generic view() would have no target to infer T from.
     */
    private ViewGroup rows(int id) {
        return view(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call pops one Intent from the shadow's queue, so the calls must follow the order in
     * which clicks started screens; a click that started nothing leaves null here and the test
     * fails on getComponent.
     */
    private static Bundle started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("intent_extra_bundle");
    }

    /** The shown dialog that holds the view id, or null. */
    private static Dialog dialogWith(int id) {
        // The shadow list holds every dialog shown during the test, dismissed ones included, so
        // isShowing filters out the earlier ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Pulls the list down past the header and lets go. */
    private void pull() {
        View layout = view(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Ten moves, from y=150 to y=1500 in steps of 150, drag 1400 px below the touch-down point
        // at y=100. That is far enough to pass the refresh header before the release triggers the
        // reload.
        for (int y = 150; y <= 1500; y += 150) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void pupilSectionsLoadAfterTheSelectionAndTheRetryImageReloads() {
        login("13800000001", "student");
        String skey = Pref.getSkey();
        // A key the server rejects makes the first load of the sections fail, so the retry image
        // shows.
        Pref.setSkey("expired");
        open(false);
        TestServer.idleUntil(() -> view(R.id.ivLoadFail).getVisibility() == View.VISIBLE);
        // Without the every-day selection the bottom section is not asked for.
        assertEquals(View.GONE, view(R.id.includeLayout2).getVisibility());

        // Restoring the saved key first makes the retry tap load successfully.
        Pref.setSkey(skey);
        view(R.id.ivLoadFail).performClick();
        // Waiting on the composition rows also covers the every-day section checked below, which
        // is shown before it.
        TestServer.idleUntil(() -> rows(R.id.llMyCompositionLayout).getChildCount() == 2);
        assertEquals(View.GONE, view(R.id.ivLoadFail).getVisibility());
        assertEquals(4, rows(R.id.llEveryDaySelect).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.includeLayout1).getVisibility());
        assertEquals("我的妈妈", text(rows(R.id.llMyCompositionLayout).getChildAt(0), R.id.tvContent));
    }

    @Test
    public void teacherSeesAtMostThreeClassesAndPullReloadsThem() {
        login("13800000002", "teacher");
        open(false);
        TestServer.idleUntil(() -> rows(R.id.llMyCompositionLayout).getChildCount() == 2);
        // The banner's first child is its ViewPager, and the pager's adapter count tells when the
        // banner images have arrived.
        ViewPager banner = (ViewPager) rows(R.id.convenientBanner).getChildAt(0);
        TestServer.idleUntil(() -> banner.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, view(R.id.ivTryLesson).getVisibility());
        View first = rows(R.id.llMyCompositionLayout).getChildAt(0);
        assertEquals("三年级一班", text(first, R.id.tvContent));
        assertEquals("班级号：C1001", text(first, R.id.tv_label1));

        List<String> made = new ArrayList<>();
        for (String name : new String[]{"三年级三班", "三年级四班"}) {
            // Creates two extra classes straight through the network library with builder(2), so
            // the account holds four classes while the tab shows only three.
            ItgNetSend.itg().builder(2).url("https://app.host.example/zuowen/orgclass")
                    .addParam("skey", Pref.getSkey()).addParam("uid", String.valueOf(Pref.getUid()))
                    .addParam("classname", name).send(new WrapItgCallback() {
                        @Override
                        public void onWrapResponse(String json) throws org.json.JSONException {
                            // The class ids are kept so the finally block can delete exactly the
                            // classes this test made.
                            made.add(new org.json.JSONObject(json).getString("classid"));
                        }

                        @Override
                        public void onWrapFailure(String msg, int code) {
                            throw new AssertionError(msg);
                        }
                    });
            // The count is taken before waiting, so each loop pass waits for its own reply and the
            // two creates run one after the other.
            int count = made.size();
            TestServer.idleUntil(() -> made.size() > count);
        }
        try {
            pull();
            // Three rows, not four, confirms the list is capped after the pull reloads it; row
            // index 2 is the first class created above.
            TestServer.idleUntil(() -> rows(R.id.llMyCompositionLayout).getChildCount() == 3);
            ViewGroup classes = rows(R.id.llMyCompositionLayout);
            assertEquals("三年级三班", text(classes.getChildAt(2), R.id.tvContent));
            // The former last row gets its divider back; the new last row has none.
            assertEquals(View.VISIBLE, classes.getChildAt(1).findViewById(R.id.vLine1).getVisibility());
            assertEquals(View.GONE, classes.getChildAt(2).findViewById(R.id.vLine1).getVisibility());
        } finally {
            for (String classId : made) {
                // builder(3) with the same url and a classid removes each class that was made.
                ItgNetSend.itg().builder(3).url("https://app.host.example/zuowen/orgclass")
                        .addParam("skey", Pref.getSkey()).addParam("uid", String.valueOf(Pref.getUid()))
                        .addParam("classid", classId).send(new WrapItgCallback() {
                            @Override
                            public void onWrapResponse(String json) {
                                // A deleted id is blanked rather than removed, so indexOf in later
                                // callbacks and the loop above still see a list of the same size.
                                made.set(made.indexOf(classId), "");
                            }

                            @Override
                            public void onWrapFailure(String msg, int code) {
                            }
                        });
            }
            // Ends once every made id has been blanked, meaning every delete got a reply.
            TestServer.idleUntil(() -> made.stream().allMatch(String::isEmpty));
        }
    }

    @Test
    public void giftThenSampleEssayThenTheFreeVideoLessonThenItsWriting() {
        login("13800000001", "student");
        // A first-login flag makes the home tab show the gift dialog, and it is cleared once that
        // dialog shows.
        Pref.setFirstLogin(true);
        open(true);
        TestServer.idleUntil(() -> dialogWith(R.id.ivGetGift) != null);
        assertFalse(Pref.isFirstLogin());

        dialogWith(R.id.ivGetGift).findViewById(R.id.ivGetGift).performClick();
        TestServer.idleUntil(() -> dialogWith(R.id.tvStartExperience) != null);
        Dialog experience = dialogWith(R.id.tvStartExperience);
        assertEquals("范文2：我的爸爸", ((TextView) experience.findViewById(R.id.tvScore2)).getText().toString());
        // Picks the second sample essay before starting; its choice ends up in the send value
        // checked below.
        experience.findViewById(R.id.llSelect2).performClick();
        experience.findViewById(R.id.tvStartExperience).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        Bundle bundle = intent.getBundleExtra("intent_extra_bundle");
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(bundle.getBoolean("lesson_free"));
        assertEquals("101|写人_0203|外貌_1010203001|良好", bundle.getString("intent_extra_sendvalue"));

        Activity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // VideoActivity starts its follow-on screens and finishes itself, so its finishing marks
        // the point where both Intents are queued.
        TestServer.idleUntil(video::isFinishing);
        // The first Intent the video screen started is the single-video player; the second, popped
        // below, is the writing screen.
        Activity tv = Robolectric.buildActivity(SingleTVActivity.class, shadowOf(video).getNextStartedActivity()).setup().get();
        assertEquals("外貌", text(tv.getWindow().getDecorView(), R.id.title));
        assertEquals("http://res.vendor.example/video/1010203001.mp4", ((JzvdStd) tv.findViewById(R.id.videoView)).jzDataSource.getCurrentUrl());
        tv.findViewById(R.id.back).performClick();
        assertTrue(tv.isFinishing());

        // the closed video leaves the lesson's writing in front
        Activity write = Robolectric.buildActivity(WriteActivity.class, shadowOf(video).getNextStartedActivity()).setup().get();
        View decor = write.getWindow().getDecorView();
        TestServer.idleUntil(() -> text(decor, R.id.partLayout).equals("第1部分：开头"));
        // Each Next tap submits the text for one part, so three parts fill the lesson's writing;
        // the last tap brings up the confirm dialog.
        for (String part : new String[]{"我的爸爸很高。", "他的眼睛很有神。", "我爱爸爸。"}) {
            ((EditText) write.findViewById(R.id.etContent)).setText(part);
            write.findViewById(R.id.tvNext).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        // The result dialog is known by its button view; its content text begins with the score.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_click_btn) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).startsWith("得分："));
        // the trial lesson is graded but kept nowhere: my compositions still hold the two seed ones
        view(R.id.tvMoreComposition).performClick();
        RecyclerView mine = Robolectric.buildActivity(MyCompositionActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get().findViewById(R.id.recyclerView);
        // Waiting for a non-empty list before checking the exact count keeps the assert from
        // seeing an empty adapter before the load ends.
        TestServer.idleUntil(() -> mine.getAdapter().getItemCount() > 0);
        assertEquals(2, mine.getAdapter().getItemCount());
    }

    @Test
    public void classRowMoreAndSearchOpenTheirScreens() {
        login("13800000002", "teacher");
        open(false);
        TestServer.idleUntil(() -> rows(R.id.llMyCompositionLayout).getChildCount() > 0);
        rows(R.id.llMyCompositionLayout).getChildAt(0).performClick();
        // A teacher's class row passes its class id and name in the bundle.
        Bundle bundle = started(host, ClassDetailActivity.class);
        assertEquals("C1001", bundle.getString("classId"));
        assertEquals("三年级一班", bundle.getString("className"));
        view(R.id.tvMoreComposition).performClick();
        started(host, TeacherClassActivity.class);
        view(R.id.tvSearchView).performClick();
        started(host, SearchActivity.class);

        login("13800000001", "student");
        // Reopening swaps host for a new MainActivity built as a student, so the lookups that
        // follow hit the student's layout.
        open(false);
        TestServer.idleUntil(() -> rows(R.id.llMyCompositionLayout).getChildCount() > 0);
        view(R.id.tvMoreComposition).performClick();
        started(host, MyCompositionActivity.class);
        rows(R.id.llMyCompositionLayout).getChildAt(0).performClick();
        assertEquals(101, started(host, MyCompositionDetailActivity.class).getInt("intent_extra_task_id"));
        rows(R.id.llEveryDaySelect).getChildAt(0).performClick();
        assertTrue(started(host, MaterialDetailActivity.class).getString("to_material_detail_activity_docid").startsWith("D"));
    }

    @Test
    public void matchVoteOnceJoinAndRanking() {
        login("13800000003", "student");
        open(false);
        TestServer.idleUntil(() -> rows(R.id.matchParent).getChildCount() == 2);
        View entry = rows(R.id.matchParent).getChildAt(0);
        assertEquals("美丽的秋天", text(entry, R.id.tvTitle));
        assertEquals("小红", text(entry, R.id.tvName));
        assertEquals("2", text(entry, R.id.zanNum));
        entry.findViewById(R.id.zanNum).performClick();
        // Checked straight after the tap without idling, so the count is raised on the tap itself
        // before the server answers.
        assertEquals("3", text(entry, R.id.zanNum));
        // One vote an entry: the second is refused and the section shows the server's count again.
        entry.findViewById(R.id.zanNum).performClick();
        TestServer.idleUntil(() -> "你已经投过票了".equals(Screens.toast()));
        // After the refused vote, the entry is read again from the section, since the refusal
        // reloads it with the server's count.
        TestServer.idleUntil(() -> "3".equals(text(rows(R.id.matchParent).getChildAt(0), R.id.zanNum)));

        rows(R.id.matchParent).getChildAt(0).performClick();
        assertEquals(102, started(host, MyCompositionDetailActivity.class).getInt("intent_extra_task_id"));
        view(R.id.ranking).performClick();
        Intent ranking = shadowOf(host).getNextStartedActivity();
        assertEquals("M1", ranking.getStringExtra("matid"));
        Activity rankingScreen = Robolectric.buildActivity(RankingActivity.class, ranking).setup().get();
        ViewGroup ranked = rankingScreen.findViewById(R.id.llRanking);
        TestServer.idleUntil(() -> ranked.getChildCount() == 2);
        assertEquals("2", text(ranked.getChildAt(1), R.id.tvRank));

        // Switches account without reopening: host keeps the current screen, but the Join screen
        // started next sends the new session.
        login("13800000001", "student");
        view(R.id.joinMatch).performClick();
        Intent join = shadowOf(host).getNextStartedActivity();
        assertEquals(JoinMatchActivity.class.getName(), join.getComponent().getClassName());
        Activity joinScreen = Robolectric.buildActivity(JoinMatchActivity.class, join).setup().get();
        ViewGroup mine = joinScreen.findViewById(R.id.llComposition);
        TestServer.idleUntil(() -> mine.getChildCount() == 2);
        mine.getChildAt(0).performClick();
        // The first composition is already entered, so the server refuses it and the screen stays
        // open; the second entry succeeds and the screen finishes.
        TestServer.idleUntil(() -> "这篇作文已经参赛了".equals(Screens.toast()));
        mine.getChildAt(1).performClick();
        TestServer.idleUntil(joinScreen::isFinishing);
        assertEquals("参赛成功", Screens.toast());
        // Pause then resume makes the home tab load the matches again, now with the new entry
        // last.
        controller.pause().resume();
        TestServer.idleUntil(() -> rows(R.id.matchParent).getChildCount() == 3);
        assertEquals("春天来了", text(rows(R.id.matchParent).getChildAt(2), R.id.tvTitle));
    }
}
