/*
 * Fills the home tab's sections from server lists: a picture banner, the daily picks, the pupil's
 * recent compositions, the daily lesson and a ranked match list. Each builder clears its container
 * first, so calling one again replaces its rows instead of appending. Rows for picks, compositions
 * and lessons share the home_list_item layout through addItem; taps open detail screens through
 * SkipUtil with a Bundle carrying the item's id.
 */
package com.mitenia.sesame.composition.homeBusiness;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.SkipUtil;
import com.mitenia.sesame.composition.databinding.MatchItemViewBinding;
import com.mitenia.sesame.composition.homeBusiness.data.MatchData;
import com.mitenia.sesame.composition.materialBusiness.data.TopicData;
import com.mitenia.sesame.composition.myBusiness.activity.MyCompositionDetailActivity;
import com.mitenia.sesame.composition.myBusiness.data.CommonCompositionData;
import com.mitenia.sesame.composition.writingBusiness.data.VideoDataWrap;

import java.util.Collections;
import java.util.List;

/**
 * Builds the home tab's sections from the server's lists.
 */
public class Tab1Helper {
    /** The banner's picture urls; null until they arrive. */
    public List<String> bannerList;
    /**
     * The list last given to createEverySelectView, kept even when it is null or empty.
     */
    public List<TopicData.TopNcourseList.DoclistBean> mEverySelectDatas;

    /** One local picture until the banner's pictures arrive. */
    public void setDefaultBanner(ConvenientBanner banner) {
        // The single empty url makes BannerHolder show only the bundled default picture.
        banner.setPages(BannerHolder::new, Collections.singletonList(""));
    }

    public void setBanner(List<String> list, ConvenientBanner banner, Activity activity) {
        // The list is kept even if null or empty, but then the banner's pages are left as they
        // were, so the default page stays.
        bannerList = list;
        if (list != null && !list.isEmpty()) {
            banner.setPages(BannerHolder::new, list);
        }
    }

    /** The every-day selection: a tap opens the sample composition. */
    public void createEverySelectView(List<TopicData.TopNcourseList.DoclistBean> list, RelativeLayout layout,
                                      LinearLayout llEveryDaySelect, Activity activity) {
        mEverySelectDatas = list;
        llEveryDaySelect.removeAllViews();
        // The section is hidden for both null and empty lists; the loop is skipped only for null,
        // and an empty list simply adds no rows.
        layout.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        if (list == null) {
            return;
        }
        for (TopicData.TopNcourseList.DoclistBean bean : list) {
            // The label joins subcategory, level and length with two spaces, then the 字 suffix.
            // Star is a string in tenths of a star: "35" parses to 35 and gives a rating of 3.5; a
            // non-integer string throws NumberFormatException.
            View view = addItem(llEveryDaySelect, bean.getTitle(),
                    bean.getSubcate() + "  " + bean.getLevel() + "  " + bean.getInfolen() + "字",
                    Integer.parseInt(bean.getStar()) / 10f);
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Only the pick's docid is passed on, under the key the material detail screen
                // reads.
                bundle.putString("to_material_detail_activity_docid", bean.getDocid());
                SkipUtil.gotoMaterDetailActivity(activity, bundle);
            });
        }
    }

    /** The pupil's latest three compositions: a tap opens the composition. */
    public void createMyCompositionView(List<CommonCompositionData> list, RelativeLayout layout, ImageView ivEmpty,
                                        LinearLayout llMyComposition, Activity activity) {
        // Unlike the other sections this one is always shown; an empty list shows the empty image
        // in place of the rows.
        layout.setVisibility(View.VISIBLE);
        llMyComposition.removeAllViews();
        boolean empty = list == null || list.isEmpty();
        ivEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        llMyComposition.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // At most the first three entries are shown: a list of five gives subList(0, 3), a list of
        // two gives subList(0, 2).
        for (CommonCompositionData data : list.subList(0, Math.min(3, list.size()))) {
            // star is an int in tenths, so 42 gives a rating of 4.2.
            View view = addItem(llMyComposition, data.name, data.label1 + "  " + data.label2 + "  " + data.time, data.star / 10f);
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The composition's tid is the only data the detail screen receives.
                bundle.putInt("intent_extra_task_id", data.tid);
                SkipUtil.gotoCommonActivity(activity, MyCompositionDetailActivity.class, bundle);
            });
        }
    }

    /**
     * Shows at most one row for the daily lesson, with its subcategory and level text and a rating
     * of 0; the row gets no click listener.
     */
    public void createDailyLessonView(VideoDataWrap data, RelativeLayout layout, LinearLayout llDailyLesson, Activity activity) {
        llDailyLesson.removeAllViews();
        layout.setVisibility(data == null ? View.GONE : View.VISIBLE);
        if (data != null) {
            addItem(llDailyLesson, data.getSubcate(), data.getLevelDesc(), 0);
        }
    }

    /**
     * One row per entry, ranked as listed. The row and its vote count (zanNum) carry the entry as
     * tag and go to listener.
     */
    public void createMatchLayout(LinearLayout parent, List<MatchData.MatchInfo> list, View.OnClickListener listener,
                                  Activity activity) {
        parent.removeAllViews();
        // The list must not be null. Rank numbers follow list order starting at 1, so the third
        // entry shows 3.
        for (int i = 0; i < list.size(); i++) {
            MatchData.MatchInfo info = list.get(i);
            // Inflating with attachToParent true adds each row to parent straight away, which is
            // why the binding is never added by hand.
            MatchItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.match_item_view,
                    parent, true);
            binding.tvRank.setText(String.valueOf(i + 1));
            binding.tvTitle.setText(info.title);
            binding.tvName.setText(info.name);
            binding.zanNum.setText(info.vote);
            // Both the row and the vote count carry the same MatchInfo as tag and share one
            // listener, so the listener must tell them apart by the clicked view, for example by
            // its id, and read the entry from its tag.
            binding.getRoot().setTag(info);
            binding.zanNum.setTag(info);
            binding.getRoot().setOnClickListener(listener);
            binding.zanNum.setOnClickListener(listener);
        }
    }

    /**
     * Inflating with attachToParent false returns the item view itself rather than the parent, so
     * it can be returned for the caller to add a click listener, and it is then added by hand.
     */
    private View addItem(LinearLayout parent, String title, String label, float star) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tvContent)).setText(title);
        ((TextView) view.findViewById(R.id.tv_label1)).setText(label);
        ((BaseRatingBar) view.findViewById(R.id.rating)).setRating(star);
        parent.addView(view);
        return view;
    }

    /**
     * One holder serves one banner page: createView builds the ImageView and keeps it, and
     * UpdateUI later fills that same view.
     */
    private static class BannerHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            // The default picture is set first so a reused page never shows a stale image while
            // Glide loads, and an empty url keeps just the default; a null url would throw at
            // isEmpty.
            imageView.setImageResource(R.mipmap.home_banner_default);
            if (!url.isEmpty()) {
                Glide.with(context).load(url).placeholder(R.mipmap.home_banner_default).into(imageView);
            }
        }
    }
}
