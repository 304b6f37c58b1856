/*
 * Home screen of the pen. Each time it resumes it shows whether a pen is connected and which one.
 * Its buttons open the Bluetooth screen, the composition book, the dictation and note books for
 * Chinese or English, and the handwriting books. The course is passed as the course_type extra.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.Intent;
import android.os.Message;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.databinding.ActivityPenMainBinding;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;

/**
 * The smart pen's home: whether a pen is connected, and the way to the pen and to its books.
 */
public class PenMainActivity extends BaseDataBindActivity<ActivityPenMainBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pen_main;
    }

    /**
     * Everything is set up in addClick and onResume, so nothing is needed here.
     */
    @Override
    public void initData() {
    }

    @Override
    public void addClick() {
        mDataBindingView.back.setOnClickListener(v -> finish());
        mDataBindingView.bluetooth.setOnClickListener(v -> startActivity(new Intent(this, BlueToothActivity.class)));
        mDataBindingView.compositionBook.setOnClickListener(v -> startActivity(new Intent(this, CompositionBookActivity.class)));
        // The dictation and note screens share a class per kind and differ only by the course_type
        // extra.
        mDataBindingView.dictationChinese.setOnClickListener(v -> open(DictationBookActivity.class, "chinese"));
        mDataBindingView.dictationEnglish.setOnClickListener(v -> open(DictationBookActivity.class, "english"));
        mDataBindingView.handwriting.setOnClickListener(v -> startActivity(new Intent(this, HwrBookActivity.class)));
        mDataBindingView.noteChinese.setOnClickListener(v -> open(NoteBookActivity.class, "chinese"));
        mDataBindingView.noteEnglish.setOnClickListener(v -> open(NoteBookActivity.class, "english"));
    }

    /**
     * Opens cls with course as its course_type extra.
     */
    private void open(Class<?> cls, String course) {
        startActivity(new Intent(this, cls).putExtra("course_type", course));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PenClientCtrl pen = PenClientCtrl.getInstance(this);
        // Refreshed on every resume, so returning from the Bluetooth screen shows the new state.
        mDataBindingView.penState.setText(pen.isBlueboothIsConnected() ? "智能笔已连接：" + pen.getConnectedDevice() : "智能笔未连接");
    }

    /**
     * The screen sends no requests, so no messages are handled.
     */
    @Override
    public void handleMessage(Message msg) {
    }
}
