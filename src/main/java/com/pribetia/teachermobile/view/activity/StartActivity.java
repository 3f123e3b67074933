/*
 * Routes the launch screen to one of three screens, and each route ends by finishing this
 * activity. With no stored server address it opens the school picker before any presenter is
 * created. Otherwise StartPresenter checks a saved flag: when it allows, an automatic login runs
 * and reports back through toMainActivity or showToast, and when it does not, the login screen
 * opens.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.presenter.StartPresenter;
import com.pribetia.teachermobile.view.interface4view.IStartView;

/**
 * 启动页：未选择学校时去选择学校；已登录（登录标志为1）时自动登录进入主页；否则去登录页。
 */
public class StartActivity extends BaseActivity implements IStartView {

    private StartPresenter startPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // 没有服务器地址时不能创建Biz（Retrofit需要baseUrl），先选择学校
        if (PreferencesUtils.getServerUrlBase(this, "").isEmpty()) {
            toActivity(SelectSchoolActivity.class);
            return;
        }
        startPresenter = new StartPresenter(this);
        if (startPresenter.isFlagState(this)) {
            startPresenter.login(this);
        } else {
            toActivity(LoginActivity.class);
        }
    }

    @Override
    public void toMainActivity() {
        toActivity(MainActivity.class);
    }

    /**
     * 自动登录失败：提示原因后去登录页
     */
    @Override
    public void showToast(String s) {
        shortToast(s);
        toActivity(LoginActivity.class);
    }

    /**
     * Finishing right after starting the target means the back key from the target does not return
     * to this launch screen.
     */
    private void toActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }
}
