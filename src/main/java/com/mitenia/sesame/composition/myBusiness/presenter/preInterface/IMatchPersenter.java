package com.mitenia.sesame.composition.myBusiness.presenter.preInterface;

import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.homeBusiness.data.MatchData;

import java.util.List;

/**
 * The composition match: the current match, its entries by votes, voting and joining.
 */
public interface IMatchPersenter {

    void pullMatchActivity(BaseView<MatchData> view);

    /**
     * The entries with the most votes first; page counts from 1, size entries a page.
     */
    void getAllMatchComposition(String matid, String page, String size, BaseView<List<MatchData.MatchInfo>> view);

    void voteComposition(String matId, String taskId, BaseView<String> view);

    /**
     * Enters one of the user's compositions in the match.
     */
    void joinMatch(String matId, String taskId, BaseView<String> view);
}
