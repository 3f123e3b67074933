/*
 * Lets a user set a new password for the user and organization codes passed in by the previous
 * screen. Butter Knife fills the view fields, the save button checks both inputs locally, and only
 * input that passes goes to ResetPswPresenter. The presenter's results come back through the
 * IResetPasswordView overrides: success opens the success screen, and failure shows a toast.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.ResetPswPresenter;
import com.pribetia.teachermobile.view.interface4view.IResetPasswordView;

/**
 * 重置密码页面
 */

public class ResetPasswordActivity extends BaseActivity implements IResetPasswordView{
    @BindView(R.id.et_NewPsw)
    EditText etNewPsw;
    @BindView(R.id.et_makeSureNewPsw)
    EditText etMakeSureNewPsw;
    @BindView(R.id.btn_save_password)
    Button btnSavePsw;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private String userCode;
    private String orgCode;
    private ResetPswPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must come before initEvent, because it fills btnSavePsw and rlBack, which get listeners
        // there.
        ButterKnife.bind(this);
        getIntentFromActivity();
        initEvent();
    }

    //得到上一个界面传过来的usercode和orgcode
    private void getIntentFromActivity() {
        // The presenter is created here and receives this activity as its view.
        presenter = new ResetPswPresenter(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and null is then passed on to the
        // presenter unchanged.
        userCode = intent.getStringExtra("userCode");
        orgCode = intent.getStringExtra("orgCode");
    }

    //初始化界面监听事件
    private void initEvent() {
        //按下保存密码，修改密码
        btnSavePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果密码正确，就修改密码；否则不修改密码
                if (isPswTrue()) {
                    // Sends the confirmation field; after isPswTrue passes, its text equals the
                    // new password.
                    presenter.resetPassword(ResetPasswordActivity.this, userCode, orgCode, etMakeSureNewPsw.getText().toString());
                }
            }
        });
        //返回
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //新密码是否可设立
    private boolean isPswTrue() {
        //判断密码长度是否在6-20位
        if (etNewPsw.getText().length() > 20 || etNewPsw.getText().length() < 6
                || etNewPsw.getText().length() > 20 || etNewPsw.getText().length() < 6
                || etMakeSureNewPsw.getText().length() > 20 || etMakeSureNewPsw.getText().length() < 6) {
            ToastUtil.shortToast(this, "密码只能为6-16位的字母、数字或符号！");
        }
        //判断密码中是否有空格
        else if (etNewPsw.getText().toString().contains(" ") || etMakeSureNewPsw.getText().toString().contains(" ") || etNewPsw.getText().toString().contains(" ")) {
            ToastUtil.shortToast(this, "禁止输入空格");
        } //判断输入的两次密码是否一致
        else if (!etNewPsw.getText().toString().equals(etMakeSureNewPsw.getText().toString())) {
            ToastUtil.shortToast(this, "两次密码不一致");
        } else {
            return true;
        }
        return false;
    }

    //更改密码成功
    @Override
    public void onResetSuccess() {
        // Starts the success screen without finishing this one.
        Intent intent = new Intent(this,ResetPasswordSuccessActivity.class);
        startActivity(intent);
    }
    //失败时提示信息
    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this,msg);
    }

    /**
     * Overload with no message from the presenter, so a fixed connection-failure text is shown.
     */
    @Override
    public void onFail() {
        ToastUtil.shortToast(this,"连接失败，请稍后再试");
    }
}
