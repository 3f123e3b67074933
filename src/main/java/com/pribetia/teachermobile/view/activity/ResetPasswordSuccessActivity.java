/*
 * Screen shown after a password reset. Its button, the back key and both onFail callbacks all go
 * through toLoginActivity, which brings LoginActivity back with CLEAR_TOP and closes this screen.
 * loginSuccess instead opens MainActivity the same way.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.ResetPasswordSuccessPresenter;
import com.pribetia.teachermobile.view.interface4view.IResetPasswordSuccessView;

/**
 * 重置密码成功页：提示密码已重置，引导用新密码重新登录。
 */
public class ResetPasswordSuccessActivity extends BaseActivity implements IResetPasswordSuccessView {

    private Button btnLogin;

    /**
     * Its login() re-uses the account and password saved in preferences, which a reset does not
     * update, so the screen sends the teacher to the login page to type the new password.
     */
    private ResetPasswordSuccessPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_success);
        presenter = new ResetPasswordSuccessPresenter(this);
        btnLogin = (Button) findViewById(R.id.btn_reset_success_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
    }

    /**
     * 回到登录页，并关闭重置密码流程中的界面
     */
    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP finishes the reset-flow activities that sit above an existing LoginActivity in
        // the task, so back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键同样回到登录页，不再回到重置密码页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toLoginActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loginSuccess() {
        // CLEAR_TOP here clears everything above a MainActivity already in the task before this
        // screen closes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(this, "登录失败，请重新登录");
        // Each failure shows its message and then falls back to the manual login page.
        toLoginActivity();
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtil.shortToast(this, errorMsg);
        toLoginActivity();
    }
}
