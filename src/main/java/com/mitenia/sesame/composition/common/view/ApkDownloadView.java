/*
 * Shows an app-update panel in two states: a details state (version name, size, release notes,
 * update and close buttons) and a download state (progress bar and tip). Tapping update hides the
 * details, slides the bottom image up while fading in the progress views, and calls the listener's
 * confirm only when that 200 ms animation ends; after that the caller feeds progress(). Tapping
 * close calls cancel. reset() returns the panel to the details state, so a reused instance should
 * be reset before it is shown again.
 */
package com.mitenia.sesame.composition.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListener;

/**
 * 弹窗控件
 */
public class ApkDownloadView extends FrameLayout implements View.OnClickListener {

    private ImageView ivTop;
    private ImageView ivCancel;
    private ImageView ivBottom;
    private TextView tvUpdateContent;
    private TextView tvUpdate;
    private ProgressBar pbProgressBar;
    private TextView tvUpdateTip;
    /**
     * Gets cancel from the close image and confirm after the update animation; while it is null,
     * onClick ignores every tap, so the animation never starts without a listener.
     */
    private OnDialogClickListener onDialogClickListener;
    private TextView tvTotalSize;
    private TextView tvVersionName;
    private TextView tvUpdateContentTip;
    private ScrollView svUpdateContent;

    public ApkDownloadView(@NonNull Context context) {
        this(context, null);
    }

    public ApkDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout's root attributes are not applied; addView
        // then gives it this FrameLayout's default params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.apk_download_view, null, false));

        svUpdateContent = findViewById(R.id.svUpdateContent);
        ivTop = findViewById(R.id.ivTop);
        ivCancel = findViewById(R.id.ivCancel);
        ivBottom = findViewById(R.id.ivBottom);
        tvUpdateContent = findViewById(R.id.tvUpdateContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        pbProgressBar = findViewById(R.id.pbProgressBar);
        tvUpdateTip = findViewById(R.id.tvUpdateTip);

        // Start in the details state; the progress views are INVISIBLE rather than GONE, so they
        // keep their place in the layout and tvUpdateTip has a real bottom edge when anim measures
        // offsetY.
        ivCancel.setVisibility(VISIBLE);
        tvUpdateContent.setVisibility(VISIBLE);
        tvUpdate.setVisibility(VISIBLE);
        pbProgressBar.setVisibility(INVISIBLE);
        tvUpdateTip.setVisibility(INVISIBLE);

        tvTotalSize = findViewById(R.id.tvTotalSize);
        tvVersionName = findViewById(R.id.tvVersionName);
        tvUpdateContentTip = findViewById(R.id.tvUpdateContentTip);
    }

    @Override
    public void onClick(View v) {

        if(onDialogClickListener == null){
            return;
        }

        switch (v.getId()){
            case R.id.ivCancel:
                onDialogClickListener.cancel();
                break;

            case R.id.tvUpdate:
                anim(false);
                break;
        }
    }

    /**
     * 重置布局
     */
    public void reset(){
        // Undoes both downloadView and anim: details become visible again, the progress views are
        // hidden, the progress goes back to 0, and the slide offsets return to 0.
        ivCancel.setVisibility(VISIBLE);
        tvUpdateContent.setVisibility(VISIBLE);
        tvUpdate.setVisibility(VISIBLE);

        tvTotalSize.setVisibility(VISIBLE);
        tvVersionName.setVisibility(VISIBLE);
        tvUpdateContentTip.setVisibility(VISIBLE);

        //下载视角:关闭
        pbProgressBar.setVisibility(INVISIBLE);
        tvUpdateTip.setVisibility(INVISIBLE);
        pbProgressBar.setProgress(0);
        ivBottom.setTranslationY(0);
        svUpdateContent.setTranslationY(0);
    }

    /**
     * 下载试图
     */
    public void downloadView(){
        // Only switches visibility; it neither animates nor notifies the listener.
        ivCancel.setVisibility(GONE);
        tvUpdateContent.setVisibility(GONE);
        tvUpdate.setVisibility(GONE);

        tvTotalSize.setVisibility(GONE);
        tvVersionName.setVisibility(GONE);
        tvUpdateContentTip.setVisibility(GONE);
        //下载视角:显示
        pbProgressBar.setVisibility(VISIBLE);
        tvUpdateTip.setVisibility(VISIBLE);
    }

    /**
     * 强制更新：隐藏关闭按钮
     */
    public void setForceUpdate(){
        // reset() makes the close image visible again, so call this after reset.
        ivCancel.setVisibility(GONE);
    }

    /**
     * Distance in pixels that ivBottom slides up; it is recomputed on every update tap.
     */
    private int offsetY;
    /**
     * 点击更新动画
     * @param reverse false 时切换到下载视图并播放动画，动画结束后回调确认；true 时不做处理
     */
    private void anim(boolean reverse){
        if(!reverse){

            //下载试图
            downloadView();
            // Uses the layout from before the visibility changes above are applied; for example, a
            // height of 1000 and a tip bottom of 600 give (1000 - 600) * 0.7 = 280 px.
            offsetY = (int)((getHeight() - tvUpdateTip.getBottom()) * 0.7);

            //UI
            ivCancel.setVisibility(GONE);
            tvUpdateContent.setVisibility(GONE);
            tvUpdate.setVisibility(GONE);
            // Alpha is set to 0 before the views become VISIBLE, so they do not flash at full
            // opacity before the fade starts.
            pbProgressBar.setAlpha(0);
            tvUpdateTip.setAlpha(0);
            pbProgressBar.setVisibility(VISIBLE);
            tvUpdateTip.setVisibility(VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            // A duration set on the AnimatorSet applies to all three child animators, so the slide
            // and both fades run together for 200 ms.
            animatorSet.setDuration(200);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivBottom, "translationY",
                    0, -offsetY);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(pbProgressBar, "alpha",
                    0, 1);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(tvUpdateTip, "alpha",
                    0, 1);
            animatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The download flow starts only once the panel has finished moving; onClick
                    // has already checked that the listener is not null.
                    onDialogClickListener.confirm();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * 设置下载进度
     */
    public void progress(int progress){
        // The value is shown relative to the progress bar's maximum.
        pbProgressBar.setProgress(progress);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 设置版本名称
     */
    public void setVersionName(String versionName){
        tvVersionName.setText("最新版本: " + versionName);
    }

    /**
     * 设置总大小,单位字节
     */
    public void setTotalSize(int size){

        String sizeText;
        // Strictly greater than 1 MiB gives megabytes: 2097152 bytes gives "2.00M", while exactly
        // 1048576 bytes takes the else branch and gives "1024.00KB".
        if(size > 1024 * 1024){
            sizeText = String.format("%.2f", size / (1024.0 * 1024))+"M";
        }else{
            sizeText = String.format("%.2f", size/1024.0)+"KB";
        }
        tvTotalSize.setText("新版本大小: " + sizeText);
    }

    /**
     * 设置升级说明
     */
    public void setUpdateContent(String updateContent){
        if(updateContent != null){
            // Only one leading newline is removed; because of the startsWith check, the first
            // regex match is at index 0. A null argument leaves the old text unchanged.
            if (updateContent.startsWith("\n")) {
                updateContent = updateContent.replaceFirst("\\n","");
            }
            tvUpdateContent.setText(updateContent);
        }

    }

}
