/*
 * Feeds a ViewPager from a fixed set of FragmentPagerItems while reporting a page count that may
 * be larger, so positions wrap around the items. Each position is reduced modulo pages.size():
 * with 3 items and an mCount of 300, position 4 creates and titles item 1. Created fragments are
 * kept under their wrapped index as weak references, which getPage reads without holding the
 * fragments in memory.
 */
package com.rendalix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class CustomFragmentPagerItemAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by the wrapped index, so two positions with the same remainder share one slot and the
     * later one overwrites it.
     */
    private final SparseArrayCompat<WeakReference<android.support.v4.app.Fragment>> holder;
    private final FragmentPagerItems pages;
    private final int mCount;

    public CustomFragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages, int mCount) {
        super(fm);
        this.pages = pages;
        this.mCount = mCount;
        this.holder = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return getPagerItem(position % pages.size()).instantiate(pages.getContext(), position % pages.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object instance = super.instantiateItem(container, position);
        if (instance instanceof android.support.v4.app.Fragment) {
            holder.put(position % pages.size(), new WeakReference<>((android.support.v4.app.Fragment) instance));
        }
        return instance;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final WeakReference<android.support.v4.app.Fragment> reference = holder.get(position % pages.size());
        // The slot is removed only when the stored fragment is this one, which keeps a slot that a
        // later position with the same remainder has already taken over.
        if (reference != null && reference.get() == object) {
            holder.remove(position % pages.size());
        }
        super.destroyItem(container, position % pages.size(), object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Expects a wrapped index from 0 to pages.size() - 1, since the holder has no other keys;
     * returns null when nothing is stored there or the fragment has been collected.
     */
    public android.support.v4.app.Fragment getPage(int position) {
        final WeakReference<android.support.v4.app.Fragment> reference = holder.get(position);
        return (reference != null) ? reference.get() : null;
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pages.get(position % pages.size());
    }
}
