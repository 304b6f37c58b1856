/*
 * Runs a multi-part paragraph-writing exercise driven by a smart pen. initData validates the
 * launch bundle, builds the composite value mSendvalue, splits the comma-separated part ids and
 * asks the server over TCP for the part list. Each reply arrives in handleMessage on
 * mSuperHandler: the part list sets mList and mCurData, pen dots are forwarded, and recognized
 * handwriting is inserted or submitted. A successful submission opens the result screen. When that
 * screen returns RESULT_OK, onActivityResult moves mCurIndex to the next pending part or shows the
 * completion dialog. mCurData must be filled by the part-list reply before any submission.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.afpensdk.structure.AFDot;
import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.classBusiness.data.WriteParagraphData;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.databinding.ActivityPenWriteParagraphBinding;
import com.mitenia.sesame.composition.databinding.StudentWriteBottomBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class StudentWriteParagraphActivity extends ExerciseWriteActivity<ActivityPenWriteParagraphBinding> {


    private static final int COMMIT_SENTENCT_SUCCESS = 10;
    private static final int COMMIT_SENTENCT_ERROR = 11;
    private List<WriteParagraphData> mList;
    String mEcname;
    private String mSendvalue;
    private int mEcid;//作业id

    /**
     * Every parsed part id in bundle order, including parts that isTmFinished reports as done.
     */
    private List<Integer> mAllTmid=new ArrayList<>();
    /**
     * Part ids still to be written, in bundle order; mCurIndex indexes this list, so it is not
     * itself a part id.
     */
    private List<Integer> mOngoingTmid=new ArrayList<>();

    private int mCurIndex =0;//当前完成出的题目序号
    private int mExercisePartNum;

    private Bundle mBundle;
    private WriteParagraphData mCurData;//当前提交的题目数据

    private int mRoomid;
    private YqCommonDialog mCompleteDialog;


    @Override
    public void addClick() {
        super.addClick();
        mDataBindingView.back.setOnClickListener(v -> {
            finish();
        });

        mDataBindingView.viewPrev.setOnClickListener(v->{

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_write_paragraph;
    }


    @Override
    public void initData() {
        // The elapsed-time value lives in the view's tag as an Integer starting at 0; it is later
        // cast back with (int) when opening the result screen.
        mDataBindingView.foot.time.setTag(0);
        startTime(false);


        // The bundle and its "ecname" and "levelid" strings must be present; a null at any of them
        // throws before the validation below.
        mBundle = getIntent().getBundleExtra("intent_extra_bundle");

        mEcid=mBundle.getInt("ecid");
        mEcname=mBundle.getString("ecname");
        String[] ecnameParts = mEcname.split("-");

        String levelId = mBundle.getString("levelid");
        // The name must split into exactly three dash-separated pieces and the level id must be
        // exactly 10 characters, because the substrings below take positions 0–3 and 3–7.
        if (ecnameParts.length != 3 || levelId.length() != 10) {
            CToast.showCustomToast(getApplicationContext(), "参数错误！");
            finish();
            return;
        }else{
            // For ecname "A-B-C" and levelid "0010203040", this yields
            // "001|A_0203|B_0010203040|C".
            mSendvalue=levelId.substring(0,3)+"|"+ecnameParts[0]+"_"+levelId.substring(3,7)+
                    "|"+ecnameParts[1]+"_"+levelId+"|"+ecnameParts[2];
        }

        String tmids=mBundle.getString("all_tm");

        parseTms(tmids);


        // The part list is requested only when at least one part is pending; otherwise a toast is
        // shown and the screen stays open with no content.
        if (mOngoingTmid.size()>0){
            TcpUtil.getWriteParaghPart(mSendvalue, mSuperHandler);
        }else {
            CToast.showCustomToast(getApplicationContext(), "没有题目");
        }


    }

    /**
     * Splits on commas only, so an entry such as " 2" or an empty piece from "1,,2" makes
     * Integer.parseInt throw NumberFormatException; a null or empty string leaves both lists
     * empty.
     */
    private void parseTms(String tmidStrings) {
        if (!TextUtils.isEmpty(tmidStrings)) {
            String[] tmids = tmidStrings.split(",");
            for (String tmidString : tmids) {
                int tmid=Integer.parseInt(tmidString);
                mAllTmid.add(tmid);
                if (!isTmFinished(tmidString)){
                    mOngoingTmid.add(tmid);
                }
            }
        }
    }

    //是否已经完成了
    private boolean isTmFinished(String tmidString) {
        return false;
    }

    private void gotoPenCommitResultActivity() {
        startActivity(new Intent(this, PenCommitResultActivity.class));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionConstant.MSG_TCP_FAIE:
            case 4:
                hideLoading();
                showError(msg);
                break;


            case 100://笔迹点
                handleReceiveDot((AFDot)msg.obj);
                break;

            case ConditionConstant.MSG_TCP_COMMIT_COMPOSITION_CONTENT_SUCCESS://提交成功
                hideLoading();
                gotoCompositionExecriceResultActivivy((String) msg.obj);
                setResult(RESULT_OK);
                break;

            case ConditionConstant.MSG_TCP_COMPOSITION_PARTS_SUCCESS://写段题目数据

                // Part ids are 1-based positions in mList: id 3 selects mList.get(2); an id of 0
                // or above the list size leaves mCurData and the labels unchanged.
                mList = (List<WriteParagraphData>)msg.obj;
                int tmid= mOngoingTmid.get(mCurIndex);
               if (tmid>0&&tmid<=mList.size()){
                   mCurData = mList.get(tmid-1);
                   mDataBindingView.name.setText(String.format("%s 第%d部分-%s",mEcname,tmid,mCurData.partName));
                   mDataBindingView.content.setText(mCurData.partIntro);
               }


                // arg1 carries the total number of parts. The counter therefore reads "1 / N" over
                // all parts, even when some were skipped as finished.
                mExercisePartNum=msg.arg1;

                mDataBindingView.questionNum.setText(String.format(Locale.CHINA,"%d / %d",1,mExercisePartNum));

                break;

            case 3://手写识别结果
                hideLoading();
                if (msg.obj!=null) {

                    // The recognizer reply is JSON whose "text" field holds the recognized words;
                    // line breaks are stripped so they join the answer as one paragraph.
                    String returnData=(String)msg.obj;

                    try {
                        JSONObject jobj = new JSONObject(returnData);
                        String content = jobj.optString("text");
                        content=content.replace("\n","");

                        if(TextUtils.isEmpty(mDataBindingView.foot.sentenceContent.getText().toString().trim())){
                            // An empty answer box gets the text prefixed with two full-width
                            // spaces as a paragraph indent and is submitted at once, without
                            // showLoading.
                            mDataBindingView.foot.sentenceContent.setText("　　" + content);


                            TcpUtil.commitExerciseContent(mEcid,mOngoingTmid.get(mCurIndex), content, mSendvalue+"_"+mCurData.partID+"|"+mCurData.partName,0,mSuperHandler);

                        }else{
                            // A non-empty box gets the text inserted at the cursor;
                            // getSelectionStart returns -1 when the field has no selection, and
                            // then nothing is inserted.
                            int index=mDataBindingView.foot.sentenceContent.getSelectionStart();

                            if (index >= 0) {
                                mDataBindingView.foot.sentenceContent.getText().insert(index, content);
                            }
                        }

                        // In both branches the recorded pen dots are cleared and the screen leaves
                        // handwriting mode, so the next strokes start a fresh recognition.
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



    @Override
    protected StudentWriteBottomBinding getBottomBinding() {
        return mDataBindingView.foot;
    }

    @Override
    protected void commitContent(String content) {
        showLoading();
        // The submission tag appends the current part's id and name to mSendvalue, e.g.
        // "…|C_7|Intro" for partID 7 named "Intro".
        TcpUtil.commitExerciseContent(mEcid,mOngoingTmid.get(mCurIndex), content, mSendvalue+"_"+mCurData.partID+"|"+mCurData.partName,0,mSuperHandler);
    }

    @Override
    protected void commitResult(String content, int type) {

    }



    private void gotoCompositionExecriceResultActivivy(String path) {
        Intent intent = new Intent(StudentWriteParagraphActivity.this, CompositionExecriceResultActivity.class);
        intent.putExtra("execrise_path", path);
        // The cast unboxes the Integer tag; a tag of any other type would throw ClassCastException
        // here.
        intent.putExtra("time", (int)mDataBindingView.foot.time.getTag());

        intent.putExtra("tmid",mOngoingTmid.get(mCurIndex));
        intent.putExtra("type","xieduan");
        intent.putExtra("sendvaule",mSendvalue+"_"+mCurData.partID+"|"+mCurData.partName);

        // Request code 111 is not checked on return; any RESULT_OK reply advances the exercise.
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // With pending parts [2, 5] and mCurIndex 0, this moves to index 1, shows part 5 and sets
        // the counter to "2 / N". At the last index, the completion dialog is shown instead.
        if(resultCode==RESULT_OK){
            //下一题  更新数据
            if (mCurIndex<mOngoingTmid.size()-1) {
                mCurIndex++;

                int tmid= mOngoingTmid.get(mCurIndex);
                if (tmid>0&&tmid<=mList.size()){
                    mCurData = mList.get(tmid-1);
                    mDataBindingView.name.setText(String.format("%s 第%d部分-%s",mEcname,tmid,mCurData.partName));
                    mDataBindingView.content.setText(mCurData.partIntro);
                }

                mDataBindingView.questionNum.setText(String.format(Locale.CHINA,"%d / %d",mCurIndex+1,mExercisePartNum));

            }else{
                showCompleteDialog();
            }
        }


    }

    private void showCompleteDialog(){
        // The dialog is built once and reused. Its confirm button dismisses it and closes this
        // screen.
        if (mCompleteDialog==null){
            Object[] objects=DialogUtil.getDialog(this);
            mCompleteDialog=(YqCommonDialog)objects[0];
            DialogView dialogView=(DialogView) objects[1];
            dialogView.setDialogType(6);
            dialogView.setContent("写段练习完成");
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
