/*
 * Static help screen: it shows its layout and closes when the back control is tapped, with no
 * other state or logic.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.View;

import com.pribetia.teachermobile.R;

/**
 * 帮助：静态的使用说明页。
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.tv_help_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
