/*
 * Base class for writing screens. addClick registers this activity for pen dots, and onDestroy
 * unregisters it. Each dot is relayed through mSuperHandler so that drawing happens inside the
 * subclass's handleMessage. The dots build up in mPage's path builder until a subclass clears
 * them. recognize sends that same page, so what was drawn is what gets recognized. The timer keeps
 * its count in the time view's tag, so startTime(true) must run before the first tick. Subclasses
 * supply the bottom bar binding and the commitContent step.
 */
package com.mitenia.sesame.composition.classBusiness.act;

import android.text.TextUtils;
import android.view.View;

import com.afpensdk.structure.AFDot;
import com.afpensdk.structure.DotType;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.util.DispatchUtil;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.StudentWriteBottomBinding;
import com.mitenia.sesame.composition.penBusiness.PathBuilder;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.data.Page;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 练习书写的笔和计时：笔的点送到 mSuperHandler(what 100)，由子类交给 handleReceiveDot 画在底栏；
 * "识别"把笔迹送去手写识别，结果 JSON 为 what 3，失败为 4；"提交"把答题框交给 commitContent。
 * 底栏 time 的 tag 是已用秒数。
 */
public abstract class ExerciseWriteActivity<B> extends BaseDataBindActivity<B> implements PenClientCtrl.OnReceiverDotListener {

    private final Page mPage = new Page(0);
    /**
     * This is the same builder object as mPage's, so dots added here are the ones recognize sends.
     */
    protected PathBuilder mPathBuilder = mPage.pathBuilder;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            StudentWriteBottomBinding foot = getBottomBinding();
            // The tag is unboxed directly, so a missing tag would throw. startTime(true) sets it
            // to 0 first.
            int seconds = (int) foot.time.getTag() + 1;
            foot.time.setTag(seconds);
            foot.time.setText(String.format(Locale.CHINA, "用时 %02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself, so ticks continue until removeCallbacks takes it off the handler.
            mSuperHandler.postDelayed(this, 1000);
        }
    };

    protected abstract StudentWriteBottomBinding getBottomBinding();

    protected abstract void commitContent(String content);

    /**
     * A hook with no default behavior. Subclasses may override it.
     */
    protected void commitResult(String content, int type) {
    }

    @Override
    public void addClick() {
        PenClientCtrl.getInstance(this).registerOnReceiverDotListener(this);
        StudentWriteBottomBinding foot = getBottomBinding();
        foot.recognize.setOnClickListener(v -> recognize());
        foot.commit.setOnClickListener(v -> {
            String content = foot.sentenceContent.getText().toString();
            // Whitespace-only input is rejected, but commitContent still receives the untrimmed
            // text.
            if (TextUtils.isEmpty(content.trim())) {
                CToast.showCustomToast(this, "请先书写答案");
            } else {
                commitContent(content);
            }
        });
    }

    /**
     * 开始每秒计时；reset 时从 0 重新计。
     */
    protected void startTime(boolean reset) {
        if (reset) {
            getBottomBinding().time.setTag(0);
        }
        // Removing the pending tick first keeps repeated calls from running two counters at once.
        mSuperHandler.removeCallbacks(mTick);
        mSuperHandler.postDelayed(mTick, 1000);
    }

    /**
     * true 显示笔迹，false 显示答题框。
     */
    protected void switchWriteMode(boolean pen) {
        getBottomBinding().penView.setVisibility(pen ? View.VISIBLE : View.GONE);
        getBottomBinding().sentenceContent.setVisibility(pen ? View.GONE : View.VISIBLE);
    }

    protected void handleReceiveDot(AFDot dot) {
        mPathBuilder.addDot(dot);
        // The bitmap is rebuilt only when the pen lifts, not for every point, and always at
        // 360x497.
        if (dot.type == DotType.PEN_ACTION_UP.getValue()) {
            switchWriteMode(true);
            getBottomBinding().penView.setImageBitmap(mPathBuilder.getBitmap(360, 497));
        }
    }

    @Override
    public void onReceiverDot(AFDot afDot) {
        // Pen callbacks are relayed as message 100 instead of touching views here.
        DispatchUtil.sendMessage(100, afDot, mSuperHandler);
    }

    private void recognize() {
        try {
            // A false return is treated as having no strokes to send.
            boolean sent = PenHttp.handWritingRecognize(Collections.singletonList(mPage), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DispatchUtil.sendMessage(4, e.getMessage(), mSuperHandler);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read as a string before posting, so handleMessage receives plain
                    // JSON text.
                    DispatchUtil.sendMessage(3, response.body().string(), mSuperHandler);
                }
            });
            if (sent) {
                showLoading();
            } else {
                CToast.showCustomToast(this, "无笔迹，请书写后再识别！");
            }
        } catch (Exception e) {
            // An exception here is only printed. No loading is shown and no message is posted.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PenClientCtrl.getInstance(this).unRegisterOnReceiverDotListener(this);
    }
}
