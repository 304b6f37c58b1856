/*
 * Toggles a spinner, a success tick and a failure text inside one dialog, with a message line
 * below them. A single main-looper Handler holds the pending auto-close. show, dismiss and
 * showResult all clear that Handler first, so only the most recently scheduled close can run. The
 * back key can close the dialog while it is loading, but not while a result is on screen.
 */
package com.mitenia.sesame.composition.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ax.yqview.loading.RightDiaView;
import com.mitenia.sesame.composition.R;

/**
 * 加载弹窗：转圈加一行文字。dismissWithSuccess/dismissWithFailure 先显示结果（对勾或叉）约 1 秒再关闭。
 */
public class LoadingDialog extends Dialog {

    /** 结果停留的时间 */
    private static final long RESULT_SHOW_TIME = 1000;

    /**
     * Visible only in the loading state: show turns it on and showResult hides it.
     */
    private final ProgressBar pbLoadingSpinner;
    private final RightDiaView rdvLoadingSuccess;
    private final TextView tvLoadingFailure;
    private final TextView tvLoadingMessage;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called only after a success result; when null, nothing is called.
     */
    private AutoDismissListener autoDismissListener;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null, false);
        setContentView(view);
        // Outside taps never close it; back-key closing is switched by setCancelable in show and
        // showResult.
        setCanceledOnTouchOutside(false);
        pbLoadingSpinner = view.findViewById(R.id.pbLoadingSpinner);
        rdvLoadingSuccess = view.findViewById(R.id.rdvLoadingSuccess);
        tvLoadingFailure = view.findViewById(R.id.tvLoadingFailure);
        tvLoadingMessage = view.findViewById(R.id.tvLoadingMessage);
    }

    /**
     * 转圈的大小：1 小，2 中（默认），3 大。其他值不改变。
     */
    public void setSpinnerType(int type) {
        int dp;
        if (type == 1) {
            dp = 24;
        } else if (type == 2) {
            dp = 36;
        } else if (type == 3) {
            dp = 48;
        } else {
            return;
        }
        // dp to pixels, rounded: type 1 at density 1.33 gives 24 * 1.33 + 0.5 = 32.42, which
        // becomes 32.
        int px = (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = pbLoadingSpinner.getLayoutParams();
        params.width = px;
        params.height = px;
        // Writing the params back makes the new size take effect on the next layout.
        pbLoadingSpinner.setLayoutParams(params);
    }

    public void setMessage(String message) {
        tvLoadingMessage.setText(message);
    }

    /**
     * 每次显示都回到加载状态，并取消上一次还没执行的自动关闭。
     */
    @Override
    public void show() {
        // Removes an auto-close left from an earlier result, so it cannot close this new showing.
        handler.removeCallbacksAndMessages(null);
        setCancelable(true);
        pbLoadingSpinner.setVisibility(View.VISIBLE);
        rdvLoadingSuccess.setVisibility(View.GONE);
        tvLoadingFailure.setVisibility(View.GONE);
        super.show();
    }

    @Override
    public void dismiss() {
        // Also removes a pending auto-close, so calling dismiss during the one-second result means
        // AutoDismissListener is never called.
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 显示对勾和 message，约 1 秒后关闭，再把 message 交给 AutoDismissListener。
     * 弹窗没有显示时也会先显示出来（例如游客登录不显示加载）。
     */
    public void dismissWithSuccess(String message) {
        showResult(message, true);
    }

    /**
     * 显示叉和 message，约 1 秒后关闭；不回调 AutoDismissListener。
     */
    public void dismissWithFailure(String message) {
        showResult(message, false);
    }

    /**
     * 同上，文字保持 setMessage 设置的内容。
     */
    public void dismissWithFailure() {
        showResult(null, false);
    }

    private void showResult(String message, boolean success) {
        // Each new result replaces the earlier scheduled close, so the second is counted from the
        // latest call.
        handler.removeCallbacksAndMessages(null);
        // null keeps the current text, as dismissWithFailure() relies on.
        if (message != null) {
            tvLoadingMessage.setText(message);
        }
        pbLoadingSpinner.setVisibility(View.GONE);
        rdvLoadingSuccess.setVisibility(success ? View.VISIBLE : View.GONE);
        tvLoadingFailure.setVisibility(success ? View.GONE : View.VISIBLE);
        // 结果显示期间不能被返回键关掉，否则成功后的跳转会丢失
        setCancelable(false);
        // super.show skips this class's show, which would hide the result views set just above.
        if (!isShowing()) {
            super.show();
        }
        // Read now, so setMessage calls made during the delay do not change what the listener
        // receives.
        final String text = tvLoadingMessage.getText().toString();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog closes first, so the listener runs after it is gone; the listener
                // field is read at that time, so one set during the delay is the one called.
                dismiss();
                if (success && autoDismissListener != null) {
                    autoDismissListener.dismiss(text);
                }
            }
        }, RESULT_SHOW_TIME);
    }

    public void setAutoDismissListener(AutoDismissListener autoDismissListener) {
        this.autoDismissListener = autoDismissListener;
    }

    /**
     * 成功结果显示完、弹窗关闭后回调
     */
    public interface AutoDismissListener {
        /**
         * Receives the message text that was shown next to the tick.
         */
        void dismiss(String message);
    }
}
