/*
 * Keeps the writing screen's title dialog, guide dialog and part-selection popup. Each one is
 * built on first use through DialogUtil and reused on later calls. The title dialog sends a
 * changed, non-empty title through TcpUtil, and the result goes to the caller's handler. The popup
 * builds its rows from a "|"-separated string of part names, and a row tap moves the activity back
 * to the chosen part. Values that change per call live in fields, because the listeners that read
 * them are created only once.
 */
package com.mitenia.sesame.composition.writingBusiness.writeActivityUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.interfaces.OnItemClickListener;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.PxUtis;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.util.player.SimpleMediaPlayer;
import com.mitenia.sesame.composition.common.view.DialogGuideView;
import com.mitenia.sesame.composition.common.view.DialogView;
import com.mitenia.sesame.composition.common.view.PopCaseSelectView;
import com.mitenia.sesame.composition.databinding.ActivityWriteBinding;
import com.mitenia.sesame.composition.writingBusiness.activity.WriteActivity;
import com.mitenia.sesame.composition.writingBusiness.data.PopCaseSelectData;

import java.util.ArrayList;
import java.util.List;

public class DialogU {
    private DialogGuideView dialogGuideView;
    private YqCommonDialog dialog;//publicDialog

    private YqCommonDialog modifyDialog;//修改全文标题 dialog

    private DialogView titleView;//dialog 的内容.

    private String modifyTitle;//修改前的全文标题

    /**
     * Read by the confirm listener; refreshed on every show so the update targets the task of the
     * latest call.
     */
    private int modifyTaskId;

    private PopupWindow popupWindow;

    private PopCaseSelectView popView;

    /**
     * Rebuilt by createSelectPopData; entry i is shown as part number i + 1.
     */
    private List<PopCaseSelectData> partList;

    private int selectPartPosition;//弹出框显示时正在写的部分

    /**
     * Stored per call together with selectSendValue; both are passed to updateWriteContent when a
     * row is tapped.
     */
    private int selectTaskId;

    private String selectSendValue;


