/*
 * Asks for the login password before the bound phone number or email is changed or unbound. Two
 * intent extras, the target type and the unbind flag, set the title and button text and later
 * decide what happens once the presenter confirms the password. After confirmation, an unbind goes
 * straight back to the presenter as a second request, while a change opens MobileBindingActivity
 * with the type. Presenter failures come back through either onFail form, and both re-enable the
 * button.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.ChangePhoneNumEnterPswPresenter;
import com.pribetia.teachermobile.view.interface4view.IChangePhoneNumEnterPswView;

/**
 * 更换/解绑手机号或邮箱前核对登录密码（"type" 1 手机号 / 2 邮箱，"un_bundling" 为 true 时解绑）。
 */
public class ChangePhoneNumEnterPswActivity extends BaseActivity implements IChangePhoneNumEnterPswView {

    private TextView tvBack;
    private TextView tvTitle;
    private EditText etPassword;
    private Button btnNext;

    private ChangePhoneNumEnterPswPresenter presenter;
    /**
     * Read from AccountSafeActivity.TYPE and 0 when absent; only BINDING_MOBILE and BINDING_MAIL
     * lead to any action after the check.
     */
    private int type;
    private boolean isUnBundling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_enter_psw);
        Intent intent = getIntent();
        type = intent.getIntExtra(AccountSafeActivity.TYPE, 0);
        isUnBundling = intent.getBooleanExtra(MobileIsBindingedActivity.UN_BUNDLING, false);
        presenter = new ChangePhoneNumEnterPswPresenter(this);
        initView();
        initEvent();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_enter_psw_back);
        tvTitle = (TextView) findViewById(R.id.tv_enter_psw_title);
        etPassword = (EditText) findViewById(R.id.et_enter_psw);
        btnNext = (Button) findViewById(R.id.btn_enter_psw_next);
        // 1: 手机号, 2: 邮箱
        String target = type == AccountSafeActivity.BINDING_MAIL ? "邮箱" : "手机号";
        if (isUnBundling) {
            tvTitle.setText("解绑" + target);
            btnNext.setText("解除绑定");
        } else {
            tvTitle.setText("更换" + target);
        }
    }

    private void initEvent() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is caught here and no request is sent.
                if (etPassword.getText().length() == 0) {
                    ToastUtil.shortToast(ChangePhoneNumEnterPswActivity.this, "请输入密码");
                    return;
                }
                // Disabled so repeated taps cannot send more checks while one is running; onFail
                // and the change branch of checkPswSuccess enable it again.
                btnNext.setEnabled(false);
                presenter.checkPassword(ChangePhoneNumEnterPswActivity.this, etPassword.getText().toString());
            }
        });
    }

    @Override
    public void checkPswSuccess() {
        // During an unbind the button stays disabled through the second request: success leaves
        // the screen and failure arrives in onFail.
        if (isUnBundling) {
            switch (type) {
                case AccountSafeActivity.BINDING_MOBILE:
                    presenter.unBundlingPhone(this);
                    break;
                case AccountSafeActivity.BINDING_MAIL:
                    presenter.unBundlingMail(this);
                    break;
                // Other types send nothing further.
                default:
                    break;
            }
        } else {
            btnNext.setEnabled(true);
            Intent intent = new Intent(this, MobileBindingActivity.class);
            switch (type) {
                case AccountSafeActivity.BINDING_MOBILE:
                    intent.putExtra(AccountSafeActivity.TYPE, AccountSafeActivity.BINDING_MOBILE);
                    // Only the phone case marks the binding screen as a change of an existing
                    // number.
                    intent.putExtra("change_phone", true);
                    startActivity(intent);
                    break;
                case AccountSafeActivity.BINDING_MAIL:
                    intent.putExtra(AccountSafeActivity.TYPE, AccountSafeActivity.BINDING_MAIL);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解绑成功，回到账号安全界面（关闭其上的界面并重新加载）
     */
    @Override
    public void unBundlingSuccess() {
        ToastUtil.shortToast(this, "解绑成功");
        Intent intent = new Intent(this, AccountSafeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFail() {
        btnNext.setEnabled(true);
        ToastUtil.shortToast(this, "请求失败，请稍后再试");
    }

    @Override
    public void onFail(String errorMsg) {
        btnNext.setEnabled(true);
        ToastUtil.shortToast(this, errorMsg);
    }
}
