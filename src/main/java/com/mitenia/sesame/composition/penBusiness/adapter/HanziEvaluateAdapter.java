/*
 * Binds each row of a handwriting grade screen to a RecyclerView, picking one of nine layouts from
 * each WordGradeData's item type. convert switches on the holder's view type and fills only the
 * views that row type uses. The score bands set by SCORE_NORMAL and SCORE_GOOD choose the colors
 * and grade icons in grade, comment and subtitle rows. Comment rows read the first item in the
 * adapter's data to decide whether passing rows are hidden, so that header row has to come first.
 * setProgress draws a colored, clipped bar for each sub-score.
 */
package com.mitenia.sesame.composition.penBusiness.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.penBusiness.data.WordGradeData;

public class HanziEvaluateAdapter extends BaseMultiItemQuickAdapter<WordGradeData, BaseViewHolder> {
    /**
     * Scores at or above this fall in the top band, so 90 is good and 89 is not.
     */
    public static final int SCORE_GOOD = 90;
    /**
     * Lower bound of the middle band: a score below 75 is in the low band, and 75 through 89 is in
     * the middle band.
     */
    public static final int SCORE_NORMAL = 75;

    /**
     * Passing null starts the adapter with no data. Each addItemType pairs a WordGradeData type
     * with a layout, and some header types share a layout, so convert shows or hides views per
     * type.
     */
    public HanziEvaluateAdapter() {
        super(null);
        addItemType(WordGradeData.HEAD_SIMPLE, R.layout.hwr_evaluate_head_item);
        addItemType(WordGradeData.HEAD_TITLE, R.layout.hwr_evaluate_head_item);
        addItemType(WordGradeData.HEAD_SCORE, R.layout.hwr_evaluate_head_detail_item);
        addItemType(WordGradeData.HEAD_DETAIL, R.layout.hwr_evaluate_head_detail_item);
        addItemType(WordGradeData.CONTENT_GRADE, R.layout.hwr_evaluate_content_grade_item);
        addItemType(WordGradeData.CONTENT_COMMENT, R.layout.hwr_evaluate_content_comment_item);
        addItemType(WordGradeData.CONTENT_EMPTY, R.layout.hwr_evaluate_content_empty_item);
        addItemType(WordGradeData.CONTENT_SUBTITLE, R.layout.hwr_evaluate_content_subtitle_item);
        addItemType(WordGradeData.BOTTOM, R.layout.hwr_evaluate_bottom_item);
    }

