/*
 * Picks one of two server calls from the bundle and fills the same screen from whichever reply
 * arrives on mSuperHandler. A case composition shows its title and stored comment. A user
 * composition shows its score and overall comment in tvComment and its per-part AI comments in the
 * list.
 */
package com.mitenia.sesame.composition.writingBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.databinding.ActivityCommentBinding;
import com.mitenia.sesame.composition.materialBusiness.data.MaterialDetailWrapeData;
import com.mitenia.sesame.composition.writingBusiness.adapter.AiCommentAdapter;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;

import java.util.List;

/**
 * 一篇作文的点评。composition_type 1：范文（to_material_detail_activity_docid）的评语；
 * 否则：自己的作文（intent_extra_task_id）的得分、总评和各部分的 AI 点评。
 */
public class CommentActivity extends BaseDataBindActivity<ActivityCommentBinding> {
    private AiCommentAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {
        mAdapter = new AiCommentAdapter(this);
        mDataBindingView.rvComment.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.rvComment.setAdapter(mAdapter);
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        showLoading();
        // A missing composition_type counts as the user's own composition.
        if (bundle.getInt("composition_type", ConditionConstant.FLAG_USER_COMPOSITION) == ConditionConstant.FLAG_CASE_COMPOSITION) {
            // The reply is expected as MSG_TCP_MATERIAL_DETAIL_CONTENT carrying a
            // MaterialDetailWrapeData.
            TcpUtil.getCaseDetail(bundle.getString("to_material_detail_activity_docid"), mSuperHandler);
        } else {
            JsonObject content = new JsonObject();
            content.addProperty("taskid", bundle.getInt("intent_extra_task_id"));
            // The reply is a JSON string holding star, comment and a parts array.
            TcpUtil.request(28, content, mSuperHandler, ConditionConstant.MSG_TCP_PART_COMMENT_INFO_SUCCESS);
        }
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading is hidden on every message, failures included.
        hideLoading();
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_MATERIAL_DETAIL_CONTENT:
                MaterialDetailWrapeData data = (MaterialDetailWrapeData) msg.obj;
                mDataBindingView.title.setText(data.getTitle());
                mDataBindingView.tvComment.setText(data.getDoccomment());
                break;
            case ConditionConstant.MSG_TCP_PART_COMMENT_INFO_SUCCESS:
                JsonObject result = JsonParser.parseString((String) msg.obj).getAsJsonObject();
                // star is stored in tenths, so 45 shows as 4.5星.
                mDataBindingView.tvComment.setText("得分：" + result.get("star").getAsInt() / 10f + "星\n" + result.get("comment").getAsString());
                // Gson maps each element of parts onto a NetPartTaskData for the comment adapter.
                List<NetPartTaskData> parts = new Gson().fromJson(result.get("parts"), new TypeToken<List<NetPartTaskData>>() {}.getType());
                mAdapter.setList(parts);
                break;
            default:
                // Any other message, such as a failed request, goes to showError.
                showError(msg);
                break;
        }
    }
}