    //显示修改题目的弹框.
    public void showModifyCompositionTitleDialog(WriteActivity activity, String titleStr, int taskId, Handler handler) {

        // The confirm listener is attached only here and captures the activity and handler of this
        // first call, so later calls with a different activity or handler still report to the
        // first ones.
        if (modifyDialog == null) {
            Object[] objs = DialogUtil.getDialog(activity);
            modifyDialog = (YqCommonDialog) objs[0];
            titleView = (DialogView) objs[1];
            titleView.setDialogType(5);
            titleView.setConfirmContent("提交");
            titleView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void confirm() {
                    //修改全文标题
                    if (!TextUtils.isEmpty(titleView.getEditContent())) {
                        // When the text is empty, nothing happens and the dialog stays open.
                        modifyDialog.dismiss();
                        if (!titleView.getEditContent().equals(modifyTitle)) {//不相同的标题才进行更新操作.
                            activity.showLoadingDialog("loading...");
                            TcpUtil.updateCompositionTitle(titleView.getEditContent(), modifyTaskId, handler);//更新 全文标题 回调指向handler
                        }
                    }
                }
            });
        }
        // Set after creation so that confirm compares against, and updates, the title and task of
        // this call, not the first one.
        modifyTitle = titleStr;
        modifyTaskId = taskId;
        titleView.setEditContent(titleStr);
        modifyDialog.show();
    }


    public void showGuideDialog(Activity activity, String title, String content, View.OnClickListener listener) {
        if (dialog == null) {
            Object[] caseGuide = DialogUtil.getGuideDialog(activity);//返回 yqCommonDialog 和 DialogGuideView
            dialog = (YqCommonDialog) caseGuide[0];
            dialogGuideView = (DialogGuideView) caseGuide[1];
            // Dismissing the guide always stops the shared SimpleMediaPlayer, whatever started the
            // playback.
            dialog.setOnDismissListener(dialogInterface -> SimpleMediaPlayer.getInstance().stop());
        }
        dialogGuideView.setContent(title, content);
        // Replaced on each call, unlike the dismiss listener, so the forward action follows the
        // latest caller.
        dialogGuideView.setForwardListener(listener);
        dialog.show();
    }

    public void showSelectPop(WriteActivity activity,int currentPartPosition,String parts, String selectorPos, int caseSelect, String title, int taskid, String sendValue, ActivityWriteBinding binding) {
        //弹出框.
        if (popupWindow == null) {
            Object[] objects = DialogUtil.getCaseSelectPop(activity);
            popupWindow = (PopupWindow) objects[0];
            popView = (PopCaseSelectView) objects[1];
            popView.setAdapterClick(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position minus one is the partList index. Example: tapping position 2 while
                    // selectPartPosition is 3 recolors index 3 to index 1, and the loop runs for i
                    // = 1 and 2, calling currentPartPositionMinus twice. For an index above the
                    // current part, the loop runs zero times.
                    if (position - 1 != selectPartPosition) {
                        updateSelectPopData(selectPartPosition, position - 1);
                        for (int i = position - 1; i < selectPartPosition; i++) {
                            activity.currentPartPositionMinus();
                        }
                        // setPart gets the one-based position, while updateWriteContent below gets
                        // the zero-based index.
                        WriteActivity.setPart(position,partList.get(position - 1).getPartName(),binding);//设置部分名字应该是选中的部分.
                        activity.showModifyTip();//显示正在修改的 actionTip
                        WriteActivity.updateWriteContent(binding,position - 1,selectTaskId,selectSendValue);
                    }
                    // selectPartPosition is not changed here; the next showSelectPop call sets it
                    // again from the activity.
                    popupWindow.dismiss();
                }
            });
            popView.setOnclickListener(v -> {
                int id = v.getId();
                if (id != R.id.ivModify && id != R.id.tvCompositionTitle) {
                    popupWindow.dismiss();
                }
                //ivModify / tvCompositionTitle: 本来就在全文或部分标题的修改状态
            });
        }
        // Set on every call, so row taps, list and title follow the current part.
        selectPartPosition = currentPartPosition;
        selectTaskId = taskid;
        selectSendValue = sendValue;
        // Returns early if parts or selectorPos is empty, leaving the previous partList and rows
        // in place.
        createSelectPopData(parts, selectorPos, caseSelect);
        popView.setTitle(title);
        // Drops down from partLayout, shifted up by 53dp converted to pixels, so it overlaps the
        // anchor's lower edge.
        popupWindow.showAsDropDown(binding.layoutWriteContainer.partLayout, 0, -PxUtis.dipTopx(App.getAppContext(), 53.0F));
    }

    private void createSelectPopData(String partNames, String selectorPos, int currentPosition) {
        if (TextUtils.isEmpty(partNames) || TextUtils.isEmpty(selectorPos)) {
            return;
        }
        partList = new ArrayList<>();
        // | | | 是正则表达式.
        String titles[] = partNames.split("\\|");
        // This can be false even for non-empty input: "|" splits into zero pieces, which leaves
        // partList empty.
        if (titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                PopCaseSelectData selectData = new PopCaseSelectData();
                selectData.setIndex(i + 1);
                selectData.setPartName(titles[i]);
                //按行匹配.
                if (i <= currentPosition) {
                    selectData.setClick(true);
                    if (i == currentPosition) {
                        selectData.setIndexColor(Color.parseColor("#FB7C53"));
                        selectData.setPartNameColor(Color.parseColor("#FB7C53"));
                    } else {
                        selectData.setIndexColor(Color.parseColor("#333333"));
                        selectData.setPartNameColor(Color.parseColor("#333333"));
                    }
                } else {
                    selectData.setClick(false);
                    selectData.setIndexColor(Color.parseColor("#ABABAB"));
                    selectData.setPartNameColor(Color.parseColor("#ABABAB"));
                }
                partList.add(selectData);
                if (popView != null) {
                    // The same growing list is handed over after each added row, so the last call
                    // carries every row.
                    popView.setList(partList);
                }
            }
        }
    }

    private void updateSelectPopData(int oldSelect, int position) {
        if (partList != null) {
            // Only colors change; click flags stay as createSelectPopData set them. If either
            // index is out of range, no colors change but the list is still re-sent.
            if (oldSelect < partList.size() && position < partList.size()) {
                PopCaseSelectData oldSelectData = partList.get(oldSelect);
                oldSelectData.setIndexColor(Color.parseColor("#333333"));
                oldSelectData.setPartNameColor(Color.parseColor("#333333"));
                PopCaseSelectData currSelectData = partList.get(position);
                currSelectData.setIndexColor(Color.parseColor("#FB7C53"));
                currSelectData.setPartNameColor(Color.parseColor("#FB7C53"));
            }
            if (popView != null) {
                popView.setList(partList);
            }
        }
    }



}
