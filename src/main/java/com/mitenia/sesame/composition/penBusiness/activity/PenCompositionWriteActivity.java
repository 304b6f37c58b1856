/*
 * Collects smart-pen dots into a horizontally paged list of handwritten pages, lets the user undo
 * strokes or delete pages, and saves the ink to the server or sends it for handwriting
 * recognition. Pen dots arrive in onReceiverDot, are filtered by book number and posted to
 * mSuperHandler, and handleMessage puts each dot on the page whose page number matches, adding a
 * page when none does. The snap helper, delete button, delete dialog and dot handler all read and
 * move mCurrentPage and mCurIndex, which must keep naming the same adapter item. The OkHttp
 * callbacks for loading, creating, updating and recognizing run off the main thread and post their
 * results to the handler, so view changes happen in handleMessage. mStrokeUpdated marks unsaved
 * ink: leaving asks to save while it is set, and a successful create or update clears it.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afpensdk.structure.AFDot;
import com.ax.yqview.YqCommonDialog;
import com.sup.itg.netlib.ItgNetSend;
import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;
import com.mitenia.sesame.composition.common.interfaces.WrapItgCallback;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.util.FileUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.util.manager.MemCache;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.PenSimpleView;
import com.mitenia.sesame.composition.databinding.ActivityPenWriteBinding;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.adapter.PenWriteAdapter;
import com.mitenia.sesame.composition.penBusiness.data.Page;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives dots as a PenClientCtrl listener between initData and onDestroy, and handles its own
 * handler messages through the base class's handleMessage.
 */
public class PenCompositionWriteActivity extends BaseDataBindActivity<ActivityPenWriteBinding> implements PenClientCtrl.OnReceiverDotListener {

    /**
     * A page created with this value is not yet tied to any paper page; the first dot on it takes
     * over dot.page, and setBookPage never shows it because it is negative.
     */
    private static final int DEFAULT_NULL_PAGE = -1000;       // 尚未收到笔迹时的页码
    /**
     * These values are msg.what codes for mSuperHandler and are switched on in handleMessage, so
     * each must stay distinct; create OK deliberately shares the update OK branch.
     */
    private static final int MSG_PICTURE_ANALYSIS = 1;        // 照片解析结果
    private static final int MSG_HANDWRITING_RECOG_OK = 3;    // 手写识别结果
    private static final int MSG_HANDWRITING_RECOG_FAIL = 4;    // 手写识别失败
    private static final int MSG_GET_COMPOSITION_OK = 7;    // 获取书上详情成功
    private static final int MSG_GET_COMPOSITION_FAIL = 8;    // 获取书上详情失败
    private static final int MSG_CREATE_COMPOSITION_OK = 11;    // 创建作文成功
    private static final int MSG_CREATE_COMPOSITION_FAIL = 12;    // 创建作文失败
    private static final int MSG_UPDATE_COMPOSITION_OK = 19;    // 更新作文成功
    private static final int MSG_UPDATE_COMPOSITION_FAIL = 20;    // 更新作文失败
    private static final int MSG_PICTURE_ANALYSIS_FAIL = -1;    // 图片识别失败
    private static final int MSG_ADD_DOT = 100;    // 笔画信息
    /**
     * Recognition or analysis text is written under this name in app data, and the same name is
     * passed to the result screen so it can read it back.
     */
    private static final String FILENAME_ANALYSIS_RESULT = "handwriting_result.txt";

    /**
     * Taken from the "createTime" extra (0 when absent) and given to the adapter as a string.
     */
    private long mBookCreateTime;
    /**
     * A value above 0 means the composition already exists on the server, so saving sends an
     * update; 0 means new, and a successful create stores the returned pbid here so later saves
     * update instead of creating again.
     */
    private int mPbid;

    private PenWriteAdapter mAdapter;

    private YqCommonDialog penDeleteCompositionDialog;
    private PenSimpleView deleteSimpleView;
    private LinearLayoutManager mLayout;

    /**
     * Time of the last wrong-book toast, used to show that toast at most once per 2000 ms.
     */
    private long mLastEmitTime;
    /**
     * Set by any incoming dot and cleared only after a successful save; it decides whether back
     * asks to save and whether recognition also saves.
     */
    private boolean mStrokeUpdated;
    /**
     * Adapter position of mCurrentPage; used to find the item view to redraw and as the target of
     * scrolling and deletion.
     */
    private int mCurIndex;
    private Page mCurrentPage;

