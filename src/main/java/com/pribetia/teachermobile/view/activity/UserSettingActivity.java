/*
 * Fills the settings screen from stored values and reacts to taps. onCreate binds views, fills
 * them in initView and only then installs listeners in initEvent, so restoring the saved switch
 * state does not pass through the switch listener. Confirming the clear-cache dialog empties the
 * cache and reruns initView so the size text updates. Back leaves with RESULT_CANCELED, two rows
 * open other screens, and toggling the switch saves the choice to preferences.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ClearCache;
import com.pribetia.teachermobile.common.PhoneMsgUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Settings screen: cache size and clearing, the version name, an about page, the change-password
 * screen and the mobile-data download switch.
 */
public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_setting_cache)
    TextView tvCache;
    @BindView(R.id.rl_cleanCache)
    RelativeLayout rlCleanCache;
    @BindView(R.id.rl_changePsw)
    RelativeLayout rlChangePsw;
    @BindView(R.id.rl_aboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.sb_use_4g_download)
    SwitchButton sbUse4gDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // A failure while measuring the cache is printed and leaves the size text unchanged, so
        // the version and switch are still set.
        try {
            tvCache.setText(ClearCache.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersionName.setText(PhoneMsgUtils.versionName(this));
        sbUse4gDownload.setChecked(PreferencesUtils.getAllow4GDownload(this));
    }


    public void initEvent() {
        //返回键
        rlBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The caller gets RESULT_CANCELED along with the intent that started this screen.
                Intent data = getIntent();
                Bundle bundle = new Bundle();
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });

        //清理缓存
        rlCleanCache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //弹出对话框，确认是否清理缓存
                MaterialDialog dialog = new MaterialDialog.Builder(UserSettingActivity.this)
                        .title("提示")
                        .content("确定要清理缓存吗？")
                        .positiveColorRes(R.color.col_blue)
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                // Runs only on the positive button; dismissing the dialog leaves
                                // the cache alone.
                                clearCache();

                            }
                        })
                        .widgetColorRes(R.color.col_item_touch)
                        .show();

            }
        });


        rlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(UserSettingActivity.this, AboutUsActivity.class);
                UserSettingActivity.this.startActivity(intent);
            }
        });

        rlChangePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserSettingActivity.this, ChangePswActivity.class));
            }
        });

        sbUse4gDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 设置是否允许使用移动数据下载的状态保存到本地
                PreferencesUtils.setAllow4GDownload(UserSettingActivity.this, b);
                Log.e("是否使用移动数据下载", "onCheckedChanged: " + b);
            }
        });
    }

    private void clearCache() {
        // Rerunning initView refreshes the size text; it also re-applies the saved switch value,
        // which already matches the switch.
        ClearCache.clearAllCache(UserSettingActivity.this);
        initView();
    }
}
