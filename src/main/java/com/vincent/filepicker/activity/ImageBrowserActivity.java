/*
 * Pages through every image from the media store query and lets the user add images to, or remove
 * them from, a selection list that arrives and leaves through Intent extras. The page listener and
 * the checkbox share mCurrentIndex. showCurrent updates it, the counter and the checkbox on each
 * page change. selectCurrent applies a checkbox tap to mSelectedList and will not grow it past
 * mMaxNumber.
 */
package com.vincent.filepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.R;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览本地图片（FileFilter.getImages 的列表），从 ImageBrowserInitIndex 开始左右滑动，勾选框选中或取消
 * 当前图片（已选最多 MaxNumber 张）；"完成"以 ResultBrowserImage 返回已选列表，返回键不改变选择。
 */
public class ImageBrowserActivity extends AppCompatActivity {

    private int mMaxNumber;
    private int mCurrentIndex;
    private ArrayList<ImageFile> mSelectedList;
    private List<ImageFile> mList = new ArrayList<>();

    private ViewPager vpImage;
    private TextView tvIndex;
    private CheckBox cbSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        mMaxNumber = getIntent().getIntExtra("MaxNumber", 9);
        mCurrentIndex = getIntent().getIntExtra("ImageBrowserInitIndex", 0);
        // Matching against mList uses BaseFile.equals, which compares paths, so unparceled entries
        // still match the freshly loaded files even though they are different objects.
        mSelectedList = getIntent().getParcelableArrayListExtra("ImageBrowserSelectedList");

        vpImage = (ViewPager) findViewById(R.id.vp_image);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        cbSelect = (CheckBox) findViewById(R.id.cb_select);
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent(position);
            }
        });
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCurrent(cbSelect.isChecked());
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("ResultBrowserImage", mSelectedList);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        FileFilter.getImages(this, new FilterResultCallback<ImageFile>() {
            @Override
            public void onResult(List<Directory<ImageFile>> directories) {
                // Cleared first so that a repeated delivery of the query result replaces the list
                // rather than appending to it.
                mList.clear();
                for (Directory<ImageFile> directory : directories) {
                    mList.addAll(directory.getFiles());
                }
                vpImage.setAdapter(new ImagePagerAdapter());
                // Clamps the start index into range: with 5 images a start of 7 becomes 4, and
                // with no images min gives -1 and max lifts it to 0.
                int index = Math.max(0, Math.min(mCurrentIndex, mList.size() - 1));
                vpImage.setCurrentItem(index, false);
                // Called directly because setCurrentItem fires no page-change event when the index
                // is already current, as with index 0 on a new adapter.
                showCurrent(index);
            }
        });
    }

    private void showCurrent(int position) {
        mCurrentIndex = position;
        // Shows a 1-based counter: position 2 of 10 images reads 3/10.
        tvIndex.setText(mList.isEmpty() ? "0/0" : (position + 1) + "/" + mList.size());
        cbSelect.setChecked(!mList.isEmpty() && mSelectedList.contains(mList.get(position)));
    }

    private void selectCurrent(boolean select) {
        if (mList.isEmpty()) {
            cbSelect.setChecked(false);
            return;
        }
        ImageFile file = mList.get(mCurrentIndex);
        if (!select) {
            mSelectedList.remove(file);
        } else if (mSelectedList.size() >= mMaxNumber) {
            cbSelect.setChecked(false);
            Toast.makeText(this, "最多只能选择" + mMaxNumber + "个", Toast.LENGTH_SHORT).show();
        } else {
            // Sets the flag on the file object so that it travels with the file when the list is
            // parceled back.
            file.setSelected(true);
            mSelectedList.add(file);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageBrowserActivity.this);
            // Each page gets a new ImageView that Glide fills from the file path; destroyItem
            // removes it again when the pager drops the page.
            Glide.with(ImageBrowserActivity.this).load(new File(mList.get(position).getPath())).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
