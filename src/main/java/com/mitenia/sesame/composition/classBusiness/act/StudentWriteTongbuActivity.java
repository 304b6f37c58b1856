/*
 * Runs a sequence of sync-practice questions whose ids arrive as a comma-separated list in the
 * launch bundle. For each id, requestQuestionData fetches the question over HTTP; the success
 * message stores mData, and assignData renders its title, description and picture in a WebView.
 * The answer, typed or recognized from pen strokes, is submitted over TCP with the elapsed time.
 * Success opens the result screen, and its RESULT_OK reply advances mCurIdIndex unless the reply
 * asks to modify the answer. After the last id, a completion dialog closes the screen.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.afpensdk.structure.AFDot;
import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.ParseUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.databinding.ActivityStudentWriteTongbuBinding;
import com.mitenia.sesame.composition.databinding.StudentWriteBottomBinding;
import com.mitenia.sesame.composition.writingBusiness.data.TongbuData;

import org.json.JSONObject;

public class StudentWriteTongbuActivity extends ExerciseWriteActivity<ActivityStudentWriteTongbuBinding> {

    /**
     * Both codes are handed to HttpUtil so that the fetch outcome comes back through
     * handleMessage.
     */
    private final int MSG_SYNC_TASK_OK = 10001;
    private final int MSG_SYNC_TASK_FAIL = 1002;

    private String[] mIdArray;
    /**
     * Index into mIdArray of the question being shown and submitted.
     */
    private int mCurIdIndex;
    private int mEcid;
    private TongbuData mData;
    private YqCommonDialog mCompleteDialog;
    private String mName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_write_tongbu;
    }


    @Override
    public void addClick() {
        super.addClick();
        mDataBindingView.back.setOnClickListener(view -> {
            finish();
        });

        // Copies the current question's description as plain text, once a question has loaded.
        mDataBindingView.ivCopySentence.setOnClickListener(view -> {
            if (mData == null) {
                return;
            }
            ClipData clipData = ClipData.newPlainText("Label", mData.description);
            cm.setPrimaryClip(clipData);
            CToast.showCustomToast(this,"复制成功");
        });
    }

    private ClipboardManager cm;

    @Override
    public void initData() {
        // The copy button uses cm, so it relies on initData having run first.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mDataBindingView.foot.time.setTag(0);

        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");
        String id = bundle.getString("id");
        mEcid=bundle.getInt("ecid");

        // The bundle must carry "id"; a null id throws at split. With ids "11,12,13", the array
        // holds three question ids.
        mIdArray = id.split(",");
        mName = bundle.getString("ecname");
        if (mIdArray == null || mIdArray.length == 0) {
            return;
        }
        // Loading the first question happens before the timer starts; the tag reset above makes
        // the count start from 0.
        mCurIdIndex = 0;
        requestQuestionData();
        startTime(false);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_FAIE:
            case MSG_SYNC_TASK_FAIL:
            case 4:
                hideLoading();
                showError(msg);
                break;
            case 100://笔迹点
                handleReceiveDot((AFDot)msg.obj);
                break;
            case MSG_SYNC_TASK_OK:
                hideLoading();
                // The reply object is stored before rendering, which also enables the copy button.
                mData = (TongbuData) msg.obj;
                assignData();
                break;
            case ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS://提交成功
                hideLoading();
                gotoCompositionExecriceResultActivivy((String) msg.obj);
                setResult(RESULT_OK);
                break;
            case 3://手写识别结果
                hideLoading();
                if (msg.obj!=null) {

                    String returnData=(String)msg.obj;

                    try {
                        JSONObject jobj = new JSONObject(returnData);
                        String content = jobj.optString("text");
                        content=content.replace("\n","");

                        if(TextUtils.isEmpty(mDataBindingView.foot.sentenceContent.getText().toString().trim())){
                            mDataBindingView.foot.sentenceContent.setText("　　" + content);

                            // The elapsed time is read from the footer's Integer tag and sent
                            // along with the recognized text.
                            int totalTime = (int) mDataBindingView.foot.time.getTag();
                            // An empty answer box gets the indented recognized text and is
                            // submitted at once; otherwise the text is inserted at the cursor, or
                            // dropped when getSelectionStart returns -1.
                            TcpUtil.commitTongbuContent(mEcid ,mIdArray[mCurIdIndex],content,totalTime,0,mSuperHandler);

                        }else{
                            int index=mDataBindingView.foot.sentenceContent.getSelectionStart();

                            if (index >= 0) {
                                mDataBindingView.foot.sentenceContent.getText().insert(index, content);
                            }
                        }

                        mPathBuilder.clearAllDots();
                        switchWriteMode(false);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    CToast.showCustomToast(this, "手写识别失败");
                }

                break;
        }
    }



    private void requestQuestionData() {
        // The counter is updated before the fetch, e.g. "2/3" for index 1 of three ids.
        mDataBindingView.questionNum.setText((mCurIdIndex + 1) + "/" + mIdArray.length);
        HttpUtil.getTongbuDetailInfo("http://app.example/zuowen/tongbulianxi", mIdArray[mCurIdIndex],
                mSuperHandler, MSG_SYNC_TASK_OK, MSG_SYNC_TASK_FAIL);
    }

    private void assignData() {
        if (mData == null) {
            return;
        }

        mDataBindingView.name.setText(mData.tile);

        // A null base URL makes the generated HTML load without a page origin; UTF-8 matches the
        // HTML text passed in.
        mDataBindingView.webview.loadDataWithBaseURL(null, ParseUtil.getHtml(mData.description, mData.picture),
                "text/html", "UTF-8", null);
    }

    @Override
    protected StudentWriteBottomBinding getBottomBinding() {
        return mDataBindingView.foot;
    }

    @Override
    protected void commitContent(String content) {

        showLoading();
        int totalTime = (int) mDataBindingView.foot.time.getTag();
        TcpUtil.commitTongbuContent(mEcid ,mIdArray[mCurIdIndex],content,totalTime,0,mSuperHandler);
    }


    @Override
    protected void commitResult(String content, int type) {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(resultCode==RESULT_OK){
            // A missing intent or a false "modify" extra means the answer is accepted and the next
            // question loads; true keeps the current question for rework.
            if(data==null ||!data.getBooleanExtra("modify",false)){//正常处理

                // With three ids and mCurIdIndex 2, no question remains and the completion dialog
                // is shown.
                if (mCurIdIndex+1<mIdArray.length) {
                    mCurIdIndex++;
                    showLoading();
                    requestQuestionData();
                }else{
                    showCompleteDialog();
                }

            }
        }


    }

    private void gotoCompositionExecriceResultActivivy(String path) {
        Intent intent = new Intent(this, CompositionExecriceResultActivity.class);
        intent.putExtra("execrise_path", path);
        intent.putExtra("type","tongbu");
        intent.putExtra("time", (int)mDataBindingView.foot.time.getTag());
        // The result screen receives the current question id and exercise id, in place of the
        // composite value used by paragraph practice.
        intent.putExtra("id",mIdArray[mCurIdIndex]);
        intent.putExtra("ecid",mEcid);

        startActivityForResult(intent, 111);

    }

    private void showCompleteDialog(){
        // Created on first use and reused. Confirming dismisses it and finishes this activity.
        if (mCompleteDialog==null){
            Object[] objects=DialogUtil.getDialog(this);
            mCompleteDialog=(YqCommonDialog)objects[0];
            DialogView dialogView=(DialogView) objects[1];
            dialogView.setDialogType(6);
            dialogView.setContent("同步练习完成");
            dialogView.setConfirmContent("完成");
            dialogView.setOnDialogClickListener(new OnDialogClickListenerAdapter(){
                @Override
                public void confirm() {
                    mCompleteDialog.dismiss();
                    finish();

                }
            });
        }
        mCompleteDialog.show();
    }

}
