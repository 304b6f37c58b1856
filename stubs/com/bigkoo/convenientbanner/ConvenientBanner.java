// Stands in for Android-ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): a pager of
// banner pages that turns to the next page by itself while turning is on.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding a plain ViewPager with one page per list item, each built and filled by a
 * fresh holder from the creator. While turning is on, a posted task advances one page every 3000
 * ms, jumping from the last page back to the first without animation. A touch down pauses the
 * turning, and lifting the finger restarts the full delay.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private static final long TURNING_TIME = 3000;

    private final ViewPager pager;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener itemClickListener;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (turning && count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, TURNING_TIME);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one page per item of list, each made by a holder from creator. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> list) {
        this.creator = creator;
        data = list != null ? list : new ArrayList<T>();
        pager.setAdapter(new BannerAdapter());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** Starts turning the pages every three seconds. */
    public ConvenientBanner<T> startTurning() {
        removeCallbacks(turnTask);
        turning = true;
        postDelayed(turnTask, TURNING_TIME);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pages hold still while a finger is on them.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if (turning
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, TURNING_TIME);
        }
        return super.dispatchTouchEvent(event);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
