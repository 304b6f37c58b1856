/*
 * Shows recognized composition text read from a file in the app's files directory, with a title
 * chosen by the text's source.
 */
package com.mitenia.sesame.composition.writingBusiness.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 识别出的作文文字。Bundle: intent_filename（应用文件里保存的识别结果：{"text": ...} 或文字本身），
 * intent_source（"hw" 手写，"ocr" 拍照）。
 */
public class AnalysisPhotoActivity extends WeakReferenceHandlerActivity {
    private TextView mTvContent;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_photo;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.title);
        mTvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        // Any source other than "ocr", including a missing one, gets the handwriting title.
        mTvTitle.setText("ocr".equals(bundle.getString("intent_source")) ? "拍照识别结果" : "手写识别结果");
        String result = FileUtil.readString(new File(getFilesDir(), bundle.getString("intent_filename")).getPath());
        // Only text that starts with "{" is tried as JSON, and its "text" field replaces it. A
        // missing field leaves the text empty, which then shows the no-text message.
        if (result != null && result.startsWith("{")) {
            try {
                result = new JSONObject(result).optString("text");
            } catch (JSONException e) {
                // 不是 JSON：显示原文
            }
        }
        // A null result also shows the no-text message instead of a blank view.
        mTvContent.setText(result == null || result.isEmpty() ? "没有识别出文字" : result);
    }

    @Override
    public void addClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
