/*
 * Shows the vocabulary groups of one lesson unit, fetched from the server, lets the user toggle
 * groups, and turns the selected words into a dictation or handwriting book on the server.
 * initData reads the launch extras, wires the list and buttons, and starts the unit fetch. Network
 * callbacks only post messages to mSuperHandler, and handleMessage then fills the adapter, reports
 * errors or moves on. Confirm builds a JSON array of word entries shaped by mBookKind and mCourse
 * and posts it through createDictation or createHandwriting. The returned pbid is stored in a
 * field before the OK message is posted, and handleMessage reads it when routing to the next
 * screen.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.HttpUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityUnitDetailInfoBinding;
import com.mitenia.sesame.composition.penBusiness.adapter.UnitDetailInfoAdapter;
import com.mitenia.sesame.composition.penBusiness.data.VocabularyData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitDetailInfoActivity extends BaseDataBindActivity<ActivityUnitDetailInfoBinding> {

    /**
     * Message codes sent to mSuperHandler; both create methods share the CREATE_DICTATION OK and
     * FAIL pair.
     */
    private static final int MSG_GRADE_OK = 1055;
    private static final int MSG_GRADE_FAIL = 1066;
    private static final int MSG_CREATE_DICTATION_OK = 5;
    private static final int MSG_CREATE_DICTATION_FAIL = 6;
    private UnitDetailInfoAdapter mAdapter;
    /**
     * Stays "dictation" unless the launch bundle supplies a non-empty book_kind.
     */
    private String mBookKind = "dictation";
    /**
     * Title prefix and title joined by a space, sent URL-encoded as the source query parameter of
     * either create request.
     */
    private String mSourse;
    /**
     * Written on the OkHttp callback thread before MSG_CREATE_DICTATION_OK is posted, so
     * handleMessage reads the value from that response.
     */
    private int mPbid;
    /**
     * Picks the parser for the unit fetch, the fields of each dictation entry, the dictation type
     * parameter and the next screen.
     */
    private String mCourse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_detail_info;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message ends the loading state, including the create outcomes that followed
        // showLoading.
        hideLoading();
        switch (msg.what) {
            case MSG_GRADE_OK:
                // msg.obj is the list parsed in the fetch callback; the cast is unchecked.
                mAdapter.setNewData((List<VocabularyData>) msg.obj);
                break;
            case MSG_CREATE_DICTATION_OK: {
                Intent intent;
                // Routing: handwriting goes to HandwritingListActivity; otherwise "english" goes
                // to WordListActivity and any other course to FinishDictationActivity.
                if ("handwriting".equals(mBookKind)) {
                    intent = new Intent(this, HandwritingListActivity.class);
                } else {
                    if ("english".equals(mCourse)) {
                        intent = new Intent(this, WordListActivity.class);
                    } else {
                        intent = new Intent(this, FinishDictationActivity.class);
                    }
                }
                intent.putExtra("pbid", mPbid);
                intent.putExtra("course_type", mCourse);
                startActivity(intent);

                // Local broadcast, so only receivers registered with this app's
                // LocalBroadcastManager for that action get it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ConditionConstant.BROAD_INTENT_FINISH_ASSIGN_EXEC));
                finish();
            }
            break;
            case MSG_CREATE_DICTATION_FAIL:
            case MSG_GRADE_FAIL:
                showError(msg);
                break;
        }
    }

    @Override
    public void initData() {
        // Extras arrive nested in a Bundle under this key, not as top-level Intent extras.
        Bundle bundle = getIntent().getBundleExtra("intent_extra_bundle");

        String book_kind = bundle.getString("book_kind");
        if (!TextUtils.isEmpty(book_kind)) {
            mBookKind = book_kind;
        }
        // Bundle.getInt returns 0 when the key is absent.
        int uid = bundle.getInt("uid");
        String title = bundle.getString("title");
        mCourse = bundle.getString("course_type");
        mSourse = bundle.getString("titleprefix") + " " + title;

        mDataBindingView.title.setText(title);
        mAdapter = new UnitDetailInfoAdapter();
        mDataBindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.recyclerView.setAdapter(mAdapter);
        // A tap flips the group's select flag and redraws that row only; confirm reads these flags
        // later.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VocabularyData vocabularyData = (VocabularyData) adapter.getItem(position);
            vocabularyData.select = !vocabularyData.select;
            adapter.notifyItemChanged(position);
        });

        mDataBindingView.back.setOnClickListener(v -> finish());
        if (mBookKind.equals("handwriting")) {
            mDataBindingView.confirm.setText("加入练字本");
        }
        // Builds allWords for the brief and jsonArray for the body from every selected group, in
        // adapter order.
        mDataBindingView.confirm.setOnClickListener((v) -> {
            List<String> allWords = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray();
                for (VocabularyData entity : mAdapter.getData()) {
                    if (entity.select) {
                        List<String> words = entity.getWords();
                        if (mBookKind.equals("handwriting")) {
                            // In handwriting mode each word is split into characters, so both
                            // allWords and the JSON entries are per character.
                            words = transferToChars(words);
                        }
                        allWords.addAll(words);
                        for (int i = 0; i < words.size(); i++) {
                            String word = words.get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("word", word);
                            if (mBookKind.equals("handwriting")) {
                                jsonObject.put("score", 0);
                                jsonObject.put("points", "");
                                jsonObject.put("EvalResult", "");
                            } else {
                                // Chinese dictation entries carry only word and dictationResult;
                                // other courses also add the explanation at the same index.
                                if (mCourse.equals("chinese")) {
                                    jsonObject.put("dictationResult", true);
                                } else {
                                    // Index i assumes getExplains runs parallel to getWords; this
                                    // branch is never reached in handwriting mode, where words
                                    // were re-split.
                                    jsonObject.put("explain", entity.getExplains().get(i));
                                    jsonObject.put("explainSource", -1);
                                    jsonObject.put("dictationResult", true);
                                }
                            }
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                // With nothing selected no request is sent and only a toast appears.
                if (allWords.size() > 0) {
                    if (mBookKind.equals("handwriting")) {
                        createHandwriting(getWordsBrief(allWords), jsonArray.toString());
                    } else {
                        createDictation(getWordsBrief(allWords), jsonArray.toString());
                    }
                } else {
                    CToast.showCustomToast(getApplicationContext(), "请选择要导入的单词！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        String url = "http://app.composition-service.example/zuowen/ncourse";
        // Both parse branches post the same MSG_GRADE_OK; a failure posts MSG_GRADE_FAIL with the
        // message text for showError.
        HttpUtil.getLessonUnitDetail(url, String.valueOf(uid), new WrapItgCallback() {
            @Override
            public void onWrapResponse(String response) throws JSONException {
                if ("english".equals(mCourse)) {
                    List<VocabularyData> result = VocabularyData.parse(response);
                    DispatchUtil.sendMessage(MSG_GRADE_OK, result, mSuperHandler);
                } else {
                    List<VocabularyData> result = VocabularyData.parseChinese(response);
                    DispatchUtil.sendMessage(MSG_GRADE_OK, result, mSuperHandler);
                }
            }

            @Override
            public void onWrapFailure(String message, int code) {
                DispatchUtil.sendMessage(MSG_GRADE_FAIL, message, mSuperHandler);
            }
        });
    }

    // Strips punctuation and spaces, then splits each word into single characters
    private List<String> transferToChars(List<String> words) {
        // Example: "ab c." loses the space and the period, giving "a", "b", "c"; a word that is
        // empty after stripping adds nothing.
        List<String> chars = new ArrayList<>();
        for (String word : words) {
            String wd = word.replaceAll("[，。！？、＋－：；“”’‘》《 ]", "");
            wd = wd.replaceAll("[,.!?\\+\\-:;\"'>< ]", "");
            wd = wd.trim();
            if (!TextUtils.isEmpty(wd)) {
                for (int i = 0; i < wd.length(); i++) {
                    // substring(i, i + 1) takes one UTF-16 char at a time.
                    String substring = wd.substring(i, i + 1);
                    chars.add(substring);
                }
            }
        }
        return chars;
    }

    /**
     * Joins at most the first five words with a full-width comma; for a, b, c, d, e, f it returns
     * "a，b，c，d，e", and for an empty list "".
     */
    private String getWordsBrief(List<String> words) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String word : words) {
            if (count >= 5) {
                break;
            }
            sb.append(word).append("，");
            count++;
        }
        if (sb.length() > 0) {
            // Drops the trailing separator appended after the last word kept.
            sb = sb.delete(sb.length() - 1, sb.length());
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Posts a dictation book whose type is "dictation_" plus the course and whose name is the
     * course; brief and source are URL-encoded, uid and skey are inserted as returned by Pref.
     */
    private void createDictation(String brief, String content) {
        showLoading();
        try {
            String url_dictation_post = String.format("https://app.composition-service.example/zuowen2/penbook?uid=%s&skey=%s&type=%s&name=%s&brief=%s&source=%s&state=0",
                    Pref.getUid(), Pref.getSkey(), "dictation_" + mCourse, mCourse, URLEncoder.encode(brief, "utf-8"), URLEncoder.encode(mSourse, "utf-8"));
            OkHttpClient mOkHttpClient_post = new OkHttpClient();
            // The body is plain text "content=" followed by the URL-encoded JSON array.
            RequestBody body = RequestBody.create(MediaType.get("text/plain"), "content=" + URLEncoder.encode(content, "utf-8"));
            Request request_post = new Request.Builder()
                    .url(url_dictation_post)
                    .post(body)
                    .build();
            // enqueue runs the call asynchronously, and the callbacks run off the main thread, so
            // they only post messages.
            mOkHttpClient_post.newCall(request_post).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_FAIL).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The response body can be read as a string only once.
                        String result = response.body().string();
                        JSONObject json_result = new JSONObject(result);
                        // A missing pbid or a non-JSON body throws JSONException and posts the
                        // FAIL message instead.
                        mPbid = json_result.getInt("pbid");
                        mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_OK).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_FAIL).sendToTarget();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as createDictation but with type "handwriting", score=0 and no name parameter; the
     * pbid and message handling are identical.
     */
    private void createHandwriting(String brief, String content) {
        showLoading();
        try {
            // Like createDictation, only brief and source are URL-encoded here; uid and skey go in
            // as Pref returns them.
            String url_dictation_post = String.format("https://app.composition-service.example/zuowen2/penbook?uid=%s&skey=%s&type=%s&score=0&brief=%s&source=%s&state=0",
                    Pref.getUid(), Pref.getSkey(), "handwriting", URLEncoder.encode(brief, "utf-8"), URLEncoder.encode(mSourse, "utf-8"));
            OkHttpClient mOkHttpClient_post = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.get("text/plain"), "content=" + URLEncoder.encode(content, "utf-8"));
            Request request_post = new Request.Builder()
                    .url(url_dictation_post)
                    .post(body)
                    .build();
            mOkHttpClient_post.newCall(request_post).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_FAIL).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();
                        JSONObject json_result = new JSONObject(result);
                        // The pbid is stored before MSG_CREATE_DICTATION_OK is posted, so
                        // handleMessage reads this response's value when it puts the pbid extra on
                        // the next screen's Intent.
                        mPbid = json_result.getInt("pbid");
                        mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_OK).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSuperHandler.obtainMessage(MSG_CREATE_DICTATION_FAIL).sendToTarget();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
