/*
 * Points history screen with two tabs: a ViewPager holds the two record fragments, and TabLayout
 * builds its tabs from the adapter's page titles. The back text view simply finishes the activity.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.view.fragment.MyPointGetRecordFragment;
import com.pribetia.teachermobile.view.fragment.MyPointUseRecordFragment;

/**
 * 积分记录：获取记录 / 使用记录两个标签页。
 */
public class MyPointRecordPointActivity extends BaseFragmentActivity {

    /**
     * Indexed by the same page position as the fragments array, so both arrays must keep the same
     * length and order.
     */
    private static final String[] TITLES = {"获取记录", "使用记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoint_record_point);
        findViewById(R.id.tv_point_record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 顺序与 TITLES 一致
        final Fragment[] fragments = {MyPointGetRecordFragment.newInstance(), MyPointUseRecordFragment.newInstance()};
        ViewPager vpRecord = (ViewPager) findViewById(R.id.vp_point_record);
        // The fragments are created once in onCreate, and getItem hands back those same instances
        // for position 0 or 1.
        vpRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tlRecord = (TabLayout) findViewById(R.id.tl_point_record);
        // Called after setAdapter, so the tabs are created from getCount and getPageTitle.
        tlRecord.setupWithViewPager(vpRecord);
    }
}
