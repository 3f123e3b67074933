/*
 * Supplies two course list pages, published and unpublished, to a ViewPager along with their tab
 * titles. Both fragments are built once in the constructor. getItem returns the same instance for
 * an index instead of creating a new one, and the titles are read from the matching array.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.view.fragment.PublishedCourseFragment;
import com.pribetia.teachermobile.view.fragment.UnPublishedCourseFragment;

/**
 * 老师发布的课程 适配器
 */

public class CourseFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private static int COUNT = 2;

    /**
     * Title i belongs to fragments[i]: 0 is published and 1 is unpublished.
     */
    private String[] titles = {"已发布", "未发布"};
    private TeachConfig mConfig;
    private Fragment[] fragments = new Fragment[COUNT];

    /**
     * 构造函数
     *
     * @param fm
     * @param context
     */
    public CourseFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        PublishedCourseFragment publishedCourseFragment = PublishedCourseFragment.newInstance();
        UnPublishedCourseFragment unPublisedCourseFragment = UnPublishedCourseFragment.newInstance();
        fragments[0] = publishedCourseFragment;
        fragments[1] = unPublisedCourseFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException; getCount keeps the
        // pager within that range.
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

    /**
     * 设置参数
     *
     * @param config
     */
    public void setTeachConfig(TeachConfig config) {
        this.mConfig = config;
    }
}
