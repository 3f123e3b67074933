/*
 * Shows the offline media screen: two tabs (cached and unfinished) backed by fragments in a
 * NoScrollViewPager, plus total and free storage sizes. The edit label's own text is the mode
 * flag. edit() switches it between EDIT and CANCEL, locks or unlocks paging, shows or hides a
 * shadow and posts an AudioPageEditEventBus carrying the new mode and the current tab. While the
 * label reads CANCEL, the back key leaves edit mode instead of closing the screen. onCreate binds
 * the views before initView and initEvent because both use the injected fields.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.OfflineVideoPageAdapter;
import com.pribetia.teachermobile.bean.AudioPageEditEventBus;
import com.pribetia.teachermobile.common.MemorySpaceUtils;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.view.fragment.OfflineVideoHaveDownloadFragment;
import com.pribetia.teachermobile.view.fragment.OfflineVideoUnDownloadFragment;
import com.pribetia.teachermobile.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineVideoActivity extends BaseFragmentActivity {

    /**
     * 编辑true   取消状态
     */
    public static final String CANCEL = "取消";

    /**
     * false  编辑状态
     */
    public static final String EDIT = "编辑";

    public static final String DE_SELECT_ALL = "取消全选";

    public static final String SELECT_ALL = "全选";

    public static final String HAVE_DOWNLOAD = "已缓存";

    public static final String UN_DOWNLOAD = "未完成";




    private List<Fragment> fragmentList;
    private List<String> titleList;
    private OfflineVideoPageAdapter offlineVideoPageAdapter;
    private int currentTabState= 0;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tl_offline_video)
    TabLayout tlOfflineVideo;
    @BindView(R.id.vp_offline_video)
    NoScrollViewPager vpOfflineVideo;                                                //是否可以滚动
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * 阴影view
     */
    @BindView(R.id.v_shadow)
    View vShadow;

    @BindView(R.id.tv_total_memory)
    TextView tvTotalMemory;

    @BindView(R.id.tv_surplus_memory)
    TextView tvSurplusMemory;

    /**
     * Page indices that follow the order of fragmentList in initView: 0 is the downloaded fragment
     * and 1 the unfinished one. Reordering the adds in initView changes what these indices point
     * to.
     */
    public static final int HAVE_DOWNLOAD_POSITION=0;

    public static final int UN_DOWNLOAD_POSITION=1;

    public static final String TYPE="type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_video);
        // Binding must come before initView and initEvent, because the annotated fields are null
        // until it runs.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Edit mode exists only as the label text, so a label reading CANCEL means back should
            // leave edit mode. super is skipped in that case, so the activity is not finished.
            if(tvEdit.getText().toString().equals(CANCEL)){
                edit();
                result = false;
            }else{
                result =  super.onKeyDown(keyCode, event);
            }
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void edit(){
        // Any other label text, such as CANCEL, takes the else branch and leaves edit mode.
        if(tvEdit.getText().toString().equals(EDIT)){
            tvEdit.setText(CANCEL);
            // Paging stays locked for as long as edit mode lasts, and the shadow is shown for the
            // same span. Both are undone together in the else branch.
            vpOfflineVideo.setNoScroll(true);
            vShadow.setVisibility(View.VISIBLE);
            // The event carries true for entering edit mode and the visible page index, 0 or 1 as
            // in the position constants, so receivers can tell which tab is being edited.
            EventBus.getDefault().post(new AudioPageEditEventBus(true,vpOfflineVideo.getCurrentItem()));
        }else{
            tvEdit.setText(EDIT);
            vpOfflineVideo.setNoScroll(false);
            vShadow.setVisibility(View.GONE);
            EventBus.getDefault().post(new AudioPageEditEventBus(false,vpOfflineVideo.getCurrentItem()));
        }
    }



    private void initView() {
        fragmentList=new ArrayList<Fragment>();
        fragmentList.add(OfflineVideoHaveDownloadFragment.newInstance("video"));
        fragmentList.add(OfflineVideoUnDownloadFragment.newInstance("audio"));


        titleList=new ArrayList<String>();
        titleList.add(HAVE_DOWNLOAD);
        titleList.add(UN_DOWNLOAD);
        // Titles and fragments are added in the same order, so HAVE_DOWNLOAD goes with the
        // downloaded fragment. setupWithViewPager then builds the tabs from the pager's adapter.
        offlineVideoPageAdapter=new OfflineVideoPageAdapter(getSupportFragmentManager(),fragmentList,titleList);
        vpOfflineVideo.setAdapter(offlineVideoPageAdapter);
        tlOfflineVideo.setupWithViewPager(vpOfflineVideo);

        // Both storage sizes are read and formatted in one try block. Any exception is printed and
        // swallowed, and a label not yet set keeps its layout text, so the screen still opens.
        try {
            tvTotalMemory.setText(OfflineVideoDownloadUtils.convertFileSize(MemorySpaceUtils.getSDTotalSize()));
            tvSurplusMemory.setText(OfflineVideoDownloadUtils.convertFileSize(MemorySpaceUtils.getSdAvaliableSize()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
