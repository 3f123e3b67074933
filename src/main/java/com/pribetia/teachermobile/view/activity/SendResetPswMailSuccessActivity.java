/*
 * Confirms that a reset mail was sent to the address passed as the
 * MobileBindingActivity.MAIL_ADDRESS extra, and lets the user resend it. Pressing resend disables
 * the button and calls the presenter. A success callback starts a 60-second CountDownTimer that
 * shows the seconds left and re-enables the button when it ends. A failure callback re-enables the
 * button at once. The timer is built in onCreate and cancelled in onDestroy.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.SendResetPswMailSuccessPresenter;
import com.pribetia.teachermobile.view.interface4view.ISendResetPswMailSuccessView;

/**
 * 重置密码邮件已发送：显示邮箱地址（"mailAddress"），可重新发送。
 */
public class SendResetPswMailSuccessActivity extends BaseActivity implements ISendResetPswMailSuccessView {

    private TextView tvBack;
    private TextView tvMailAddress;
    private Button btnResend;

    private SendResetPswMailSuccessPresenter presenter;
    private String mailAddress;
    /**
     * 重新发送后 60 秒内不能再发
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_reset_psw_mail_success);
        mailAddress = getIntent().getStringExtra(MobileBindingActivity.MAIL_ADDRESS);
        presenter = new SendResetPswMailSuccessPresenter(this);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // timer is always set, because initEvent runs in onCreate; cancelling stops later ticks
        // from touching the views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_send_mail_back);
        tvMailAddress = (TextView) findViewById(R.id.tv_send_mail_address);
        btnResend = (Button) findViewById(R.id.btn_send_mail_resend);
        tvMailAddress.setText(mailAddress);
    }

    private void initEvent() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request, so repeated taps cannot send several mails; one of
                // the callbacks below or the timer enables it again.
                btnResend.setEnabled(false);
                presenter.sendMail(SendResetPswMailSuccessActivity.this, mailAddress);
            }
        });
        // 60000 ms in total with a tick every 1000 ms; the timer is only built here, and
        // sendMailSuccess starts it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 42500 ms left shows 42.
                btnResend.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                btnResend.setText("重新发送");
                btnResend.setEnabled(true);
            }
        };
    }

    @Override
    public void sendMailSuccess() {
        ToastUtil.shortToast(this, "邮件发送成功");
        // The button stays disabled while the countdown runs; onFinish enables it again.
        timer.start();
    }

    @Override
    public void onFail() {
        // On failure no countdown is started, so the user can retry at once.
        btnResend.setEnabled(true);
        ToastUtil.shortToast(this, "请求失败，请稍后再试");
    }

    @Override
    public void onFail(String errorMsg) {
        btnResend.setEnabled(true);
        ToastUtil.shortToast(this, errorMsg);
    }
}
