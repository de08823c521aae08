/*
 * Extends ViewPager so a LazyPagerAdapter builds a neighbouring page only once the user has
 * dragged far enough toward it. onPageScrolled compares the scroll offset with initOffset, default
 * 0.5, and calls createItem between startUpdate and finishUpdate. The adapter's setPrimaryItem
 * also calls createItem for each page that becomes primary. Other adapter types are shown
 * normally, with no lazy creation.
 */
package com.melvaRex.idealNewLife.view.LazyViewPager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvaRex.idealNewLife.R;

public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    private LazyPagerAdapter lazyAdapter;

    private float initOffset = 0.5f;

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (lazyAdapter != null) {
            // position equals the current item while dragging forward; e.g. current page 2 at
            // offset 0.6 reaches 0.5, so page 3 is created if the adapter's sparse array holds an
            // entry for it.
            if (getCurrentItem() == position){
                if (positionOffset >= initOffset) {
                    int nextItem = position + 1;
                    if (lazyAdapter.hasItem(nextItem)) {
                        lazyAdapter.startUpdate(this);
                        lazyAdapter.createItem(this, nextItem);
                        lazyAdapter.finishUpdate(this);
                    }
                }
            } else {
                // Dragging back, position is the page being revealed, so the measure is 1 -
                // offset: current page 2, position 1, offset 0.3 gives 0.7 ≥ 0.5 and page 1 is
                // created.
                if (getCurrentItem() > position) {
                    if ((1 - positionOffset) >= initOffset) {
                        if (lazyAdapter.hasItem(position)) {
                            lazyAdapter.startUpdate(this);
                            lazyAdapter.createItem(this, position);
                            lazyAdapter.finishUpdate(this);
                        }
                    }
                }
            }
        }

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // lazyAdapter stays null for adapters that are not LazyPagerAdapter, which turns off the
        // lazy logic in onPageScrolled.
        lazyAdapter = (adapter!=null && adapter instanceof LazyPagerAdapter)?((LazyPagerAdapter)adapter):null;
    }

    /**
     * 设置初始化下一页的偏移百分比
     */
    public void setInitLazyItemOffset(float offset){
        // Values outside (0, 1] are ignored and the previous offset is kept.
        if (offset > 0.0f && offset <= 1.0f){
            initOffset = offset;
        }
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        setInitLazyItemOffset(typedArray.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset,0.5f));
        typedArray.recycle();
    }
}
