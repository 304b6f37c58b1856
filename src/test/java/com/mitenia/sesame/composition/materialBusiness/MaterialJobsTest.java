/*
 * Exercises the material tab, the search screen and the material detail screen under Robolectric
 * against TestServer. Before each test it logs in as one account in normal login mode. Screens are
 * reached the way a user reaches them: the home tab's search field opens SearchActivity, and a
 * search row's click yields the Intent that opens MaterialDetailActivity. That Intent is reused to
 * open the detail again, so what the server kept can be checked on a fresh screen. Failure paths
 * swap the stored skey for a stale one so requests fail, then restore the saved key and tap the
 * retry.
 */
package com.mitenia.sesame.composition.materialBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.Screens;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.faceBusiness.activity.RegisterActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.MaterialDetailActivity;
import com.mitenia.sesame.composition.materialBusiness.activity.SearchActivity;
import com.mitenia.sesame.composition.writingBusiness.activity.CommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {
    /**
     * The key from this test's login, saved so a test that planted a stale key can put the working
     * one back.
     */
    private String skey;

    @Before
    public void setUp() {
        skey = TestServer.login("13800000003", "123456").skey;
        // Collect and like act only in this mode; aGuestIsSentToRegister switches to guest after
        // the detail has opened.
        Pref.setLoginMode("normal");
    }

    @Test
    public void materialTabListsTheTopicsAndOpensOne() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.rb3).performClick();
        // The topic list only exists once the tab's page has been added after the click, so the
        // wait comes before the lookup.
        TestServer.idleUntil(() -> main.findViewById(R.id.rvTopic) != null);
        RecyclerView list = main.findViewById(R.id.rvTopic);
        TestServer.idleUntil(() -> list.getChildCount() > 1);
        assertEquals("我的妈妈", text(list.getChildAt(0), R.id.tvContent));
        assertEquals("良好", text(list.getChildAt(0), R.id.tv_label2));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("我的爸爸", ((TextView) openDetail(next).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aFailedTopicListOffersARetry() {
        // Set before the main screen exists, so the tab's first topic request already fails.
        Pref.setSkey("stale");
        MainActivity main = Screens.main();
        main.findViewById(R.id.rb3).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.rvTopic) != null);
        RecyclerView list = main.findViewById(R.id.rvTopic);
        // One child with no progress view is the failure row; while the request is out, that row
        // holds the progress view instead.
        TestServer.idleUntil(() -> list.getChildCount() == 1 && list.findViewById(R.id.progress) == null);

        Pref.setSkey(skey);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        TestServer.idleUntil(() -> list.getChildCount() > 1);
    }

    @Test
    public void searchPagesFindsOpensAndSaysWhenNothingMatches() {
        SearchActivity search = openSearch();
        // Page 0 is the materials search; page 1, used below, is the sentence search.
        View page = page(search, 0);
        RecyclerView hot = page.findViewById(R.id.rvHotRecyclerView);
        RecyclerView result = page.findViewById(R.id.rvSearchRecyclerView);
        TestServer.idleUntil(() -> data(hot).size() == 5);

        EditText input = search.findViewById(R.id.etSearch);
        // Tapping a hot keyword copies it into the field, and that text change runs the search.
        hot.getChildAt(0).performClick();
        assertEquals("春天", input.getText().toString());
        TestServer.idleUntil(() -> data(result).size() == 1);

        input.setText("我");
        TestServer.idleUntil(() -> data(result).size() == 5);
        pullUp(page.findViewById(R.id.refreshLayout), result);
        // The first load brings five results and the pull brings the remaining two, for seven in
        // all.
        TestServer.idleUntil(() -> data(result).size() == 7);

        input.setText("眼睛");
        // Both data size and bound row count are awaited, because the adapter's data can change
        // before its rows are laid out.
        TestServer.idleUntil(() -> data(result).size() == 2 && result.getChildCount() == 2);
        assertEquals("我的爸爸", text(result.getChildAt(1), R.id.tvContent));
        result.getChildAt(1).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("D002", next.getBundleExtra("intent_extra_bundle").getString("to_material_detail_activity_docid"));

        input.setText("恐龙");
        // With no match, the adapter data is empty and the list shows the no-result message view.
        TestServer.idleUntil(() -> result.findViewById(R.id.tvErrorMessage) != null);
        assertTrue(data(result).isEmpty());
    }

    @Test
    public void aFailedSearchOffersARetry() {
        SearchActivity search = openSearch();
        RecyclerView result = page(search, 0).findViewById(R.id.rvSearchRecyclerView);
        // Swapped in after the screen has loaded its hot words, so only the search request fails.
        Pref.setSkey("stale");
        ((EditText) search.findViewById(R.id.etSearch)).setText("秋天");
        TestServer.idleUntil(() -> result.getChildCount() == 1 && result.findViewById(R.id.progress) == null);
        // A failed request shows the retry row, not the no-result message, so the two cases stay
        // apart.
        assertNull(result.findViewById(R.id.tvErrorMessage));

        Pref.setSkey(skey);
        ((ViewGroup) result.getChildAt(0)).getChildAt(0).performClick();
        TestServer.idleUntil(() -> data(result).size() == 1);
    }

    @Test
    public void sentenceSearchListsSentencesAndSaysWhenNoneMatch() {
        SearchActivity search = openSearch();
        // Switches to the sentence page, whose hot list holds six entries.
        search.findViewById(R.id.goodSentence).performClick();
        View page = page(search, 1);
        RecyclerView hot = page.findViewById(R.id.rvHotRecyclerView);
        RecyclerView result = page.findViewById(R.id.rvSearchRecyclerView);
        TestServer.idleUntil(() -> data(hot).size() == 6);

        EditText input = search.findViewById(R.id.etSearch);
        input.setText("春天");
        pullUp(page.findViewById(R.id.refreshLayout), result); // while the search is out: one page only
        TestServer.idleUntil(() -> data(result).size() == 2);
        input.setText("春风");
        // A single bound row is awaited so row 0 is the new result and not a row left from the
        // last search.
        TestServer.idleUntil(() -> result.getChildCount() == 1 && data(result).size() == 1);
        assertEquals("春风轻轻吹过，柳枝在风中跳舞。", text(result.getChildAt(0), R.id.content));

        input.setText("恐龙");
        TestServer.idleUntil(() -> result.findViewById(R.id.tvErrorMessage) != null);
        assertTrue(data(result).isEmpty());
    }

    @Test
    public void collectAndLikeSurviveReopeningAndTheCommentOpens() {
        Intent intent = detailIntent("好朋友");
        MaterialDetailActivity detail = openDetail(intent);
        assertEquals("我的好朋友", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3f, ((BaseRatingBar) detail.findViewById(R.id.rating)).getRating(), 0.01);
        assertEquals("29字", ((TextView) detail.findViewById(R.id.tvWordNum)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvContent)).getText().toString().contains("她爱笑"));
        // The detail opens uncollected; the like count is read from the screen rather than
        // assumed, since it is server state.
        assertEquals(R.mipmap.shoucang_icon, icon(detail, R.id.ivShouCang));
        int likes = Integer.parseInt(((TextView) detail.findViewById(R.id.tvZan)).getText().toString());

        detail.findViewById(R.id.ivShouCang).performClick();
        detail.findViewById(R.id.ivZan).performClick();
        // The count rises on the tap itself; reopening below checks that the server kept both
        // changes.
        assertEquals(String.valueOf(likes + 1), ((TextView) detail.findViewById(R.id.tvZan)).getText().toString());
        detail = openDetail(intent);
        assertEquals(R.mipmap.shoucang_selected_icon, icon(detail, R.id.ivShouCang));
        assertEquals(R.mipmap.zan_selected_icon, icon(detail, R.id.ivZan));
        assertEquals(String.valueOf(likes + 1), ((TextView) detail.findViewById(R.id.tvZan)).getText().toString());

        // The text labels beside the icons toggle as well, so these taps undo the collect and the
        // like.
        detail.findViewById(R.id.tvShouCang).performClick();
        detail.findViewById(R.id.tvZan).performClick();
        detail = openDetail(intent);
        assertEquals(R.mipmap.shoucang_icon, icon(detail, R.id.ivShouCang));
        assertEquals(R.mipmap.zan_icon, icon(detail, R.id.ivZan));
        assertEquals(String.valueOf(likes), ((TextView) detail.findViewById(R.id.tvZan)).getText().toString());

        detail.findViewById(R.id.ivLookComment).performClick();
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("D003", comment.getBundleExtra("intent_extra_bundle").getString("to_material_detail_activity_docid"));
    }

    @Test
    public void aFailedCollectOrLikeRevertsAndTheNextTapWorks() {
        Intent intent = detailIntent("桃花");
        MaterialDetailActivity detail = openDetail(intent);
        Pref.setSkey("stale");
        tap(detail, R.id.ivShouCang, R.id.ivZan);
        // The icon flips at once on the tap, before the server answers; the wait below sees it
        // flip back when the request fails.
        assertEquals(R.mipmap.shoucang_selected_icon, icon(detail, R.id.ivShouCang));
        MaterialDetailActivity shown = detail;
        TestServer.idleUntil(() -> icon(shown, R.id.ivShouCang) == R.mipmap.shoucang_icon
                && icon(shown, R.id.ivZan) == R.mipmap.zan_icon);

        Pref.setSkey(skey);
        // Once the key is restored, taps on the same screen work again and persist, as the reopen
        // shows; a further tap undoes them.
        tap(detail, R.id.ivShouCang, R.id.ivZan);
        detail = openDetail(intent);
        assertEquals(R.mipmap.shoucang_selected_icon, icon(detail, R.id.ivShouCang));
        assertEquals(R.mipmap.zan_selected_icon, icon(detail, R.id.ivZan));
        tap(detail, R.id.ivShouCang, R.id.ivZan);
        detail = openDetail(intent);
        assertEquals(R.mipmap.shoucang_icon, icon(detail, R.id.ivShouCang));
        assertEquals(R.mipmap.zan_icon, icon(detail, R.id.ivZan));
    }

    @Test
    public void aGuestIsSentToRegister() {
        MaterialDetailActivity detail = openDetail(detailIntent("果园"));
        Pref.setLoginMode("guest");
        // The mode is checked at tap time, so switching it after opening is enough to send each
        // tap to RegisterActivity; the icons stay unchanged.
        detail.findViewById(R.id.ivShouCang).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.ivZan).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.mipmap.shoucang_icon, icon(detail, R.id.ivShouCang));
        assertEquals(R.mipmap.zan_icon, icon(detail, R.id.ivZan));
    }

    @Test
    public void onesOwnCompositionOpensByItsTaskId() {
        Bundle bundle = new Bundle();
        // composition_type 2 opens the screen by task id instead of by a document id.
        bundle.putInt("composition_type", 2);
        bundle.putInt("intent_extra_task_id", 102);
        MaterialDetailActivity detail = Robolectric.buildActivity(MaterialDetailActivity.class,
                new Intent().putExtra("intent_extra_bundle", bundle)).setup().get();
        TestServer.idleUntil(() -> "美丽的秋天".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
    }

    /** The home tab's search field opens the search screen. */
    private SearchActivity openSearch() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.tvSearchView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /** The case that the key finds alone, as its search row opens it. */
    private Intent detailIntent(String key) {
        SearchActivity search = openSearch();
        RecyclerView result = page(search, 0).findViewById(R.id.rvSearchRecyclerView);
        ((EditText) search.findViewById(R.id.etSearch)).setText(key);
        // Exactly one item, already bound as one row, guarantees row 0 is the match being clicked.
        TestServer.idleUntil(() -> data(result).size() == 1 && result.getChildCount() == 1);
        result.getChildAt(0).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    private static MaterialDetailActivity openDetail(Intent intent) {
        MaterialDetailActivity detail = Robolectric.buildActivity(MaterialDetailActivity.class, intent).setup().get();
        // A non-empty tvSubId is taken as the sign that the detail has loaded, so callers can read
        // every field afterwards.
        TestServer.idleUntil(() -> ((TextView) detail.findViewById(R.id.tvSubId)).length() > 0);
        return detail;
    }

    private static void tap(Activity activity, int... ids) {
        // Clicks in the given order, with no idle between taps, so requests from all of them go
        // out before any reply.
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static View page(FragmentActivity activity, int index) {
        // The search screen adds its two page fragments after setup, so the wait comes before
        // indexing.
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static List<?> data(RecyclerView list) {
        // The adapter's data counts items that may not be bound to rows yet, which is why some
        // waits also check getChildCount.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // Reads which resource the drawable was built from, so tests can compare the shown icon
        // against R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Drags the list's end up past the refresh layout's footer, as a finger does to load more. */
    private static void pullUp(View refreshLayout, RecyclerView list) {
        // Scrolls to the last item and waits until the list can't scroll down, so the drag below
        // reaches the footer instead of scrolling rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.idleUntil(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        // The touch goes down 10 px above the list's bottom and drags 400 px up; for a list 800 px
        // high that means down at 790, moves to 750 and 390, and release at 390.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0);
            refreshLayout.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            e.recycle();
        }
    }
}