    /**
     * Holders are reused between rows of the same type, so visibility is set both ways here. With
     * setGone, true makes a view visible and false makes it gone, which clears any state left by
     * an earlier row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, WordGradeData item) {
        switch (helper.getItemViewType()) {
            case WordGradeData.HEAD_SIMPLE:
                helper.setBackgroundRes(R.id.head_bg, R.mipmap.hwr_simple_head_short_bg);
                // Simple headers have no title at all.
                helper.setGone(R.id.title, false);
                break;
            case WordGradeData.HEAD_TITLE:
                helper.setBackgroundRes(R.id.head_bg, R.mipmap.hwr_title_head_item_bg);
                helper.setText(R.id.title, item.title);
                break;
            case WordGradeData.HEAD_SCORE:
                helper.setText(R.id.title, item.title);
                // The int is turned into text because BaseViewHolder.setText with an int argument
                // would read it as a string resource id.
                helper.setText(R.id.score, item.score + "");
                helper.setGone(R.id.detail, false);

                // Score headers show the switch icon and the only_show label. The switch image
                // follows item.select, and comment rows later read this same select and name from
                // the first data item.
                helper.setGone(R.id.select, true);
                helper.setGone(R.id.only_show, true);
                helper.setImageResource(R.id.select, item.select ? R.mipmap.person_switch_selected_icon : R.mipmap.person_switch_icon);
                helper.setText(R.id.only_show, item.name);
                break;
            case WordGradeData.HEAD_DETAIL:
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.score, item.score + "");
                helper.setText(R.id.whScore, item.whRatioScore + "");
                helper.setText(R.id.slopeScore, item.slopeScore + "");
                // The outline view shows shapeScore and the size-bias view shows biasScore.
                helper.setText(R.id.outlineScore, item.shapeScore + "");
                helper.setText(R.id.sizeBiasScore, item.biasScore + "");
                break;
            case WordGradeData.CONTENT_GRADE:
                helper.setText(R.id.name, item.name)
                        .setText(R.id.score, item.score + "");

                ProgressBar progressBar = helper.getView(R.id.progress);
                int background = Color.parseColor("#F8F8FB");
                progressBar.setBackground(new ColorDrawable(background));

                // Banding example: a score of 60 gets the low-band bar color, the low-band comment
                // color and the bad icon. A score of 80 gets the middle color and an invisible
                // icon. A score of 95 gets the good icon.
                int color = 0;
                if (item.score < SCORE_NORMAL) {
                    color = Color.parseColor("#FF4436");
                    helper.setTextColor(R.id.comment, color);
                    helper.setImageResource(R.id.grade, R.mipmap.hwr_grade_bad);
                } else if (item.score < SCORE_GOOD) {
                    color = Color.parseColor("#F9D95B");
                    helper.setTextColor(R.id.comment, Color.parseColor("#A0A0A0"));
                    helper.setImageResource(R.id.grade, R.drawable.invisible_icon);
                } else {
                    color = Color.parseColor("#BCD479");
                    helper.setTextColor(R.id.comment, Color.parseColor("#A0A0A0"));
                    helper.setImageResource(R.id.grade, R.mipmap.hwr_grade_good);
                }

                // A null or empty tip hides both the comment and the grade icon, so the icon only
                // appears alongside a tip.
                if (TextUtils.isEmpty(item.tip)) {
                    helper.setGone(R.id.comment, false);
                    helper.setGone(R.id.grade, false);
                } else {
                    helper.setGone(R.id.comment, true);
                    helper.setText(R.id.comment, item.tip);
                    helper.setGone(R.id.grade, true);
                }

                // ClipDrawable shows level/10000 of its width, counted from the left. Multiplying
                // by 100 maps a 0–100 score onto that range, so a score of 80 gives level 8000 and
                // fills the left 80% of the bar.
                ClipDrawable d = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                progressBar.setProgressDrawable(d);
                d.setLevel(item.score * 100);
                progressBar.setProgress(item.score);
                break;
            case WordGradeData.CONTENT_COMMENT:
                // Selected comment rows get a highlighted background; all others get a fully
                // transparent one.
                if (item.select) {
                    helper.setBackgroundColor(R.id.brief, Color.parseColor("#FFF3EA"));
                } else {
                    helper.setBackgroundColor(R.id.brief, Color.parseColor("#00000000"));
                }

                // onlyShow is true only when the first data row is selected and its name equals
                // the fixed filter label. In that mode, rows scoring 75 or more collapse their bg
                // view, so a 80 row is hidden and a 70 row is shown.
                boolean onlyShow = (getData().get(0).select && "只显示问题".equals(getData().get(0).name));
                if (onlyShow && item.score >= SCORE_NORMAL) {//显示问题
                    helper.setGone(R.id.bg, false);
                } else {//显示全部
                    helper.setGone(R.id.bg, true);

                    helper.setText(R.id.score, item.score + "");
                    // When expanded, the detail panel shows a bar for each metric.
                    if (item.expand) {//比例 偏移 大小 斜度

                        helper.setGone(R.id.expand, true);

                        // A negative widthScore hides the whole width row. A score of 0 is still
                        // shown.
                        if (item.widthScore >= 0) {
                            helper.setGone(R.id.rl_width, true);
                            helper.setText(R.id.ratioScore, item.widthScore + "");
                            setProgress(helper, R.id.whratio, item.widthScore);
                        } else {
                            helper.setGone(R.id.rl_width, false);
                        }

                        // The same rule applies to heightScore: a negative value hides the height
                        // row.
                        if (item.heightScore >= 0) {

                            helper.setGone(R.id.rl_height, true);
                            helper.setText(R.id.sizeScore, item.heightScore + "");
                            setProgress(helper, R.id.size, item.heightScore);
                        } else {
                            helper.setGone(R.id.rl_height, false);
                        }

                        helper.setText(R.id.biasScore, item.biasScore + "");
                        helper.setText(R.id.slopeScore, item.slopeScore + "");
                        // The arrow points up while the row is expanded and down while it is
                        // collapsed.
                        helper.setImageResource(R.id.eye, R.mipmap.home_up_arrow);
                        setProgress(helper, R.id.slope, item.slopeScore);
                        setProgress(helper, R.id.bias, item.biasScore);
                    } else {
                        helper.setGone(R.id.expand, false);
                        helper.setImageResource(R.id.eye, R.mipmap.home_down_arrow);
                    }

                    TextView textView = helper.getView(R.id.name);
                    // Passing names use the normal weight and a neutral color. Names below 75 use
                    // the low-band color and bold, and only scores of 90 or more show the good
                    // icon.
                    if (item.score >= SCORE_NORMAL) {
                        helper.setTextColor(R.id.name, Color.parseColor("#53535B"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        helper.setImageResource(R.id.grade, item.score >= SCORE_GOOD ? R.mipmap.hwr_grade_good : R.drawable.invisible_icon);
                    } else {
                        helper.setTextColor(R.id.name, Color.parseColor("#FF4436"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        helper.setImageResource(R.id.grade, R.mipmap.hwr_grade_bad);
                    }

                    helper.setText(R.id.name, item.name);
                    // Registers the arrow as a child view, so taps on it reach the adapter's
                    // item-child click listener.
                    helper.addOnClickListener(R.id.eye);
                }
                break;
            // Empty rows have no data to bind.
            case WordGradeData.CONTENT_EMPTY:

                break;
            case WordGradeData.CONTENT_SUBTITLE:
                // A negative score means the row has no score: the flag is hidden and the title
                // uses the neutral color. A score of 0 counts as scored and falls in the low band.
                helper.setGone(R.id.flag, item.score >= 0);

                if (item.score >= SCORE_GOOD) {
                    helper.setImageResource(R.id.flag, R.mipmap.head_good_icon);
                    helper.setTextColor(R.id.title, Color.parseColor("#528F7A"));
                } else if (item.score >= SCORE_NORMAL) {
                    helper.setImageResource(R.id.flag, R.mipmap.head_normal_icon);
                    helper.setTextColor(R.id.title, Color.parseColor("#FEB915"));
                } else if (item.score >= 0) {
                    helper.setImageResource(R.id.flag, R.mipmap.head_bad_icon);
                    helper.setTextColor(R.id.title, Color.parseColor("#FF4436"));
                } else {
                    helper.setTextColor(R.id.title, Color.parseColor("#797986"));
                }

                helper.setText(R.id.title, item.title);
                break;
            case WordGradeData.BOTTOM:
                break;
        }
    }

    /**
     * Draws a sub-score bar with the same bands and clip level as grade rows, for the ProgressBar
     * with the given id. For example, a value of 95 gets the good color and level 9500.
     */
    void setProgress(BaseViewHolder helper, int id, int value) {
        ProgressBar progressBar = helper.getView(id);
        int background = Color.parseColor("#F8F8FB");
        progressBar.setBackground(new ColorDrawable(background));

        int color = 0;
        if (value < SCORE_NORMAL) {
            color = Color.parseColor("#FF4436");
        } else if (value < SCORE_GOOD) {
            color = Color.parseColor("#F9D95B");
        } else {
            color = Color.parseColor("#BCD479");
        }

        ClipDrawable d = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        d.setLevel(value * 100);
        progressBar.setProgress(value);
    }

}
