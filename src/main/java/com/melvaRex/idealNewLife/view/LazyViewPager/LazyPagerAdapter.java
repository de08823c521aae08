package com.melvaRex.idealNewLife.view.LazyViewPager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Lazy을 사용할때 사용하는 PagerAdapter, 사용하려면 이 Adapter을 상속하여야 합니다
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {
    // 페이지 위치가 key, item이 value가 됨
    public SparseArray<T> items = new SparseArray<>();

    /**
     * 이 위치에 해당하는 item이 있는지 확인
     * @return true:있음    false:없음
     */
    public boolean hasItem(int position) {
        // Absent keys and null values both count as no item.
        return items.get(position) != null;
    }

    /**
     *
     * 이 위치에 해당하는 item을 생성
     */
    public abstract T createItem(ViewGroup obj, int postion);

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs on every setPrimaryItem call, so createItem may be asked for the same position many
        // times.
        createItem(container,position);
    }
}
