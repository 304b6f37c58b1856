/*
 * Lists all of the user's compositions and enters the tapped one into the match whose id comes in
 * the launching intent. The task list is requested through TcpUtil and arrives as a message on
 * mSuperHandler; the join request goes through MatchPersenter with a BaseView callback that
 * reports the outcome back to this screen.
 */
package com.mitenia.sesame.composition.homeBusiness.match;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.util.TcpUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityJoinMatchBinding;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;
import com.mitenia.sesame.composition.myBusiness.presenter.MatchPersenter;
import com.mitenia.sesame.composition.myBusiness.presenter.preInterface.IMatchPersenter;

import java.util.List;

/**
 * Joins the match (extra "matid") with one of the user's compositions: a tap on it enters it.
 */
public class JoinMatchActivity extends BaseDataBindActivity<ActivityJoinMatchBinding> {
    private String mMatid;
    private IMatchPersenter mMatchPersenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_match;
    }

    @Override
    public void initData() {
        // Read before any request, since join sends this id; if the extra is missing it is null.
        mMatid = getIntent().getStringExtra("matid");
        // The presenter shares this activity's handler.
        mMatchPersenter = new MatchPersenter(mSuperHandler);
        showLoading();
        // The result comes back through handleMessage; the loading view stays up until success or
        // failure arrives.
        TcpUtil.getAllTask(mSuperHandler);
    }

    @Override
    public void addClick() {
        mDataBindingView.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case ConditionConstant.MSG_TCP_GENERAL_SUCCESS:
            hideLoading();
            // msg.obj is cast unchecked to the composition list and must not be null, since
            // isEmpty is called on it.
            List<CommonCompositionData> list = (List<CommonCompositionData>) msg.obj;
            mDataBindingView.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            for (CommonCompositionData data : list) {
                // Rows use the home list layout, are inflated unattached, and are appended to
                // llComposition one per composition.
                View view = LayoutInflater.from(this).inflate(R.layout.home_list_item, mDataBindingView.llComposition, false);
                ((TextView) view.findViewById(R.id.tvContent)).setText(data.name);
                ((TextView) view.findViewById(R.id.tv_label1)).setText(data.label1 + "  " + data.label2 + "  " + data.time);
                // Each row captures its own tid, so a tap joins exactly that composition.
                view.setOnClickListener(v -> join(data.tid));
                mDataBindingView.llComposition.addView(view);
            }
            break;
        // Any failure hides the loading view and leaves the error shown by showError.
        case ConditionConstant.MSG_TCP_FAIE:
            hideLoading();
            showError(msg);
            break;
        }
    }

    private void join(int tid) {
        // tid is sent as a decimal string along with the match id; the anonymous BaseView turns
        // the presenter's callbacks into toasts and loading state on this screen.
        mMatchPersenter.joinMatch(mMatid, String.valueOf(tid), new BaseView<String>() {
            @Override
            public void success(String s) {
                CToast.showCustomToast(JoinMatchActivity.this, "参赛成功");
                // The screen closes only after a successful join; on error the toast shows and the
                // list stays so the user can pick again.
                finish();
            }

            @Override
            public void empty(String msg) {
            }

            @Override
            public void onError(String msg) {
                CToast.showCustomToast(JoinMatchActivity.this, msg);
            }

            @Override
            public void showLoading() {
                JoinMatchActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                JoinMatchActivity.this.hideLoading();
            }
        });
    }
}
