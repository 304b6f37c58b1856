/*
 * Shows the result of one submitted paragraph. initData sets the elapsed time from the intent,
 * then asks the server for the saved answer using the three ids packed in execrise_path. The
 * callback parses the reply into a QuestionXieduanDetailData and posts it to mSuperHandler, and
 * handleMessage fills the name, text, rating and two-column grid. mData is set in the same step
 * that fills the grid, so a grid tap can always read mData.content. Tapping a point selects only
 * that point and swaps the text for its marked-up version.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.adt.CompositionExerciseResultAdapter;
import com.mitenia.sesame.composition.classBusiness.data.CompositionParagraphResultData;
import com.mitenia.sesame.composition.classBusiness.data.QuestionXieduanDetailData;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ServerConst;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.databinding.ActivityCompositionExecriceResultBinding;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 提交一题（段）后的结果：服务器保存的答案、星级、要素点评和用时。"继续"返回 RESULT_OK；
 * 同步练习还可"修改"（modify=true，留在本题）。
 */
public class CompositionExecriceResultActivity extends BaseDataBindActivity<ActivityCompositionExecriceResultBinding> {

    private static final int MSG_RESULT_OK = 1;
    private static final int MSG_RESULT_FAIL = 2;

    private CompositionExerciseResultAdapter mAdapter;
    private QuestionXieduanDetailData mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_composition_execrice_result;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        int time = intent.getIntExtra("time", 0);
        // Minutes and seconds come from whole seconds. For example, 135 gives "用时：2分15秒".
        mDataBindingView.time.setText(String.format(Locale.CHINA, "用时：%d分%d秒", time / 60, time % 60));
        // Only the type "tongbu" keeps the modify button.
        if (!"tongbu".equals(intent.getStringExtra("type"))) {
            mDataBindingView.modify.setVisibility(View.GONE);
        }
        mAdapter = new CompositionExerciseResultAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBindingView.recyclerView.setAdapter(mAdapter);

        // execrise_path 是提交的回执 "ecid_uid_tmid"
        String[] path = String.valueOf(intent.getStringExtra("execrise_path")).split("_");
        // With fewer than three parts, no request is sent and no loading is shown, so the page
        // stays empty.
        if (path.length < 3) {
            return;
        }
        showLoading();
        SessionRequest.builder(1, ServerConst.EXERCISE_URL, "ecid", path[0], "userid", path[1], "tmid", path[2])
                .send(new WrapItgCallback() {
                    @Override
                    public void onWrapFailure(String msg, int code) {
                        DispatchUtil.sendMessage(MSG_RESULT_FAIL, msg, mSuperHandler);
                    }

                    @Override
                    public void onWrapResponse(String json) {
                        try {
                            JSONObject jo = new JSONObject(json);
                            QuestionXieduanDetailData data = new QuestionXieduanDetailData();
                            data.star = jo.optInt("star");
                            data.ecname = jo.optString("ecname");
                            data.content = jo.optString("content");
                            // The yaosu string is parsed inside the try, so a bad value there is
                            // also reported as a JSON error.
                            data.compositionParagraphResultData = CompositionParagraphResultData.parse(jo.optString("yaosu"));
                            DispatchUtil.sendMessage(MSG_RESULT_OK, data, mSuperHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DispatchUtil.sendMessage(MSG_RESULT_FAIL, "json格式错误", mSuperHandler);
                        }
                    }
                });
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mDataBindingView.next.setOnClickListener(v -> {
            // A plain RESULT_OK means continue. The modify extra below is what lets the caller
            // tell the two results apart.
            setResult(RESULT_OK);
            finish();
        });
        mDataBindingView.modify.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("modify", true));
            finish();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Sets selected to true on the tapped item and to false on every other item.
            for (CompositionParagraphResultData.ParagraphCommentLight light : mAdapter.getData()) {
                light.selected = light == mAdapter.getItem(position);
            }
            CharSequence ssb = mAdapter.getItem(position).ssb;
            // A point without marked-up text (ssb is null) shows the plain answer again.
            mDataBindingView.content.setText(ssb == null ? mData.content : ssb);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first, so both outcomes end the loading started in initData.
        hideLoading();
        switch (msg.what) {
            case MSG_RESULT_OK:
                mData = (QuestionXieduanDetailData) msg.obj;
                mDataBindingView.name.setText(mData.ecname);
                mDataBindingView.content.setText(mData.content);
                // The star value is divided by ten. For example, 35 gives a rating of 3.5.
                mDataBindingView.rating.setRating(mData.star / 10f);
                mAdapter.setNewData(mData.compositionParagraphResultData.paragraphCommentLight);
                break;
            case MSG_RESULT_FAIL:
                showError(msg);
                break;
        }
    }
}
