/*
 * Sends the match calls and hands their results to a BaseView on the handler's thread. Each public
 * method gives a path, a request type, its parameters and a Parser, and send does the rest. It
 * shows loading, sends the request and parses a reply on the callback's thread. It then posts
 * success, or empty or an error, followed by hideLoading, through mHandler.
 */
package com.mitenia.sesame.composition.myBusiness.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitenia.sesame.composition.common.abase.view.BaseView;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.SessionRequest;
import com.mitenia.sesame.composition.homeBusiness.data.MatchData;
import com.mitenia.sesame.composition.myBusiness.presenter.preInterface.IMatchPersenter;

import java.util.List;

/**
 * The match calls over HTTP. Like TeacherPersenter, results reach the view through mHandler.
 */
public class MatchPersenter implements IMatchPersenter {
    private static final String URL = "https://app.host.example/zuowen/";
    /**
     * One Gson serves every instance; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private Handler mHandler;

    /**
     * Turns the reply text into the view's type T; vote and join keep the raw text.
     */
    private interface Parser<T> {
        T parse(String json);
    }

    public MatchPersenter(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void pullMatchActivity(BaseView<MatchData> view) {
        send(1, "match", view, json -> GSON.fromJson(json, MatchData.class));
    }

    @Override
    public void getAllMatchComposition(String matid, String page, String size, BaseView<List<MatchData.MatchInfo>> view) {
        // A TypeToken keeps the element type List<MatchInfo>, which a plain class literal would
        // lose to erasure.
        send(1, "matchzuowen", view, json -> GSON.fromJson(json, new TypeToken<List<MatchData.MatchInfo>>() {}.getType()),
                "matid", matid, "page", page, "size", size);
    }

    @Override
    public void voteComposition(String matId, String taskId, BaseView<String> view) {
        send(2, "matchvote", view, json -> json, "matid", matId, "tid", taskId);
    }

    @Override
    public void joinMatch(String matId, String taskId, BaseView<String> view) {
        // Same path as getAllMatchComposition; only the request type differs, 2 here and 1 there.
        send(2, "matchzuowen", view, json -> json, "matid", matId, "tid", taskId);
    }

    /**
     * type: 1 GET, 2 POST; params: key, value, key, value...
     */
    private <T> void send(int type, String path, BaseView<T> view, Parser<T> parser, String... params) {
        view.showLoading();
        SessionRequest.builder(type, URL + path, params).send(new WrapItgCallback() {
            @Override
            public void onWrapFailure(String msg, int code) {
                mHandler.post(() -> {
                    // An empty result (CODE_EMPTY) goes to view.empty and any other failure goes
                    // to onError; loading is hidden after either.
                    if (code == CODE_EMPTY) {
                        view.empty(msg);
                    } else {
                        view.onError(msg);
                    }
                    view.hideLoading();
                });
            }

            @Override
            public void onWrapResponse(String json) {
                T data = parser.parse(json);
                mHandler.post(() -> {
                    view.success(data);
                    view.hideLoading();
                });
            }
        });
    }
}
