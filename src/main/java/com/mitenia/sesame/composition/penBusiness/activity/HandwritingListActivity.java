/*
 * Lists the characters of one handwriting book and turns the pen's strokes into evaluated attempts
 * of the chosen character. queryBook fetches the book, and showBook groups its attempts under one
 * header per character. Tapping a header selects that character and expands or collapses its
 * attempts. Pen dots come in through onReceiverDot and reach addDot through mSuperHandler. A pause
 * of 2 s triggers PenHttp.evaluate, and keep then appends the attempt to mContent, saves the whole
 * array, re-queries the book and opens the evaluation.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afpensdk.structure.AFDot;
import com.afpensdk.structure.DotType;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityHwrListBinding;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.adapter.HwrDetailAdapter;
import com.mitenia.sesame.composition.penBusiness.data.HwrData;
import com.mitenia.sesame.composition.penBusiness.data.HwrWordGroupData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A handwriting book (练字本, pbid): its characters with their average score and the times each was
 * written; a character opens its attempts, an evaluated attempt its evaluation. The character
 * tapped last is practised: the pen's strokes on the handwriting paper (book 1006), once the pen
 * pauses 2 s, are evaluated, kept in the book as an attempt and their evaluation shown.
 */
public class HandwritingListActivity extends BaseDataBindActivity<ActivityHwrListBinding> implements PenClientCtrl.OnReceiverDotListener {
    /**
     * Message codes for mSuperHandler. Every failure, whether from the book query, the evaluation
     * or the save, arrives as MSG_BOOK_FAIL and falls to showError in handleMessage.
     */
    private static final int MSG_BOOK_OK = 1;
    private static final int MSG_BOOK_FAIL = 2;
    private static final int MSG_ADD_DOT = 3;
    private static final int MSG_EVALUATE = 4;
    private static final int MSG_EVAL_OK = 5;
    private HwrDetailAdapter mAdapter;
    /**
     * The book's attempts as the server returned them. showBook replaces the array, keep appends
     * to it, and the whole array is sent back as "content" on each save.
     */
    private JSONArray mContent = new JSONArray();
    /**
     * The character of the header tapped last. It stays null until one is tapped, and addDot drops
     * all dots while it is null.
     */
    private String mWord;
    /**
     * Collects the dots of the attempt in progress; keep replaces it once an evaluation comes
     * back.
     */
    private PathBuilder mPathBuilder = new PathBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hwr_list;
    }

    @Override
    public void initData() {
        mAdapter = new HwrDetailAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        // Registered here and unregistered in onDestroy, so dots stop arriving once the screen is
        // gone.
        PenClientCtrl.getInstance(this).registerOnReceiverDotListener(this);
        queryBook();
    }

    private void queryBook() {
        // The book is looked up by the pbid extra, which defaults to 0. The JSON reply reaches
        // handleMessage as MSG_BOOK_OK.
        PenHttp.queryBooks(PenBooksActivity.DICTATION_URL, "pbid", String.valueOf(getIntent().getIntExtra("pbid", 0)), mSuperHandler, MSG_BOOK_OK, MSG_BOOK_FAIL);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HwrData item = mAdapter.getItem(position);
            if (item instanceof HwrWordGroupData) {
                HwrWordGroupData group = (HwrWordGroupData) item;
                // The character is selected even when the tap collapses its group.
                mWord = group.word;
                group.expand = !group.expand;
                if (group.expand) {
                    // The attempts are inserted right below their header; collapsing removes them
                    // from the data list again by equality.
                    mAdapter.getData().addAll(position + 1, group.hwrDataList);
                } else {
                    mAdapter.getData().removeAll(group.hwrDataList);
                }
                mAdapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(item.evalResult)) {
                showEvaluation(item.word, item.points, item.evalResult);
            }
        });
    }

    private void showEvaluation(String word, String points, String evalResult) {
        PathBuilder pathBuilder = new PathBuilder();
        // Rebuilds the dots from the stored points string so the evaluation screen can draw the
        // attempt.
        pathBuilder.setDotsCollection(points);
        // The evaluation and the dots go through MemCache under these keys rather than in the
        // intent; only the word and book number travel as extras.
        MemCache.cacheForGetOnce("hanzi_eval", evalResult);
        MemCache.cacheForGetOnce("hanzi_dots", pathBuilder.getAllDots());
        startActivity(new Intent(this, HanziEvaluateActivity.class).putExtra("word", word).putExtra("book_no", PenClientCtrl.BOOK_HWR_CN_ID));
    }

    @Override
    public void onReceiverDot(AFDot afDot) {
        // Posts each dot to mSuperHandler, so addDot runs on the handler's thread, in the order
        // the dots arrive.
        DispatchUtil.sendMessage(MSG_ADD_DOT, afDot, mSuperHandler);
    }

    private void addDot(AFDot dot) {
        if (dot.book_no != PenClientCtrl.BOOK_HWR_CN_ID) {
            return;
        }
        if (mWord == null) {
            // The toast is limited to pen-up dots, so it appears once per stroke rather than once
            // per dot.
            if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
                CToast.showCustomToast(this, "请先选择要练习的字");
            }
            return;
        }
        mPathBuilder.addDot(dot);
        // Debounce: every dot cancels the pending evaluation and schedules a new one. With dots at
        // 0 s, 0.5 s and 1.2 s, evaluation runs at 3.2 s.
        mSuperHandler.removeMessages(MSG_EVALUATE);
        mSuperHandler.sendEmptyMessageDelayed(MSG_EVALUATE, 2000);
    }

    /** Keeps the evaluated strokes as an attempt of the practised character, saves the book and shows the evaluation. */
    private void keep(String evalResult) throws JSONException {
        // The points are read before the builder is replaced, so the next strokes start a new
        // attempt.
        String points = mPathBuilder.getDotsCollection();
        mPathBuilder = new PathBuilder();
        // The score is taken from char.FinalScore of the evaluation. A missing key throws, and
        // handleMessage only prints the exception.
        int score = new JSONObject(evalResult).getJSONObject("char").getInt("FinalScore");
        mContent.put(new JSONObject().put("word", mWord).put("score", score).put("points", points).put("EvalResult", evalResult));
        // The full content array, not just the new attempt, is sent. On success the book is
        // queried again, which rebuilds the list with every group collapsed.
        SessionRequest.builder(4, PenBooksActivity.DICTATION_URL, "pbid", String.valueOf(getIntent().getIntExtra("pbid", 0)),
                "content", mContent.toString()).send(new WrapItgCallback() {
                    @Override
                    public void onWrapResponse(String json) {
                        queryBook();
                    }

                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(MSG_BOOK_FAIL, msg, mSuperHandler);
                    }
                });
        // The evaluation opens at once, without waiting for the save to finish.
        showEvaluation(mWord, points, evalResult);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == MSG_ADD_DOT) {
                addDot((AFDot) msg.obj);
            } else if (msg.what == MSG_EVALUATE) {
                // Sends the practised character and every dot collected so far. The result string
                // returns as MSG_EVAL_OK.
                PenHttp.evaluate(mWord, mPathBuilder.getAllDots(), mSuperHandler, MSG_EVAL_OK, MSG_BOOK_FAIL);
            } else if (msg.what == MSG_EVAL_OK) {
                keep((String) msg.obj);
            } else if (msg.what == MSG_BOOK_OK) {
                showBook(new JSONObject((String) msg.obj));
            } else {
                // Covers MSG_BOOK_FAIL and any other code.
                showError(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showBook(JSONObject book) throws JSONException {
        // LinkedHashMap keeps each character in the order its first entry appears in the content.
        Map<String, HwrWordGroupData> groups = new LinkedHashMap<>();
        mDataBindingView.title.setText(book.optString("source"));
        mContent = new JSONArray(book.optString("content", "[]"));
        for (int i = 0; i < mContent.length(); i++) {
            JSONObject attempt = mContent.getJSONObject(i);
            String word = attempt.optString("word");
            HwrWordGroupData group = groups.get(word);
            if (group == null) {
                group = new HwrWordGroupData();
                group.itemType = HwrDetailAdapter.HEAD;
                group.word = word;
                group.hwrDataList = new ArrayList<>();
                groups.put(word, group);
            }
            // An entry without points still creates its character's header, but adds no attempt.
            if (!TextUtils.isEmpty(attempt.optString("points"))) {
                HwrData data = new HwrData();
                data.itemType = HwrDetailAdapter.BODY;
                data.word = word;
                data.points = attempt.optString("points");
                data.evalResult = attempt.optString("EvalResult");
                data.score = attempt.optInt("score");
                // Running average, with the group size taken before the new attempt is added. For
                // example, an average of 80 over one attempt and a new score of 90 gives
                // (80·1+90)/2 = 85.
                group.averScore = (group.averScore * group.getGroupSize() + data.score) / (group.getGroupSize() + 1);
                group.hwrDataList.add(data);
            }
        }
        // Only the headers are shown; attempts appear when a header is expanded.
        mAdapter.setNewData(new ArrayList<HwrData>(groups.values()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PenClientCtrl.getInstance(this).unRegisterOnReceiverDotListener(this);
    }
}
