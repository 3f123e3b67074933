/*
 * Shows the app's version name on an about screen whose back control finishes the activity.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.PhoneMsgUtils;

/**
 * 关于我们：显示应用名称和版本名。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.tv_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);
        // The version text is set once in onCreate and is not refreshed while the screen stays
        // open.
        tvVersion.setText(PhoneMsgUtils.getVersionName(this));
    }
}
