/*
 * initData asks for the question list and starts the timer from zero. The timer is not reset
 * between questions. When the list arrives, questions whose tmid is among the cached finished
 * details are dropped and the first remaining one is shown. Each successful commit moves to the
 * next question, or closes the screen after the last one. Pen dots and recognition results from
 * the base class are handled here. Recognized text is inserted at the cursor of the answer box,
 * and the strokes are cleared.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.os.Bundle;
import android.os.Message;

import com.afpensdk.structure.AFDot;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.ExerciseData;
import com.mitenia.sesame.composition.classBusiness.data.QuestionOutlineData;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityStudentWriteBinding;
import com.mitenia.sesame.composition.databinding.StudentWriteBottomBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 写句子练习：逐题书写（笔或键盘）并提交，已交过的题（finish_tm）跳过。
 */
public class StudentWriteActivity extends ExerciseWriteActivity<ActivityStudentWriteBinding> {

    private static final int MSG_LIST_OK = 1;
    private static final int MSG_LIST_FAIL = 2;

    private int mEcid;
    private final List<QuestionOutlineData> mList = new ArrayList<>();
    private int mIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_write;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        mEcid = bundle.getInt("ecid");
        mDataBindingView.title.setText(bundle.getString("title"));
        showLoading();
        HttpUtil.listXieJuQuestion(mEcid, ServerConst.EXERCISE_URL, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
        startTime(true);
    }

    @Override
    public void addClick() {
        super.addClick();
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LIST_OK:
                hideLoading();
                // The cache entry is removed as it is read, so only this reply sees it. A null
                // value means no question is skipped.
                List<ExerciseData.FtmDetail> done = (List<ExerciseData.FtmDetail>) MemCache.getAndRemoveCache("finish_tm");
                for (QuestionOutlineData data : (List<QuestionOutlineData>) msg.obj) {
                    // The tmid values are compared as text through String.valueOf in isDone.
                    if (!isDone(done, data.tmid)) {
                        mList.add(data);
                    }
                }
                showQuestion();
                break;
            case ConditionConstant.MSG_TCP_FAIE:
            case MSG_LIST_FAIL:
            case 4:
                hideLoading();
                showError(msg);
                break;
            case 100://笔迹点
                handleReceiveDot((AFDot) msg.obj);
                break;
            case 3://手写识别结果
                hideLoading();
                String text = "";
                try {
                    // Newlines are dropped so the recognized text joins as one line. Bad JSON
                    // inserts nothing, but the strokes are still cleared.
                    text = new JSONObject((String) msg.obj).optString("text").replace("\n", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A negative selection start, meaning no cursor, is clamped to 0, so the text goes
                // at the start.
                int index = Math.max(0, mDataBindingView.foot.sentenceContent.getSelectionStart());
                mDataBindingView.foot.sentenceContent.getText().insert(index, text);
                // Clearing the dots keeps the next recognition from sending these strokes again.
                mPathBuilder.clearAllDots();
                switchWriteMode(false);
                break;
            case ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS://提交成功
                hideLoading();
                CToast.showCustomToast(this, "提交成功");
                // Set on the first success, so the caller sees RESULT_OK even if the user leaves
                // before the last question.
                setResult(RESULT_OK);
                mIndex++;
                // With three questions, the third commit makes mIndex 3, which is not below 3, so
                // the screen finishes.
                if (mIndex < mList.size()) {
                    showQuestion();
                } else {
                    finish();
                }
                break;
        }
    }

    private static boolean isDone(List<ExerciseData.FtmDetail> done, String tmid) {
        if (done != null) {
            for (ExerciseData.FtmDetail detail : done) {
                if (String.valueOf(detail.tmid).equals(tmid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showQuestion() {
        // With an empty list, mIndex stays 0 and commitContent returns early because 0 >= 0.
        if (mList.isEmpty()) {
            CToast.showCustomToast(this, "没有题目");
            return;
        }
        QuestionOutlineData data = mList.get(mIndex);
        mDataBindingView.questionNum.setText(String.format(Locale.CHINA, "%d / %d", mIndex + 1, mList.size()));
        mDataBindingView.name.setText(data.title);
        mDataBindingView.content.setText(data.content_disp);
        // Clears the answer box for each new question.
        mDataBindingView.foot.sentenceContent.setText("");
    }

    @Override
    protected StudentWriteBottomBinding getBottomBinding() {
        return mDataBindingView.foot;
    }

    @Override
    protected void commitContent(String content) {
        if (mIndex >= mList.size()) {
            return;
        }
        showLoading();
        // The tmid is parsed as an int, so a non-numeric value throws here.
        TcpUtil.commitExerciseContent(mEcid, Integer.parseInt(mList.get(mIndex).tmid), content.trim(), "", 0, mSuperHandler);
    }
}
