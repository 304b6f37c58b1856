/*
 * Feeds a ViewPager with one SyncExerciseFragment per grade in the list, passing each the grade
 * plus the room id and name; the same grade string is the tab title. FragmentStatePagerAdapter
 * drops and restores fragments as pages leave view, so getItem can be called again for the same
 * position.
 */
package com.mitenia.sesame.composition.classBusiness.adt;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitenia.sesame.composition.classBusiness.frg.SyncExerciseFragment;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.penBusiness.data.GradeData;

import java.util.List;

public class SyncExercisePagerAdapter  extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so count and titles read it live; a change to the list needs
     * notifyDataSetChanged to reach the pager.
     */
    private List<GradeData> mList;
    private String mRoomId;
    private String mRoomName;

    public SyncExercisePagerAdapter(FragmentManager fm, List<GradeData> list, String roomId, String roomName) {
        super(fm);
        mList = list;
        mRoomId = roomId;
        mRoomName = roomName;
    }

    @Override
    public Fragment getItem(int position) {
        DLog.e("ViewPagerAdapter","创建fragmetn");
        // Called when the pager needs a fragment for a position, and returns a new instance each
        // time.
        return SyncExerciseFragment.newInstance(mList.get(position).grade, mRoomId, mRoomName);
    }

    @Override
    public int getCount() {

        // The page count equals the list size, so an empty list gives no pages.
        return mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).grade;
    }
}
