/*
 * Builds the pages of a three-page guide pager from one shared page layout, and on the last page
 * leads the user into the main activity. The constructor inflates one view per page, and that list
 * sets the page count. For each position, instantiateItem fills the page's three images from
 * parallel resource arrays, chooses which buttons are visible and adds the stored view to the
 * container. destroyItem only detaches the view, so the same instance is added again when its page
 * returns. onClick passes the host context, which must be an Activity, to SkipUtil.
 */
package com.mitenia.sesame.composition.faceBusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.SkipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页适配器
 */
public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private List<View> viewList;
    /**
     * img, mode and bottomIcon are read with the same page index, so each array needs at least as
     * many entries as viewList or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private int[] img = new int[]{
            R.mipmap.guide_icon1,
            R.mipmap.guide_icon2,
            R.mipmap.guide_icon3
    };
    private int[] mode = new int[]{
            R.mipmap.guide_mode_icon1,
            R.mipmap.guide_mode_icon2,
            R.mipmap.guide_mode_icon3
    };
    private int[] bottomIcon = new int[]{
            R.mipmap.guide_bottom_icon1,
            R.mipmap.guide_bottom_icon2,
            R.mipmap.guide_bottom_icon3
    };

    public ViewPagerAdapter(Context context) {
        this.context = context;
        viewList = new ArrayList<>();
        // The page is inflated with a null parent and not attached; the container given to
        // instantiateItem becomes its parent later.
        viewList.add(LayoutInflater.from(context).inflate(R.layout.guide_page_item,null,false));
        viewList.add(LayoutInflater.from(context).inflate(R.layout.guide_page_item,null,false));
        viewList.add(LayoutInflater.from(context).inflate(R.layout.guide_page_item,null,false));
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        ((ImageView)view.findViewById(R.id.ivImg)).setImageResource(img[position]);
        ((ImageView)view.findViewById(R.id.ivMode)).setImageResource(mode[position]);
        ((ImageView)view.findViewById(R.id.ivStep)).setImageResource(bottomIcon[position]);
        // With three pages only position 2 takes this branch, so only the last page shows tvTry
        // and has click listeners; the other pages have their listeners cleared.
        if (position == viewList.size() - 1) {
            view.findViewById(R.id.ivSkip).setVisibility(View.GONE);
            view.findViewById(R.id.tvTry).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ivSkip).setOnClickListener(this);
            view.findViewById(R.id.tvTry).setOnClickListener(this);
        } else {
            view.findViewById(R.id.ivSkip).setVisibility(View.GONE);
            view.findViewById(R.id.tvTry).setVisibility(View.GONE);
            view.findViewById(R.id.ivSkip).setOnClickListener(null);
            view.findViewById(R.id.tvTry).setOnClickListener(null);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public void onClick(View v) {
        // ivSkip calls the two-argument form, and tvTry calls the three-argument form with an
        // extra false.
        switch (v.getId()){
        case R.id.ivSkip:
            SkipUtil.gotoMainActivity((Activity)context,true);
            break;
        case R.id.tvTry:
            SkipUtil.gotoMainActivity((Activity)context,true,false);
            break;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity comparison
        // matches a view to its page.
        return view==object;
    }
}
