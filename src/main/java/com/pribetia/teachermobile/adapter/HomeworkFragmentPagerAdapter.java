/*
 * Serves a fixed three-tab pager. The three fragments are created once in the constructor, and
 * getItem hands back that same instance for its position instead of building a new one. titles and
 * fragments are parallel arrays indexed 0 to 2, so adding a tab needs an entry in both and a
 * larger COUNT.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribetia.teachermobile.view.fragment.HomeworkAllFragment;
import com.pribetia.teachermobile.view.fragment.NeedReadHomeworkFragment;
import com.pribetia.teachermobile.view.fragment.UnPublishHomeworkFragment;

/**
 * 老师布置的作业 适配器（全部 / 未发布 / 待批阅）
 */

public class HomeworkFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private static int COUNT = 3;

    private String[] titles = {"全部", "未发布", "待批阅"};
    private Fragment[] fragments = new Fragment[COUNT];

    /**
     * 构造函数
     *
     * @param fm
     * @param context
     */
    public HomeworkFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments[0] = HomeworkAllFragment.newInstance();
        fragments[1] = UnPublishHomeworkFragment.newInstance();
        fragments[2] = NeedReadHomeworkFragment.newInstance();
    }

    /**
     * FragmentPagerAdapter asks for a position only when it has no fragment there yet. A position
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
