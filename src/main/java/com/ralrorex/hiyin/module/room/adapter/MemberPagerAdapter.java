/*
 * Pages a ViewPager with one fragment for each string in the interest array, and an empty pager
 * when the array is null. The fragments the pager creates or restores are kept in a SparseArray
 * keyed by position, and the array changes only when the pager adds or destroys a page.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MemberPagerAdapter extends FragmentPagerAdapter {

    private String[] mInterestList;
    private SparseArray<Fragment> fragments;

    public MemberPagerAdapter(FragmentManager fm, String[] interestList) {
        super(fm);
        fragments = new SparseArray<>(getCount());
        this.mInterestList = interestList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    } //实例化时缓存每个 Fragment


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }   //destroyItem 时删除缓存

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mInterestList == null ? 0 : mInterestList.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new Fragment();
        return fragment;
    }

}
