/*
 * Supplies fragments to a ViewPager from a list the caller provides. FragmentStatePagerAdapter
 * saves a page's state and removes its fragment when the page leaves the pager's range. The
 * overrides only log the position and then call the superclass.
 */
package com.callatro.stb.elinkcast.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.orhanobut.logger.Logger;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, so the count and pages follow later changes to the caller's list. The
     * pager only notices those changes after notifyDataSetChanged. The list must not be null,
     * because getCount reads its size.
     */
    private List<Fragment> data;

    public TabFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.d("TabFragmentPagerAdapter--destroyItem position="+position);
        // The superclass removes the fragment and saves its state. Showing that position again
        // calls getItem once more.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.d("TabFragmentPagerAdapter--getItem position="+position);
        // Returns the same fragment object each time for a position. The superclass calls this
        // only when it holds no live fragment for that position.
        return data.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.d("TabFragmentPagerAdapter--instantiateItem position="+position);
        return super.instantiateItem(container, position);
    }
}
