package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.penBusiness.PenHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of what the server keeps in the pen books (PenHttp.queryBooks): back, title and one line
 * per item, the items being either the books of a type (queryList) or the entries of one book
 * (queryBook). The layout holds the views back, title and recyclerView (and importWords for offerImport).
 */
public abstract class PenBooksActivity extends WeakReferenceHandlerActivity {
    protected static final String PENBOOK_URL = "http://app.penbook.example/v2/penbook";
    protected static final String DICTATION_URL = "http://app.composition-service.example/zuowen2/penbook";
    private static final int MSG_LIST_OK = 1;
    private static final int MSG_LIST_FAIL = 2;
    private static final int MSG_BOOK_OK = 3;
    private static final int MSG_BOOK_FAIL = 4;
    protected final List<JSONObject> mItems = new ArrayList<>();
    protected BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    private boolean mNewestFirst;
    private boolean mSourceTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(android.R.id.text1, line(item));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    /** The line an item shows. */
    protected abstract String line(JSONObject item);

    protected void showTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /** Shows the import button: a unit's words of the course into a new book of the kind. */
    protected void offerImport(String course, String bookKind) {
        View button = findViewById(R.id.importWords);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> startActivity(new Intent(this, ImportLessonTypeActivity.class)
                .putExtra("course_type", course).putExtra("book_kind", bookKind)));
    }

    /**
     * Asks url for the books of type: they replace the items, the last the server lists first if
     * newestFirst. No books is an empty list; another failure is shown too.
     */
    protected void queryList(String url, String type, boolean newestFirst) {
        mNewestFirst = newestFirst;
        PenHttp.queryBooks(url, "type", type, mSuperHandler, MSG_LIST_OK, MSG_LIST_FAIL);
    }

    /**
     * Asks url for the book pbid (from the intent): its content's entries are added to the items,
     * and its source (where its words come from) is the title if sourceTitle.
     */
    protected void queryBook(String url, boolean sourceTitle) {
        mSourceTitle = sourceTitle;
        PenHttp.queryBooks(url, "pbid", String.valueOf(getIntent().getIntExtra("pbid", 0)), mSuperHandler,
                MSG_BOOK_OK, MSG_BOOK_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LIST_OK || msg.what == MSG_LIST_FAIL) {
            showList(msg);
        } else {
            showBook(msg);
        }
    }

    private void showList(Message msg) {
        mItems.clear();
        if (msg.what == MSG_LIST_OK) {
            try {
                JSONArray array = new JSONArray((String) msg.obj);
                for (int i = 0; i < array.length(); i++) {
                    mItems.add(array.getJSONObject(mNewestFirst ? array.length() - 1 - i : i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.obj != null) {
            showError(msg);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showBook(Message msg) {
        if (msg.what != MSG_BOOK_OK) {
            showError(msg);
            return;
        }
        try {
            JSONObject book = new JSONObject((String) msg.obj);
            if (mSourceTitle) {
                showTitle(book.optString("source"));
            }
            JSONArray content = new JSONArray(book.optString("content", "[]"));
            for (int i = 0; i < content.length(); i++) {
                mItems.add(content.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }
}