    /**
     * Registered for the finish action in initData; on receipt it sends a delete for the current
     * mPbid and closes the screen without asking to save.
     */
    private BroadcastReceiver finishSelfBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConditionConstant.BROAD_INTENT_FILTER_FINISH)) {
                deleteComposition(mPbid);
                finish();
            }
        }
    };

    @Override
    public void addClick() {
        // Same rule as onBackPressed: unsaved ink leads to the save dialog, otherwise the screen
        // closes at once.
        mDataBindingView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStrokeUpdated) {
                    showSaveDialog();
                } else {
                    finish();
                }
            }
        });

        mDataBindingView.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The call returns false when there was nothing to send, and then only the
                    // no-ink toast is shown; when true the loading view stays until handleMessage
                    // hides it on the reply.
                    boolean sent = PenHttp.handWritingRecognize(mAdapter.getData(), new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            DLog.e(e.getMessage());
                            mSuperHandler.obtainMessage(MSG_HANDWRITING_RECOG_FAIL, e.getMessage()).sendToTarget();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Runs on the OkHttp thread, so the body is only read here and handed
                            // to the handler as msg.obj.
                            String result = response.body().string();
                            DLog.e("result = " + result);
                            mSuperHandler.obtainMessage(MSG_HANDWRITING_RECOG_OK, result).sendToTarget();
                        }
                    });
                    if (sent) {
                        showLoading();
                    } else {
                        CToast.showCustomToast(getApplicationContext(), "无笔迹，请书写后再提交！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Undo first removes the last stroke of the current page; only when deleteLastStroke
        // reports nothing was removed does the button turn into page deletion, and a sole
        // remaining page is never deleted.
        mDataBindingView.delete.setOnClickListener(view -> {
            if (mCurrentPage == null || mCurrentPage.pathBuilder == null) return;
            if (mCurrentPage.pathBuilder.deleteLastStroke()) {
                // 删除线
                View itemView = mLayout.findViewByPosition(mCurIndex);
                if (itemView != null) {
                    View signatureView = itemView.findViewById(R.id.signatureView);
                    signatureView.invalidate();
                }
            } else {
                // 删除页
                if (mAdapter.getItemCount() == 1) {
                    CToast.showCustomToast(getApplicationContext(), "已经是最后一页了，无法删除！");
                } else {
                    // 弹框
                    showDeleteDialog();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Keeps the display on while this window is shown so it does not sleep during writing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the unregister call in onDestroy; until then every pen dot reaches
        // onReceiverDot.
        PenClientCtrl.getInstance(this).registerOnReceiverDotListener(this);
        IntentFilter intentFilter = new IntentFilter(ConditionConstant.BROAD_INTENT_FILTER_FINISH);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishSelfBroadcast, intentFilter);

        mBookCreateTime = getIntent().getLongExtra("createTime", 0);
        mPbid = getIntent().getIntExtra("pbid", 0);

        mAdapter = new PenWriteAdapter(String.valueOf(mBookCreateTime));
        mLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mDataBindingView.recyclerView.setLayoutManager(mLayout);
        mDataBindingView.recyclerView.setItemViewCacheSize(4);
        mDataBindingView.recyclerView.setAdapter(mAdapter);

        // Each fling picks a target page here; when it differs from mCurIndex and is in range, the
        // current page, index and page label follow it. Example: with 3 pages at index 0, a target
        // of 1 makes item 1 current and the counter reads "2-3"; a target at or past the end
        // leaves the current page alone and the counter reads "3-3".
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                int itemCount = mAdapter.getData().size();
                if (targetSnapPosition != mCurIndex && targetSnapPosition < itemCount) {
                    mCurrentPage = mAdapter.getItem(targetSnapPosition);
                    mCurIndex = targetSnapPosition;
                    setBookPage(mCurrentPage.page);
                }
                mDataBindingView.page.setText(String.format("%d-%d", targetSnapPosition < itemCount ? targetSnapPosition + 1 : itemCount, itemCount));
                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mDataBindingView.recyclerView);

        // An existing composition is loaded first; a new one starts with a single blank sentinel
        // page at index 0.
        if (mPbid > 0) {
            getCompositionDetail();
        } else {
            mCurrentPage = new Page(DEFAULT_NULL_PAGE);
            mCurIndex = 0;
            mAdapter.addData(mCurrentPage);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Non-positive page numbers, including the -1000 sentinel, leave the label with its previous
     * text.
     */
    private void setBookPage(int page) {
        if (page > 0)
            mDataBindingView.bookPage.setText(String.format("页码%d", page));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_write;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message hides the loading view, including plain dot messages, since any reply ends
        // the pending request.
        hideLoading();

        switch (msg.what) {
            case MSG_PICTURE_ANALYSIS_FAIL: {
                showError(msg);
                break;
            }

            case MSG_GET_COMPOSITION_FAIL: {
                showError(msg);
                break;
            }

            case MSG_GET_COMPOSITION_OK: {
                // getCompositionDetail always sends a list here, substituting an empty one when
                // the body was empty, so only the empty case needs a blank page.
                List<Page> list = (List<Page>) msg.obj;
                if (list.size() == 0) {
                    mCurrentPage = new Page(DEFAULT_NULL_PAGE);
                    mCurIndex = 0;
                    mAdapter.addData(mCurrentPage);
                } else {
                    // mCurIndex is not reset here; it is still 0 because dots that arrive before
                    // loading finishes are dropped while mCurrentPage is null.
                    mAdapter.setNewData(list);
                    mCurrentPage = mAdapter.getItem(0);
                    mDataBindingView.page.setText(String.format("1-%d", mAdapter.getData().size()));
                    setBookPage(mCurrentPage.page);
                }
                break;
            }

            case MSG_PICTURE_ANALYSIS: {
                if (TextUtils.isEmpty((String) msg.obj)) {
                    CToast.showCustomToast(this, "你拍摄的照片有问题，请重拍");
                    return;
                }

                String result = (String) msg.obj;
                // A JSON object reply is checked for an error first and the screen stays open; any
                // other text is saved as it is and the screen closes after opening the result
                // view.
                if (result.startsWith("{")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // An error is reported only when "emsg" exists and "eid" is nonzero; a
                        // missing "eid" reads as 0 and counts as success.
                        if (jsonObject.has("emsg") && jsonObject.optInt("eid") != 0) {
                            CToast.showCustomToast(this, jsonObject.optString("emsg"));
                            return;
                        }
                        FileUtil.saveStringToDataData(result, FILENAME_ANALYSIS_RESULT, getApplicationContext());
                        SkipUtil.gotoAnalysisPhotoActivity(this, FILENAME_ANALYSIS_RESULT, "hw");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                FileUtil.saveStringToDataData(result, FILENAME_ANALYSIS_RESULT, getApplicationContext());
                SkipUtil.gotoAnalysisPhotoActivity(this, FILENAME_ANALYSIS_RESULT, "hw");
                finish();
                break;
            }

            case MSG_HANDWRITING_RECOG_FAIL: {
                showError(msg);
                break;
            }

            case MSG_HANDWRITING_RECOG_OK: {
                // 手写识别结果
                if (TextUtils.isEmpty((String) msg.obj)) {
                    CToast.showCustomToast(this, "手写识别失败");
                    return;
                }

                // 解析结果
                String result = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int eid = jsonObject.optInt("eid");
                    // Only a positive eid counts as failure and the raw reply is shown; a missing
                    // eid reads as 0, so the result is saved.
                    if (eid > 0) {
                        CToast.showCustomToast(this, (String) msg.obj);
                        return;
                    }

                    // 识别成功直接保存数据
                    FileUtil.saveStringToDataData(result, FILENAME_ANALYSIS_RESULT, getApplicationContext());

                    // 同时更新作文
                    if (mStrokeUpdated) {
                        // autoSave is true here, so the OK message later keeps this screen open
                        // while the result screen is opened.
                        if (mPbid > 0) {
                            updateComposition(true);
                        } else {
                            createComposition(true);
                        }
                    }
                    // 跳转到识别结果界面录入结果
                    SkipUtil.gotoAnalysisPhotoActivity(PenCompositionWriteActivity.this, FILENAME_ANALYSIS_RESULT, "hw");
                } catch (Exception e) {
                    e.printStackTrace();
                    CToast.showCustomToast(this, (String) msg.obj);
                }
                break;
            }

            case MSG_UPDATE_COMPOSITION_FAIL:
            case MSG_CREATE_COMPOSITION_FAIL: {
                showError(msg);
                break;
            }

            // A newly created composition also sets the "refresh_booklist" flag, then falls
            // through to the shared save-success handling.
            case MSG_CREATE_COMPOSITION_OK:
                MemCache.cacheForGetOnce("refresh_booklist", true);
                // 继续执行保存后的处理
            case MSG_UPDATE_COMPOSITION_OK: {
                // msg.obj is the autoSave flag passed to createComposition or updateComposition:
                // false (save dialog) closes the screen, true (after recognition) keeps it open.
                if (!((boolean) msg.obj)) finish();
                break;
            }

            case MSG_ADD_DOT: {
                // 添加笔画信息
                AFDot dot = (AFDot) msg.obj;
                // mCurrentPage is null until initData adds a blank page or the loaded pages
                // arrive, so dots before that are dropped.
                if (mCurrentPage == null) return;
                mStrokeUpdated = true;
                // Three cases follow: a blank page adopts the dot's page number, a matching page
                // just draws, and a different number moves to or creates the page with that
                // number.
                if (mCurrentPage.page == DEFAULT_NULL_PAGE) {
                    // 首次过来
                    mCurrentPage.page = dot.page;
                    // Dots the App already holds for the same paper page are drawn first, so ink
                    // written before this page was bound is not lost.
                    List<AFDot> cachedSamePageDots = ((App) getApplication()).getCachedSamePageDots(dot);
                    mCurrentPage.pathBuilder.calculateAllDotPath(cachedSamePageDots);
                    mCurrentPage.pathBuilder.addDot(dot);

                    setBookPage(mCurrentPage.page);
                    View itemView = mLayout.findViewByPosition(mCurIndex);
                    if (itemView != null) {
                        View signatureView = itemView.findViewById(R.id.signatureView);
                        signatureView.invalidate();
                    }
                    // Returns here because the dot was already added above; falling through would
                    // add it a second time at the end.
                    return;

                } else if (mCurrentPage.page == dot.page) {
                    // 正常情况
                    View itemView = mLayout.findViewByPosition(mCurIndex);
                    if (itemView != null) {
                        View signatureView = itemView.findViewById(R.id.signatureView);
                        signatureView.invalidate();
                    }

                } else {
                    // 页码错误
                    int i = 0;
                    // Looks for an existing page with the dot's number; when the loop ends without
                    // a match, i equals the list size.
                    for (; i < mAdapter.getData().size(); i++) {
                        Page page = mAdapter.getItem(i);
                        if (page.page == dot.page) {
                            mCurrentPage = page;
                            mCurIndex = i;
                            break;
                        }
                    }

                    // No match, so a new page is appended. Example: pages 5 and 6 exist and a dot
                    // for page 8 arrives; Page(8) goes to index 2 and the counter reads "3-3".
                    if (i >= mAdapter.getData().size()) {
                        // 需要新增一页
                        mCurrentPage = new Page(dot.page);
                        mCurIndex = mAdapter.getData().size();
                        mAdapter.addData(mCurrentPage);

                    }
                    // Scrolls so the page now receiving ink is the one shown.
                    mDataBindingView.recyclerView.smoothScrollToPosition(mCurIndex);
                    setBookPage(mCurrentPage.page);
                    mDataBindingView.page.setText(String.format("%d-%d", mCurIndex + 1, mAdapter.getData().size()));
                }

                // Added after mCurrentPage has been switched, so the dot lands on the page whose
                // number matches its own.
                mCurrentPage.pathBuilder.addDot(dot);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved ink goes through the save dialog, whose buttons call finish themselves.
        if (mStrokeUpdated) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The broadcast receiver and the pen listener are both released here, so no dot or finish
        // broadcast reaches this instance after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishSelfBroadcast);
        super.onDestroy();
        PenClientCtrl.getInstance(this).unRegisterOnReceiverDotListener(this);
    }

    @Override
    public void onReceiverDot(AFDot dot) {
        // 只接收作文簿(1001)上的笔迹
        if (dot.book_no != PenClientCtrl.BOOK_COMPOSITION_ID) {
            // Shows the wrong-book toast at most once per 2000 ms; the first one shows at once
            // because mLastEmitTime starts at 0.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastEmitTime > 2000) {
                mLastEmitTime = currentTimeMillis;
                CToast.showCustomToast(getApplicationContext(), "请使用专用作文簿书写！");
            }
            return;
        }
        // Forwarded through the handler so page lookup and adapter changes run in handleMessage.
        DispatchUtil.sendMessage(MSG_ADD_DOT, dot, mSuperHandler);
    }

    /**
     * The dialog and its view are built once and reused; the confirm listener is set again on
     * every call.
     */
    public void showDeleteDialog() {
        if (penDeleteCompositionDialog == null) {
            Object[] objects = DialogUtil.getSimplePenDialog(this, "删除", "确定删除此页？");
            penDeleteCompositionDialog = (YqCommonDialog) objects[0];
            deleteSimpleView = (PenSimpleView) objects[1];
            deleteSimpleView.setCancleClickListener(view -> {
                penDeleteCompositionDialog.dismiss();
            });
        }
        deleteSimpleView.setConfirmClickListener(view -> {
            // After removal the index is clamped to the new last item. Example: with 3 pages,
            // deleting index 2 leaves 2 pages and mCurIndex 1, counter "2-2"; deleting index 0
            // keeps index 0, which now holds the former second page, counter "1-2".
            mAdapter.remove(mCurIndex);
            if (mCurIndex >= mAdapter.getItemCount()) {
                mCurIndex = mAdapter.getItemCount() - 1;
            }
            mCurrentPage = mAdapter.getItem(mCurIndex);
            mDataBindingView.recyclerView.scrollToPosition(mCurIndex);
            setBookPage(mCurrentPage.page);
            mDataBindingView.page.setText(String.format("%d-%d", mCurIndex + 1, mAdapter.getData().size()));
            penDeleteCompositionDialog.dismiss();
        });
        if (!penDeleteCompositionDialog.isShowing()) penDeleteCompositionDialog.show();
    }

    /**
     * Loads the saved pages for mPbid and posts them as a List of Page, each rebuilt with its
     * dots; failure and parse errors post the fail message instead.
     */
    private void getCompositionDetail() {
        showLoading();
        ItgNetSend.itg()
                .builder(1)
                .url(PenBooksActivity.PENBOOK_URL)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("pbid", mPbid + "")
                .send(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mSuperHandler.obtainMessage(MSG_GET_COMPOSITION_FAIL).sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        List<Page> pages = null;
                        try {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                pages = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(result);
                                // "content" holds a JSON array stored as a string, the same form
                                // pageData2String writes, so it is parsed a second time here.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("content"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject pageJson = jsonArray.optJSONObject(i);
                                    Page page = new Page(pageJson.optInt("page"));
                                    JSONArray dots = pageJson.optJSONArray("dots");
                                    if (dots != null) {
                                        for (int j = 0; j < dots.length(); j++) {
                                            AFDot dot = new AFDot();
                                            JSONObject dotJson = dots.getJSONObject(j);
                                            // Page number and the book fields come from the page
                                            // object and are copied onto every dot; only type, X
                                            // and Y are stored per dot.
                                            dot.page = pageJson.optInt("page");
                                            dot.type = dotJson.optInt("type");
                                            dot.X = dotJson.optInt("X");
                                            dot.Y = dotJson.optInt("Y");
                                            dot.book_no = pageJson.optInt("book_no");
                                            dot.book_width = pageJson.optInt("book_width");
                                            dot.book_height = pageJson.optInt("book_height");
                                            page.pathBuilder.addDot(dot);
                                        }
                                    }
                                    pages.add(page);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mSuperHandler.obtainMessage(MSG_GET_COMPOSITION_FAIL).sendToTarget();
                            return;
                        }
                        DispatchUtil.sendMessage(MSG_GET_COMPOSITION_OK, pages == null ? new ArrayList<Page>() : pages, mSuperHandler);
                    }
                });


    }

    /**
     * POSTs all pages as JSON; on success the returned pbid becomes mPbid and the dirty flag is
     * cleared, and autoSave is passed on to decide whether the screen closes.
     */
    private void createComposition(boolean autoSave) {
        String createComposition = String.format("https://app.penbook.example/v2/penbook?uid=%s&skey=%s&type=%s", Pref.getUid(), Pref.getSkey(), "composition");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.get("application/json"), pageData2String());
        mOkHttpClient.newCall(new Request.Builder().url(createComposition).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mSuperHandler.obtainMessage(MSG_CREATE_COMPOSITION_FAIL).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when "pbid" is absent, which turns into the
                    // create-fail message.
                    mPbid = jsonObject.getInt("pbid");
                    mStrokeUpdated = false;
                    mSuperHandler.obtainMessage(MSG_CREATE_COMPOSITION_OK, autoSave).sendToTarget();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    mSuperHandler.obtainMessage(MSG_CREATE_COMPOSITION_FAIL).sendToTarget();
                }
            }
        });
    }

    /**
     * PUTs all pages for the current mPbid; only a reply whose "eid" is 0 counts as success, while
     * any other value or unparsable body posts the update-fail message.
     */
    private void updateComposition(boolean autoSave) {
        String updateComposition = String.format("https://app.penbook.example/v2/penbook?uid=%s&skey=%s&pbid=%d", Pref.getUid(), Pref.getSkey(), mPbid);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.get("application/json"), pageData2String());
        mOkHttpClient.newCall(new Request.Builder().url(updateComposition).put(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mSuperHandler.obtainMessage(MSG_UPDATE_COMPOSITION_FAIL).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int eid = jsonObject.getInt("eid");
                    if (eid == 0) {
                        mStrokeUpdated = false;
                        mSuperHandler.obtainMessage(MSG_UPDATE_COMPOSITION_OK, autoSave).sendToTarget();
                    } else {
                        mSuperHandler.obtainMessage(MSG_UPDATE_COMPOSITION_FAIL).sendToTarget();
                    }
                } catch (JSONException e1) {
                    mSuperHandler.obtainMessage(MSG_UPDATE_COMPOSITION_FAIL).sendToTarget();

                }
            }
        });
    }

    /**
     * Builds {"content": "<array as text>"}, one entry per adapter item with its index, page
     * number and dots (type, X, Y); book_no, book_width and book_height come from the first dot
     * and are left out for a page without dots. Returns "" if a JSONException occurs.
     */
    String pageData2String() {
        try {
            JSONObject body = new JSONObject();

            JSONArray content = new JSONArray();
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                Page item = mAdapter.getItem(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("index", i);
                jsonObject.put("page", item.page);
                JSONArray linesArr = new JSONArray();
                if (item.getDots() != null && item.getDots().size() > 0) {
                    AFDot firstDot = item.getDots().get(0);
                    jsonObject.put("book_no", firstDot.book_no);
                    jsonObject.put("book_width", firstDot.book_width);
                    jsonObject.put("book_height", firstDot.book_height);

                    for (AFDot dot : item.getDots()) {
                        JSONObject dotObj = new JSONObject();
                        dotObj.put("type", dot.type);
                        dotObj.put("X", dot.X);
                        dotObj.put("Y", dot.Y);

                        linesArr.put(dotObj);
                    }
                }

                jsonObject.put("dots", linesArr);

                content.put(jsonObject);
            }

            // The array is stored as a string, not a nested array, matching how
            // getCompositionDetail reads "content".
            body.put("content", content.toString());
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cannot be dismissed without choosing: saving closes the screen only after the server
     * confirms, while a failed save shows the error and keeps the screen; declining closes at once
     * and drops the unsaved ink.
     */
    void showSaveDialog() {
        // 提示用户笔迹有更新，需要保存
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false).setInverseBackgroundForced(true)
                .setMessage("您的笔迹有更新，是否保存？！")
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showLoading();
                        // An existing composition is updated and a new one is created; autoSave
                        // false makes the success message close the screen.
                        if (mPbid > 0) {
                            updateComposition(false);
                        } else {
                            createComposition(false);
                        }
                    }
                })
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Sends a delete request for the given pbid; both callbacks are empty, so the result is not
     * reported anywhere.
     */
    private void deleteComposition(int pbid) {
        ItgNetSend.itg()
                .builder(3)
                .url(PenBooksActivity.PENBOOK_URL)
                .addParam("skey", Pref.getSkey())
                .addParam("uid", String.valueOf(Pref.getUid()))
                .addParam("pbid", pbid + "").send(new WrapItgCallback() {
            @Override
            public void onWrapFailure(String message, int eid) {

            }

            @Override
            public void onWrapResponse(String response) {

            }
        });

    }
}
