/*
 * Shows a match's entries in one list, ranked. initData asks MatchPersenter, on the activity's
 * handler, for the match named by the intent's "matid" extra, passing "1" and "20". A BaseView
 * callback turns the reply into screen state: the success list is laid out into llRanking by
 * Tab1Helper, an empty reply reveals tvEmpty, and an error becomes a toast. Loading calls are
 * forwarded to the activity's own indicator, and the back arrow closes the screen.
 */
package com.mitenia.sesame.composition.homeBusiness.match;

import android.os.Message;
import android.view.View;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityRankingBinding;
import com.mitenia.sesame.composition.homeBusiness.Tab1Helper;
import com.mitenia.sesame.composition.homeBusiness.data.MatchData;
import com.mitenia.sesame.composition.myBusiness.presenter.MatchPersenter;

import java.util.List;

/**
 * The match's (extra "matid") entries ranked by votes, the first twenty.
 */
public class RankingActivity extends BaseDataBindActivity<ActivityRankingBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initData() {
        new MatchPersenter(mSuperHandler).getAllMatchComposition(getIntent().getStringExtra("matid"), "1", "20",
                new BaseView<List<MatchData.MatchInfo>>() {
                    @Override
                    public void success(List<MatchData.MatchInfo> list) {
                        new Tab1Helper().createMatchLayout(mDataBindingView.llRanking, list, null, RankingActivity.this);
                    }

                    @Override
                    public void empty(String msg) {
                        // Nothing in this class hides tvEmpty again, and the request is only made
                        // from initData.
                        mDataBindingView.tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String msg) {
                        CToast.showCustomToast(RankingActivity.this, msg);
                    }

                    @Override
                    public void showLoading() {
                        RankingActivity.this.showLoading();
                    }

                    @Override
                    public void hideLoading() {
                        RankingActivity.this.hideLoading();
                    }
                });
    }

    @Override
    public void addClick() {
        mDataBindingView.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * Left empty because this screen acts only on the BaseView callbacks, so any message reaching
     * the handler is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
    }
}
