/*
 * Drives the my tab and the screens it leads to under Robolectric, as a user would. Each test logs
 * in through TestServer as a member, a paid guest or a plain guest, then clicks real views. It
 * waits with TestServer.idleUntil until server replies reach the views, and only then checks
 * views, toasts, dialogs, Pref and the started intents. The helpers share the Robolectric
 * application. next() removes one started intent at a time, so intents are consumed in the order
 * the clicks launched them. relayout gives a RecyclerView a fixed size so its rows exist as
 * children that can be clicked.
 */
package com.mitenia.sesame.composition.myBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.SingleTVActivity;
import com.mitenia.sesame.composition.common.WebActivity;
import com.mitenia.sesame.composition.common.abase.OnAntiDoubleClickListener;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.faceBusiness.activity.LoginActivity;
import com.mitenia.sesame.composition.myBusiness.activity.CommitTeacherCorrectActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCollectActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionActivity;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionDetailActivity;
import com.mitenia.sesame.composition.myBusiness.activity.PersonActivity;
import com.mitenia.sesame.composition.myBusiness.activity.SetingMoreActivity;
import com.mitenia.sesame.composition.myBusiness.activity.StudentClassActivity;
import com.mitenia.sesame.composition.myBusiness.activity.VipActivity;
import com.mitenia.sesame.composition.myBusiness.adapter.PersonInfoAdapter;
import com.mitenia.sesame.composition.writingBusiness.activity.CommentActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.VideoActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.WriteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.server.PaidOrders;
import standin.server.StandInServer;

