/*
 * Pager over caller-supplied fragments and titles, keeping both of the caller's list objects. The
 * page count follows fragmentList alone, so titleList must be at least as long, otherwise
 * getPageTitle throws IndexOutOfBoundsException for the extra pages.
 */
package com.pribetia.teachermobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 离线视频 已缓存/未完成 页面适配器，页面和标题按传入列表的顺序一一对应
 */
public class OfflineVideoPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public OfflineVideoPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
