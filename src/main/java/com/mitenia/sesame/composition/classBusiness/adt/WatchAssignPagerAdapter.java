/*
 * Pages a ViewPager through a caller-supplied list of fragments, and each page position indexes
 * straight into that list.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 查看练习的两页：学生任务和题目要求。
 */
public class WatchAssignPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mList;

    public WatchAssignPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // The list is kept by reference, so the caller's order is the page order.
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
