/*
 * Guides the writer through a composition part by part. Each part's text is kept in a local JSON
 * file under the key taskid_sendvalue, so texts survive switching parts and leaving the screen.
 * Startup is a chain of replies on mSuperHandler: the part list arrives first. Then, unless this
 * is the free lesson, either a new task id is created or the existing task's texts seed the file,
 * and only after that is part 0 shown. mPart indexes both mParts and the saved array, and mReached
 * decides the modify tip. Submitting sends every saved part, clears the stored texts and shows the
 * grade; closing the AI comments ends the activity.
 */
package com.mitenia.sesame.composition.writingBusiness.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ax.yqview.YqCommonDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.WriteParagraphData;
import com.mitenia.sesame.composition.common.abase.activity.CompositionBindingActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogAiCommentView;
import com.mitenia.sesame.composition.common.view.DialogConfirmView;
import com.mitenia.sesame.composition.common.view.DialogLevelTipView;
import com.mitenia.sesame.composition.databinding.ActivityWriteBinding;
import com.mitenia.sesame.composition.databinding.LayoutWriteContainerBinding;
import com.mitenia.sesame.composition.writingBusiness.adapter.SearchResultAdapter;
import com.mitenia.sesame.composition.writingBusiness.data.NetCompositionTaskData;
import com.mitenia.sesame.composition.writingBusiness.data.NetPartTaskData;
import com.mitenia.sesame.composition.writingBusiness.data.SearchData;
import com.mitenia.sesame.composition.writingBusiness.writeActivityUtil.DialogU;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 写作页：按部分写一篇作文。部分来自 getWriteParaghPart；可改题目、用部分选择框回到前面的部分、看本部分的指导、
 * 用写作助手找好句，写完最后一部分提交，显示得分和 AI 点评。
 * Bundle: intent_extra_sendvalue, intent_extra_display_title; intent_extra_task_id and
 * extra_composition_title when an existing composition is rewritten (its text is the start);
 * lesson_free for the free trial lesson, which is graded but creates and keeps no composition.
 */
public class WriteActivity extends CompositionBindingActivity<ActivityWriteBinding> {
    // 各部分的文字，按 "taskid_sendvalue" 存在应用的文件里
    private static final String FILE_WRITE_CONTENT = "write_content.json";

    /**
     * The part list from the server, null until its reply arrives. The click handlers check for
     * null before using it.
     */
    private List<WriteParagraphData> mParts;
    /**
     * Stays 0 until a task exists. It forms part of the storage key, and renaming is only offered
     * when it is non-zero.
     */
    private int mTaskId;
    /**
     * Identifies the mode and level. It is sent to the server and, together with mTaskId, forms
     * the storage key.
     */
    private String mSendValue;
    private String mTitle;
    private int mPart;//正在写的部分
    private int mReached;//写到过的最后一部分
    private boolean mFree;//体验课
    private SearchResultAdapter mHelpAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        // Task id 0 means a new composition, and a missing sendvalue becomes an empty string.
        mTaskId = bundle.getInt("intent_extra_task_id", 0);
        mSendValue = bundle.getString("intent_extra_sendvalue", "");
        // The title of a composition being rewritten takes precedence over the mode's display
        // title.
        mTitle = bundle.getString("extra_composition_title", bundle.getString("intent_extra_display_title", ""));
        mFree = bundle.getBoolean(ConditionConstant.INTENT_LESSON_FREE);
        mDataBindingView.tvTitle.setText(mTitle);

        mHelpAdapter = new SearchResultAdapter();
        mDataBindingView.writeHelp.rvHelp.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.writeHelp.rvHelp.setAdapter(mHelpAdapter);
        // 点一句好句，插到光标处
        mHelpAdapter.setOnItemClickListener((adapter, view, position) -> {
            EditText content = mDataBindingView.layoutWriteContainer.etContent;
            // getSelectionStart is -1 when there is no cursor, and max turns that into an insert
            // at the front.
            content.getText().insert(Math.max(0, content.getSelectionStart()), mHelpAdapter.getItem(position).content);
        });

