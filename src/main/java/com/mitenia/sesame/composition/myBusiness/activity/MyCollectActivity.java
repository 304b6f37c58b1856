/*
 * Shows the sample compositions the user collected on MyListActivity's list screen. request asks
 * TcpUtil for the collect list each time the screen resumes. handleMessage keeps the returned
 * documents in mDocs and maps each one to a CommonCompositionData row for PerAdapter. A tap opens
 * the sample's detail using the docid of the document at the same position.
 */
package com.mitenia.sesame.composition.myBusiness.activity;

import android.os.Bundle;
import android.os.Message;

import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.materialBusiness.data.MaterialDetailWrapeData;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample compositions the user collected; a row opens the sample.
 */
public class MyCollectActivity extends MyListActivity {
    /**
     * Parallel to the adapter's rows, since open indexes this list by row position; handleMessage
     * replaces both together.
     */
    private List<MaterialDetailWrapeData> mDocs = new ArrayList<>();

    public MyCollectActivity() {
        super("我的收藏", "还没有收藏");
    }

    @Override
    protected void request() {
        // Again on each return: the sample may have been uncollected.
        TcpUtil.getCollectList(mSuperHandler);
    }

    @Override
    protected void open(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("to_material_detail_activity_docid", mDocs.get(position).getDocid());
        SkipUtil.gotoMaterDetailActivity(this, bundle);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ConditionConstant.MSG_TCP_COLLECT_LIST) {
            // A null obj counts as no collections, so showRows shows the tip.
            mDocs = msg.obj == null ? new ArrayList<>() : (List<MaterialDetailWrapeData>) msg.obj;
            List<CommonCompositionData> rows = new ArrayList<>();
            for (MaterialDetailWrapeData doc : mDocs) {
                CommonCompositionData row = new CommonCompositionData();
                row.name = doc.getTitle();
                row.label1 = doc.getCate();
                row.label2 = doc.getSubcate();
                row.label3 = doc.getLevel();
                // For an infolen of 800, the fourth label reads 800字.
                row.label4 = doc.getInfolen() + "字";
                rows.add(row);
            }
            showRows(rows);
        } else if (msg.what == ConditionConstant.MSG_TCP_COLLECT_LIST_FAIL) {
            showError(msg);
        }
    }
}