/**
 * The my tab, driven as the app does, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() {
        // Runs before every test so that guest mode, which the first test turns on, does not reach
        // any later test.
        Pref.setLoginMode("");
    }

    @Test
    public void summaryOfAMemberAVipAndAGuest() {
        TestServer.login("13800000001", "123456");
        View tab = tab4(main());
        // The tab fills in asynchronously, so the test waits for the user name before reading the
        // counters. Otherwise the counters could still show their defaults.
        TestServer.idleUntil(() -> "小明".equals(text(tab, R.id.tvUserName)));
        assertEquals("3", text(tab, R.id.compositionCommentTime));
        assertEquals("0", text(tab, R.id.baseLessonTime));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivOpenVip).getVisibility());

        // guest() puts the new guest's uid and skey in Pref, and the paid order makes that guest a
        // VIP. So the tab built next loads as this VIP, with a permanent expiry and 10 in the
        // total.
        PaidOrders.add(guest("guest_e1vip"), "vip", 0);
        View vip = tab4(main());
        TestServer.idleUntil(() -> vip.findViewById(R.id.ivKeepVip).getVisibility() == View.VISIBLE);
        assertEquals("(有效期：永久)", text(vip, R.id.tvExpireDate));
        assertEquals("10", text(vip, R.id.vipTimeAll));

        // A second guest with no orders replaces the VIP's session in Pref. Together with guest
        // login mode, all three counters are expected to read 0.
        guest("guest_e1");
        Pref.setLoginMode("guest");
        MainActivity main = main();
        View zero = tab4(main);
        TestServer.idleUntil(() -> "0".equals(text(zero, R.id.compositionCommentTime)));
        assertEquals("0", text(zero, R.id.baseLessonTime));
        assertEquals("0", text(zero, R.id.vipTimeAll));

        // Quitting goes through the confirm button of the shared dialog. Confirming clears the uid
        // to 0, starts LoginActivity and finishes the main screen.
        zero.findViewById(R.id.quitAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm).performClick();
        assertEquals(0, Pref.getUid());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void vipStaysUnpaid() {
        TestServer.login("13800000001", "123456");
        View tab = tab4(main());
        TestServer.idleUntil(() -> "小明".equals(text(tab, R.id.tvUserName)));
        tab.findViewById(R.id.ivOpenVip).performClick();
        // next() returns the intent the VIP button started, so VipActivity is built exactly as the
        // tab asked for it.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, next()).setup();
        View vip = controller.get().getWindow().getDecorView();
        TestServer.idleUntil(() -> text(vip, R.id.tvOrders).startsWith("未开通VIP"));
        vip.findViewById(R.id.tvPay).performClick();
        // Paying cannot complete here because the payment app is not installed, and the screen
        // reports this in a toast.
        TestServer.idleUntil(() -> "您还没有安装微信".equals(String.valueOf(Screens.toast())));
        ((TextView) vip.findViewById(R.id.tvOrders)).setText("");
        // The orders text was blanked just above. Only a reload on resume can bring the unpaid
        // line back, so this wait shows that the screen reloads its orders when it comes back to
        // the front.
        controller.pause().resume();
        TestServer.idleUntil(() -> text(vip, R.id.tvOrders).startsWith("未开通VIP"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        TestServer.login("13800000001", "123456");
        MainActivity main = main();
        View tab = tab4(main);
        TestServer.idleUntil(() -> "小明".equals(text(tab, R.id.tvUserName)));
        RecyclerView rows = tab.findViewById(R.id.functionRecyclerView);
        // Without a measure and layout the RecyclerView has no children, and getChildAt would
        // return null.
        relayout(rows);
        Class<?>[] screens = {MyCompositionActivity.class, MyCollectActivity.class, StudentClassActivity.class,
                PersonActivity.class, SetingMoreActivity.class};
        Intent[] started = new Intent[screens.length];
        // Row i of the function list must open screens[i]. Each started intent is kept so the
        // first two screens can be built from them below.
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            started[i] = next();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }

        RecyclerView mine = Robolectric.buildActivity(MyCompositionActivity.class, started[0]).setup().get().findViewById(R.id.recyclerView);
        // This member has two compositions. The first row's task id, 101, travels in the
        // intent_extra_bundle bundle.
        TestServer.idleUntil(() -> mine.getAdapter().getItemCount() == 2);
        relayout(mine);
        mine.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(MyCompositionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getBundleExtra("intent_extra_bundle").getInt("intent_extra_task_id"));

        // Collects D001 directly so that the collection list has exactly one row. It is
        // uncollected at the end so the server's state does not carry over to other tests.
        TcpUtil.collectCaseCompositin("D001", true, null);
        RecyclerView collected = Robolectric.buildActivity(MyCollectActivity.class, started[1]).setup().get().findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> collected.getAdapter().getItemCount() == 1);
        relayout(collected);
        assertEquals("我的妈妈", text(collected.getChildAt(0), R.id.tvContent));
        collected.getChildAt(0).performClick();
        assertEquals("D001", next().getBundleExtra("intent_extra_bundle").getString("to_material_detail_activity_docid"));
        TcpUtil.collectCaseCompositin("D001", false, null);
    }

    @Test
    public void personalInfoChangesAreShownAgain() {
        guest("guest_e4");
        // Starting as a student lets the switch to teacher show up as a visible change in the
        // identity row.
        Pref.setRole("student");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        RecyclerView rows = person.findViewById(R.id.infoRecyclerView);
        TestServer.idleUntil(() -> row(rows, "昵称").startsWith("游客"));

        click(rows, "昵称");
        edit(ShadowDialog.getLatestDialog(), "小刚");
        TestServer.idleUntil(() -> "小刚".equals(row(rows, "昵称")));
        click(rows, "年级");
        // Item 3, counting from zero, is the fourth entry, the one that shows as 四年级.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestServer.idleUntil(() -> "四年级".equals(row(rows, "年级")));

        // The identity choice opens in a popup window, which ShadowDialog does not track, so its
        // views are found through inWindows. Confirming then asks for an organisation code in a
        // dialog.
        click(rows, "我的身份");
        inWindows(R.id.tvTeacher).performClick();
        inWindows(R.id.tvConfirm).performClick();
        edit(ShadowDialog.getLatestDialog(), "ORG001");
        TestServer.idleUntil(() -> "老师".equals(row(rows, "我的身份")));
        assertEquals("teacher", Pref.getRole());
        // the nickname dialog keeps its own input after the organisation code dialog
        click(rows, "昵称");
        edit(ShadowDialog.getLatestDialog(), "小华");
        TestServer.idleUntil(() -> "小华".equals(row(rows, "昵称")));

        // A new PersonActivity reads everything back from the server. This shows that all three
        // changes were stored, not just drawn.
        RecyclerView again = Robolectric.buildActivity(PersonActivity.class).setup().get().findViewById(R.id.infoRecyclerView);
        TestServer.idleUntil(() -> "小华".equals(row(again, "昵称")) && "四年级".equals(row(again, "年级"))
                && "老师".equals(row(again, "我的身份")));
        // a refused change ends the loading and says why
        Pref.setSkey("stale");
        // The skey was made stale just above, so the server refuses the change. The wait checks
        // both the session-expired toast and that the loading dialog has closed.
        click(again, "昵称");
        edit(ShadowDialog.getLatestDialog(), "小亮");
        TestServer.idleUntil(() -> "登录已失效，请重新登录".equals(Screens.toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsRedeemUpdateAndLogOut() {
        // The uid is kept so it can be put back after logging out, to ask the server about the old
        // session.
        int uid = TestServer.login("13800000001", "123456").uid;
        SetingMoreActivity more = Robolectric.buildActivity(SetingMoreActivity.class).setup().get();
        RecyclerView rows = more.findViewById(R.id.ItemRecyclerView);
        relayout(rows);
        // Row 1 redeems a code. An unknown code leaves the dialog open with its toast; a valid
        // code closes it.
        rows.getChildAt(1).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        edit(code, "NOPE");
        TestServer.idleUntil(() -> "兑换码不存在".equals(String.valueOf(Screens.toast())));
        assertTrue(code.isShowing());
        edit(code, "VIP2025");
        TestServer.idleUntil(() -> !code.isShowing());
        assertEquals("兑换成功", String.valueOf(Screens.toast()));

        // A newer version added on the server makes the update row, row 2, offer an update dialog.
        StandInServer.addVersion(20608, "2.6.8");
        rows.getChildAt(2).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        // Moves the clock forward 300 ms before the test waits for the install intent.
        Screens.pass(300);
        Intent[] install = new Intent[1];
        // The install intent only arrives after the download. Each poll takes one intent with
        // next(), and the one-element array lets the lambda hand it out.
        TestServer.idleUntil(() -> (install[0] = next()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        more.findViewById(R.id.quitAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm).performClick();
        assertEquals(0, Pref.getUid());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(more.isFinishing());
        // With the old uid restored, the server reports the session as expired. This shows that
        // logging out also ended the session on the server side.
        Pref.setUid(uid);
        assertEquals("登录已失效，请重新登录", TestServer.sessionAnswer());
    }

    @Test
    public void compositionDetail() {
        TestServer.login("13800000003", "123456");
        Pref.setRole("student");
        // Composition 102 belongs to the account logged in just above.
        MyCompositionDetailActivity detail = Robolectric.buildActivity(MyCompositionDetailActivity.class, detailIntent(102)).setup().get();
        TestServer.idleUntil(() -> "美丽的秋天".equals(text(detail, R.id.tvTitle)));

        detail.findViewById(R.id.ivCopySentence).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("秋天到了"));
        detail.findViewById(R.id.ivLookComment).performClick();
        assertEquals(CommentActivity.class.getName(), next().getComponent().getClassName());
        // Report on composition 102 opens a WebActivity whose url ends in tid=102.
        guardedTap(detail.findViewById(R.id.teacherCorrect));
        Intent report = next();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBundleExtra("intent_extra_bundle").getString("web_url").endsWith("zwpg.html?tid=102"));

        // The first rewrite is refused for lack of lessons. After the paid order for uid 3, the
        // same steps go through and start the video.
        rewrite(detail);
        TestServer.idleUntil(() -> String.valueOf(Screens.toast()).startsWith("课时不足"));
        PaidOrders.add(3, "base", 0);
        rewrite(detail);
        Intent[] video = new Intent[1];
        TestServer.idleUntil(() -> (video[0] = next()) != null);
        assertEquals(VideoActivity.class.getName(), video[0].getComponent().getClassName());
        int copy = video[0].getBundleExtra("intent_extra_bundle").getInt("intent_extra_task_id");
        // Rewriting works on a new copy of the task, so the video's task id must differ from 102.
        assertTrue(copy > 0 && copy != 102);
        // after the video, the writing holds the composition's text and hands it in under the copy
        android.app.Activity lesson = Screens.show(video[0]);
        // Once the video finishes itself, SingleTVActivity is started and then WriteActivity;
        // next() takes them in that order. The writing screen is expected to be filled with the
        // original composition's text.
        TestServer.idleUntil(lesson::isFinishing);
        assertEquals(SingleTVActivity.class.getName(), next().getComponent().getClassName());
        WriteActivity write = (WriteActivity) Screens.show(next());
        TestServer.idleUntil(() -> "秋天到了，树叶黄了。".equals(text(write, R.id.etContent)));
        // Two taps on next move on from the opening steps. The third tap, after the text is
        // replaced, hands the writing in, and tvConform confirms it.
        write.findViewById(R.id.tvNext).performClick();
        write.findViewById(R.id.tvNext).performClick();
        ((EditText) write.findViewById(R.id.etContent)).setText("我爱秋天。");
        write.findViewById(R.id.tvNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_click_btn) != null);
        // Opening the copy by its id shows the new text, so the writing was stored under the copy
        // and not under 102.
        MyCompositionDetailActivity copied = Robolectric.buildActivity(MyCompositionDetailActivity.class, detailIntent(copy)).setup().get();
        TestServer.idleUntil(() -> text(copied, R.id.tvContent).contains("我爱秋天。"));

        // Committing to a class opens a picker dialog holding a list. Confirming it sends the
        // composition, and a success toast follows.
        TestServer.idleUntil(() -> detail.findViewById(R.id.tvCommitToClass).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tvCommitToClass).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        TestServer.idleUntil(() -> "发送成功".equals(String.valueOf(Screens.toast())));

        TestServer.login("13800000001", "123456");
        MyCompositionDetailActivity own = Robolectric.buildActivity(MyCompositionDetailActivity.class, detailIntent(101)).setup().get();
        TestServer.idleUntil(() -> "我的妈妈".equals(text(own, R.id.tvTitle)));
        guardedTap(own.findViewById(R.id.teacherCorrect));
        Intent ask = next();
        assertEquals("我的妈妈", ask.getBundleExtra("intent_extra_bundle").getString("extra_composition_title"));
        CommitTeacherCorrectActivity correct = Robolectric.buildActivity(CommitTeacherCorrectActivity.class, ask).setup().get();
        // A count ending in 0 means this member has no teacher corrections left. Committing is
        // then refused with a toast, and the screen stays open.
        TestServer.idleUntil(() -> text(correct, R.id.tvCount).endsWith("0"));
        correct.findViewById(R.id.tvCommit).performClick();
        TestServer.idleUntil(() -> "老师批改次数不足".equals(String.valueOf(Screens.toast())));
        assertFalse(correct.isFinishing());
    }

    /** More, rewrite, and yes to the lesson it takes. */
    private static void rewrite(MyCompositionDetailActivity detail) {
        // More opens a popup window, so the rewrite entry is found through inWindows. The wait
        // then checks for the app's own Dialog class, not android.app.Dialog, before confirming.
        guardedTap(detail.findViewById(R.id.more));
        inWindows(R.id.reedit).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.mitenia.sesame.composition.common.Dialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
    }

    /** A tap on a view with an anti-double-tap guard, which would take it for a second one of the last tap. */
    private static void guardedTap(View view) {
        // The last press time is a single static field shared by every guarded view. Setting it to
        // 0 makes any tap look long after the previous one.
        ReflectionHelpers.setStaticField(OnAntiDoubleClickListener.class, "s_lastPressTick", 0L);
        view.performClick();
    }

    private static MainActivity main() {
        return Screens.main();
    }

    /** The my tab, opened by its tab button. */
    private static View tab4(MainActivity main) {
        main.findViewById(R.id.rb4).performClick();
        // Runs the main looper so the fragment transaction started by the tab button commits.
        // Without it getView could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getTab4Fragment().getView();
    }

    /** Logs in as a guest (user and password are the guest id), as the login screen does. */
    private static int guest(String id) {
        TestServer.Logins logins = new TestServer.Logins();
        // The listener is registered before the login call so the reply event cannot arrive
        // unseen. It is unregistered once the first event is in.
        EventBus.getDefault().register(logins);
        TcpUtil.login(id, id);
        TestServer.idleUntil(() -> !logins.events.isEmpty());
        EventBus.getDefault().unregister(logins);
        // The uid and skey from the first login event go into Pref, because later requests take
        // the session from there, as the stale-skey case shows.
        Pref.setUid(logins.events.get(0).uid);
        Pref.setSkey(logins.events.get(0).skey);
        return logins.events.get(0).uid;
    }

    private static Intent detailIntent(int tid) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_task_id", tid);
        bundle.putInt("composition_type", 2);
        return new Intent(RuntimeEnvironment.getApplication(), MyCompositionDetailActivity.class).putExtra("intent_extra_bundle", bundle);
    }

    private static Intent next() {
        // Removes the intent it returns from Robolectric's queue and returns null when the queue
        // is empty; the polling waits depend on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Object in, int id) {
        // Accepts either a view or an activity; for an activity it searches from the decor view.
        View root = in instanceof View ? (View) in : ((android.app.Activity) in).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void edit(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edDialogEdit)).setText(text);
        dialog.findViewById(R.id.tvDialogConfirm).performClick();
    }

    private static void relayout(RecyclerView list) {
        // Lays the list out at exactly 480 by 800, so only rows that fit in that space become
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String row(RecyclerView rows, String name) {
        // Reads the adapter's data instead of views, so a value can be checked without a layout.
        // It returns an empty string when no row has that name.
        for (PersonInfoAdapter.PersonItemData item : ((PersonInfoAdapter) rows.getAdapter()).getData()) {
            if (name.equals(item.name)) {
                return item.content;
            }
        }
        return "";
    }

    private static void click(RecyclerView rows, String name) {
        relayout(rows);
        // Clicks every laid-out row whose name matches, and clicks nothing if that row is not
        // among the children.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.tvName))) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    /** A view of any window shown (popups included), the newest first. */
    private static View inWindows(int id) {
        // Reads the private mViews list of WindowManagerGlobal by reflection. It holds the root
        // view of every window, popups included. The list is walked from its end so the newest
        // window wins, and an AssertionError is thrown if no window has the id.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + id);
    }
}