        showLoading();
        // The startup chain begins here. Loading stays shown until part 0 is displayed or an error
        // message arrives.
        TcpUtil.getWriteParaghPart(mSendValue, mSuperHandler);
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> onBackPressed());
        // Each show gets a new DialogU with the current title and part
        mDataBindingView.tvTitle.setOnClickListener(v -> {
            // Only a composition with a task id can be renamed. The new title comes back as
            // MSG_TCP_UPDATE_COMPOSITION_TITLE_SUCCESS.
            if (mTaskId != 0) {
                new DialogU().showModifyCompositionTitleDialog(this, mTitle, mTaskId, mSuperHandler);
            }
        });
        mDataBindingView.tvGuide.setOnClickListener(v -> {
            if (mParts != null) {
                // The guide shown is that of the part being written, mPart.
                WriteParagraphData part = mParts.get(mPart);
                new DialogU().showGuideDialog(this, part.partName, part.partIntro, null);
            }
        });
        mDataBindingView.tvHelp.setOnClickListener(v -> {
            View help = mDataBindingView.writeHelp.getRoot();
            help.setVisibility(help.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        mDataBindingView.writeHelp.tvHelpSearch.setOnClickListener(v -> {
            String key = mDataBindingView.writeHelp.etHelpKey.getText().toString().trim();
            if (key.isEmpty()) {
                CToast.showCustomToast(this, "请输入关键词");
            } else {
                // Results come back as the search success or failure messages handled below.
                TcpUtil.getSearchResult(key, "allcate", mSuperHandler);
            }
        });
        mDataBindingView.layoutWriteContainer.partLayout.setOnClickListener(v -> {
            if (mParts != null) {
                // Saving first keeps the current part's text when the dialog switches parts,
                // because updateWriteContent refills the box from the file.
                saveContent();
                // 写过的部分可以点回去修改
                new DialogU().showSelectPop(this, mPart, partNames(), String.valueOf(mPart), mPart, mTitle, mTaskId, mSendValue, mDataBindingView);
            }
        });
        mDataBindingView.layoutWriteContainer.tvNext.setOnClickListener(v -> next());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_COMPOSITION_PARTS_SUCCESS://各部分
                mParts = (List<WriteParagraphData>) msg.obj;
                // The free lesson shows part 0 at once without creating a task, so its texts are
                // keyed by the bundle's task id, 0 by default.
                if (mFree) {
                    hideLoading();
                    showPart(0);
                } else if (mTaskId == 0) {
                    JsonObject content = new JsonObject();
                    content.addProperty("sendvalue", mSendValue);
                    content.addProperty("title", mTitle);
                    // Creates the task; its reply carries the new taskid.
                    TcpUtil.request(26, content, mSuperHandler, ConditionConstant.MSG_TCP_TASK_ID_SUCCESS);
                } else {
                    // Rewriting an existing composition fetches its parts to seed the saved texts.
                    TcpUtil.getCompositionTaskInfo(mTaskId, true, mSuperHandler);
                }
                break;
            case ConditionConstant.MSG_TCP_TASK_ID_SUCCESS://新作文的 id
                // From here on, saved texts are keyed by this id.
                mTaskId = JsonParser.parseString((String) msg.obj).getAsJsonObject().get("taskid").getAsInt();
                hideLoading();
                showPart(0);
                break;
            case ConditionConstant.MSG_TCP_TASK_INFO_SUCCESS://重写：从原文开始
                NetCompositionTaskData task = (NetCompositionTaskData) msg.obj;
                // The original text seeds the file only when nothing is saved under this key yet,
                // so edits saved locally on an earlier visit are kept.
                if (task.getParts() != null && savedTexts(this, mTaskId, mSendValue).size() == 0) {
                    JsonArray texts = new JsonArray();
                    for (NetPartTaskData part : task.getParts()) {
                        texts.add(part.getContent());
                    }
                    saveTexts(texts);
                }
                hideLoading();
                showPart(0);
                break;
            case ConditionConstant.MSG_TCP_UPDATE_COMPOSITION_TITLE_SUCCESS://题目已修改
                hideLoading();
                mTitle = (String) msg.obj;
                mDataBindingView.tvTitle.setText(mTitle);
                break;
            case ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_SUCESS://写作助手的好句
                mHelpAdapter.replaceData((List<SearchData>) msg.obj);
                break;
            case ConditionConstant.MSG_WRITE_HEPLE_SEARCH_RESULT_FAILE:
                mHelpAdapter.replaceData(new ArrayList<>());
                CToast.showCustomToast(this, msg.obj instanceof String ? (String) msg.obj : "没有找到相关的句子");
                break;
            case ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS://提交结果
                hideLoading();
                // The saved parts are removed once the server has accepted the composition.
                saveTexts(null);
                showResult(JsonParser.parseString((String) msg.obj).getAsJsonObject());
                break;
            default:
                hideLoading();
                // Failed requests land here, which also ends the loading state.
                showError(msg);
                break;
        }
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    /**
     * 从部分选择框回到前一部分时调用，每回退一部分一次。
     */
    public void currentPartPositionMinus() {
        // Only mPart moves and mReached stays, so showModifyTip then marks the part as being
        // modified. Callers must keep mPart at 0 or above, because the guide and saving index with
        // it.
        mPart--;
    }

    /**
     * 显示或隐藏"正在修改"的提示：正在写的部分在写到过的最后一部分之前时显示。
     */
    public void showModifyTip() {
        LayoutWriteContainerBinding container = mDataBindingView.layoutWriteContainer;
        container.tvModifyTip.setText("正在修改第" + (mPart + 1) + "部分");
        // Example: with three parts and mReached 2, going back to index 0 shows 正在修改第1部分. At index
        // 2 the tip hides and the button reads 提交.
        container.tvModifyTip.setVisibility(mPart < mReached ? View.VISIBLE : View.GONE);
        container.tvNext.setText(mPart == mParts.size() - 1 ? "提交" : "下一部分");
    }

    /**
     * 部分标题：第 num 部分（从 1 数起）和它的名字。
     */
    public static void setPart(int num, String partName, ActivityWriteBinding binding) {
        // It is static so that code holding only the binding can relabel the part.
        binding.layoutWriteContainer.partLayout.setText("第" + num + "部分：" + partName);
    }

    /**
     * 输入框换成这篇作文第 position 部分（从 0 数起）已写的文字。
     */
    public static void updateWriteContent(ActivityWriteBinding binding, int position, int taskid, String sendValue) {
        JsonArray texts = savedTexts(binding.getRoot().getContext(), taskid, sendValue);
        // A part not saved yet shows an empty box, e.g. position 3 when only three texts are
        // stored.
        binding.layoutWriteContainer.etContent.setText(position < texts.size() ? texts.get(position).getAsString() : "");
    }

    @Override
    protected void saveDataBeforeQuit() {
        // The free lesson's texts are discarded on leaving. Other compositions keep the current
        // part's text for the next visit.
        if (mFree) {
            saveTexts(null);
        } else if (mParts != null) {
            saveContent();
        }
    }

    private void showPart(int index) {
        mPart = index;
        // mReached only grows, so it remembers the furthest part even after going back.
        mReached = Math.max(mReached, index);
        setPart(index + 1, mParts.get(index).partName, mDataBindingView);
        updateWriteContent(mDataBindingView, index, mTaskId, mSendValue);
        showModifyTip();
    }

    private void next() {
        if (mParts == null) {
            return;
        }
        // Whitespace-only text counts as empty because text() trims.
        if (text().isEmpty()) {
            CToast.showCustomToast(this, "请先写完这一部分");
            return;
        }
        saveContent();
        // Before the last part this only moves forward; only the last part submits.
        if (mPart < mParts.size() - 1) {
            showPart(mPart + 1);
            return;
        }
        JsonArray texts = savedTexts(this, mTaskId, mSendValue);
        for (int i = 0; i < mParts.size(); i++) {
            // Every part must be saved and non-blank before submitting. For example, if the second
            // of three parts is blank, the toast names 第2部分 and nothing is sent.
            if (i >= texts.size() || texts.get(i).getAsString().trim().isEmpty()) {
                CToast.showCustomToast(this, "第" + (i + 1) + "部分还没有写");
                return;
            }
        }
        DialogConfirmView view = new DialogConfirmView(this);
        YqCommonDialog dialog = dialog(view);
        view.setTitle("完成作文");
        view.setMessage("确定提交这篇作文吗？");
        view.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
            @Override
            public void confirm() {
                dialog.dismiss();
                showLoading("提交中...");
                JsonObject content = new JsonObject();
                content.addProperty("taskid", mTaskId);
                // texts was read just after saving the current part, so it holds all parts, the
                // last one included.
                content.add("parts", texts);
                TcpUtil.request(27, content, mSuperHandler, ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 得分和总评，按钮打开各部分的 AI 点评；点评关掉后写作结束。
     */
    private void showResult(JsonObject result) {
        List<NetPartTaskData> comments = new Gson().fromJson(result.get("parts"), new TypeToken<List<NetPartTaskData>>() {}.getType());
        DialogLevelTipView view = new DialogLevelTipView(this);
        YqCommonDialog dialog = dialog(view);
        // The dialog is not cancelable, so the only way out is the button that opens the AI
        // comments.
        dialog.setCancelable(false);
        // star is stored in tenths, so 45 shows as 4.5星.
        view.setTextContent("得分：" + result.get("star").getAsInt() / 10f + "星\n" + result.get("comment").getAsString());
        view.setBtnContent("查看AI点评");
        view.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
            @Override
            public void onClick(View v, int value) {
                dialog.dismiss();
                DialogAiCommentView commentView = new DialogAiCommentView(WriteActivity.this);
                commentView.setList(comments);
                YqCommonDialog commentDialog = dialog(commentView);
                // Closing the comments dialog finishes the activity, ending the writing.
                commentDialog.setOnDismissListener(d -> finish());
                commentDialog.show();
            }
        });
        dialog.show();
    }

    private YqCommonDialog dialog(View view) {
        // Every dialog here uses the transparent style, with the given view as its whole content.
        YqCommonDialog dialog = new YqCommonDialog(this, R.style.transparent_dialog);
        dialog.setContentView(view);
        return dialog;
    }

    private String text() {
        return mDataBindingView.layoutWriteContainer.etContent.getText().toString().trim();
    }

    private String partNames() {
        StringBuilder names = new StringBuilder();
        for (WriteParagraphData part : mParts) {
            // Names are joined with |, e.g. 开头, 中间 and 结尾 give 开头|中间|结尾, for the part selection
            // dialog.
            names.append(names.length() == 0 ? "" : "|").append(part.partName);
        }
        return names.toString();
    }

    /**
     * 输入框的文字存为第 mPart 部分。
     */
    private void saveContent() {
        JsonArray texts = savedTexts(this, mTaskId, mSendValue);
        // Pads with empty strings until index mPart exists, e.g. mPart 2 on an empty store gives
        // ["", "", text].
        while (texts.size() <= mPart) {
            texts.add("");
        }
        texts.set(mPart, new JsonPrimitive(text()));
        saveTexts(texts);
    }

    /**
     * 存下这篇作文各部分的文字；null 删掉它们。
     */
    private void saveTexts(JsonArray texts) {
        // Rewrites the whole file: the entries of other compositions are read and written back
        // unchanged.
        JsonObject all = readAll(this);
        if (texts == null) {
            // The key uses mTaskId at the time of the call, so the same sendvalue under different
            // task ids is stored separately.
            all.remove(mTaskId + "_" + mSendValue);
        } else {
            all.add(mTaskId + "_" + mSendValue, texts);
        }
        FileUtil.saveStringToDataData(all.toString(), FILE_WRITE_CONTENT, this);
    }

    private static JsonArray savedTexts(Context context, int taskid, String sendValue) {
        JsonElement texts = readAll(context).get(taskid + "_" + sendValue);
        // When the key has no entry, this returns an empty array, which callers treat as nothing
        // written.
        return texts == null ? new JsonArray() : texts.getAsJsonArray();
    }

    private static JsonObject readAll(Context context) {
        String json = FileUtil.readString(new File(context.getFilesDir(), FILE_WRITE_CONTENT).getPath());
        // A null read gives an empty object, so the first save starts a fresh file.
        return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }
}
