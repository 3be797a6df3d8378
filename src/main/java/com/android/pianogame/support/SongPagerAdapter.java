/*
 * A ViewPager adapter that builds each page fresh: it inflates one layout per position, lets the
 * subclass fill it through bindItem, adds it to the container and returns the root view as the
 * pager's key. setItems swaps the list and calls notifyDataSetChanged, and since getItemPosition
 * always returns POSITION_NONE, every live page is destroyed and built again.
 */
package com.android.pianogame.support;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page of the layout per item, each bound by bindItem. A null list counts as empty.
 */
public abstract class SongPagerAdapter<T, B extends ViewDataBinding> extends PagerAdapter {
    private final int layout;
    private List<T> items;

    public SongPagerAdapter(int layout, List<T> items) {
        this.layout = layout;
        this.items = items;
    }

    public abstract void bindItem(B binding, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), layout, container, false);
        // items is read without a null check; a null list gives getCount 0, so the pager has no
        // position to ask for.
        bindItem(binding, items.get(position), position);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebind every page, so new best scores show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
