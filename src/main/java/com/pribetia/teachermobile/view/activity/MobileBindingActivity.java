/*
 * Drives one screen that serves four flows, chosen by the "type" extra: binding a phone number,
 * binding a mail address, resetting a password by phone and resetting it by mail. onCreate binds
 * the views. initView then adapts the titles, input types and visible rows to the type, and
 * initEvent wires the click handlers and builds a 60-second countdown. Clicks validate the input
 * and call MobileBindingPresenter, which reports back through the IMobileBindingView callbacks.
 * These start the countdown, show errors and restore clickability, or open the next activity. The
 * type field is read again at every click, tick and callback.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.CheckMailAddressUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.MobileBindingPresenter;
import com.pribetia.teachermobile.view.interface4view.IMobileBindingView;

public class MobileBindingActivity extends BaseActivity implements IMobileBindingView {

    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_binding_phone_num_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.ll_get_verification_code)
    LinearLayout llGetVerificationCode;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_verification_code)
    RelativeLayout rlVerificationCode;

    /**
     * Extra keys put on the intents that open ResetPasswordActivity and
     * SendResetPswMailSuccessActivity.
     */
    public static final String USER_CODE = "userCode";
    public static final String ORG_CODE = "orgCode";
    public static final String MAIL_ADDRESS = "mailAddress";

    /**
     * Built in initEvent and started only from success callbacks. It stays null until initEvent
     * runs, which is why onDestroy checks it.
     */
    CountDownTimer timer;

    private MobileBindingPresenter presenter;
    /**
     * Only affects the title, and only in the BINDING_MOBILE branch.
     */
    private boolean isChangePhoneNum = false;
    /**
     * Flow selector taken from the "type" extra; it defaults to 0 when the extra is absent.
     */
    private int type = 0;
    private String phoneNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_binding);
        // Binding must come before initView and initEvent, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        presenter = new MobileBindingPresenter(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isChangePhoneNum = intent.getBooleanExtra("change_phone", false);

        // 1: 绑定手机号, 2: 绑定邮箱, 3: 手机号重置密码, 4: 邮箱重置密码
        switch (type) {
            case AccountSafeActivity.BINDING_MOBILE:
                if (isChangePhoneNum) {
                    tvTitle.setText("更换手机号");
                }
                // The number passed in is prefilled, so a change of number starts from the current
                // one.
                phoneNum = intent.getStringExtra("phone_num");
                etPhoneNum.setText(phoneNum);
                break;
            // Mail binding needs no code entry. The code row and the hint are hidden, and the
            // complete button itself sends the mail.
            case AccountSafeActivity.BINDING_MAIL:
                tvTitle.setText("邮箱绑定");
                btnComplete.setText("发送验证邮件");
                tvPhoneNum.setText("新邮箱");
                etPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                rlVerificationCode.setVisibility(View.GONE);
                llHint.setVisibility(View.GONE);
                break;
            case AccountSafeActivity.RESET_PASSWORD:
                tvTitle.setText("重置密码");
                llHint.setVisibility(View.GONE);
                break;
            // This case has no break, so control falls into default, which only breaks; the
            // behavior is the same as with a break.
            case AccountSafeActivity.RESET_PASSWORD_MAIL:
                tvTitle.setText("重置密码");
                tvPhoneNum.setText("邮箱");
                etPhoneNum.setHint(R.string.str_mail_hint);
                etPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                rlVerificationCode.setVisibility(View.GONE);
                llHint.setVisibility(View.GONE);
            default:
                break;
        }
    }

    private void initEvent() {
        llGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flow shares this check: the code button accepts only input of exactly 11
                // characters, and the content is not otherwise checked here.
                if (etPhoneNum.getText().length() != 11) {
                    ToastUtil.shortToast(MobileBindingActivity.this, "请输入正确的手机号");
                } else {
                    switch (type) {
                        // For a password reset, the number is first checked for existence; the
                        // code itself is requested later, from phoneNumIsExist.
                        case AccountSafeActivity.RESET_PASSWORD:
                            presenter.checkIsPhoneNumExist(MobileBindingActivity.this, etPhoneNum.getText().toString());
                            break;
                        default:
                            // The button is disabled and greyed before the request so it cannot be
                            // tapped twice. Either onFail or the timer's onFinish re-enables it.
                            llGetVerificationCode.setClickable(false);
                            tvSendTime.setTextColor(getResources().getColor(R.color.col_res_grey));
                            presenter.getVerificationCode(MobileBindingActivity.this, etPhoneNum.getText().toString());
                            break;
                    }
                }
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case AccountSafeActivity.BINDING_MOBILE:
                        // Needs an 11-character number and a non-empty code. Anything else shows
                        // the same generic toast.
                        if (etPhoneNum.getText().length() == 11 && etVerificationCode.getText().length() != 0) {
                            presenter.bindingMobile(MobileBindingActivity.this, etPhoneNum.getText().toString(),
                                    etVerificationCode.getText().toString());
                        } else {
                            ToastUtil.shortToast(MobileBindingActivity.this, "请正确填写");
                        }
                        break;
                    case AccountSafeActivity.BINDING_MAIL:
                        if (CheckMailAddressUtils.isEmail(etPhoneNum.getText().toString())) {
                            // Greyed and disabled while the mail is sent. onFail or onFinish
                            // restore the original background and clickability.
                            btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_button_light_gray));
                            presenter.bindingMail(MobileBindingActivity.this, etPhoneNum.getText().toString());
                            btnComplete.setClickable(false);
                        } else {
                            ToastUtil.shortToast(MobileBindingActivity.this, "请正确填写邮箱");
                        }
                        break;
                    case AccountSafeActivity.RESET_PASSWORD:
                        if (etVerificationCode.getText().length() == 0) {
                            ToastUtil.shortToast(MobileBindingActivity.this, "请输入验证码");
                        } else {
                            // The number is not length-checked on this path; that check happens
                            // only on the code button.
                            presenter.checkVerificationCode(MobileBindingActivity.this, etPhoneNum.getText().toString()
                                    , etVerificationCode.getText().toString());
                        }
                        break;
                    case AccountSafeActivity.RESET_PASSWORD_MAIL:
                        if (CheckMailAddressUtils.isEmail(etPhoneNum.getText().toString())) {
                            // A passing check arrives in checkMailSuccess, which sends the reset
                            // mail as a second request.
                            presenter.checkMail(MobileBindingActivity.this, etPhoneNum.getText().toString());
                        } else {
                            ToastUtil.shortToast(MobileBindingActivity.this, "请正确填写邮箱");
                        }
                        break;
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Runs for 60 seconds with one tick per second. The label shows whole seconds by integer
        // division, so 59,990 ms remaining reads as 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // RESET_PASSWORD_MAIL has no branch here, so ticks leave the views unchanged in
                // that flow.
                switch (type){
                    case AccountSafeActivity.RESET_PASSWORD:
                        tvSendTime.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        break;
                    case AccountSafeActivity.BINDING_MOBILE:
                        tvSendTime.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        break;
                    case AccountSafeActivity.BINDING_MAIL:
                        btnComplete.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        break;
                }
            }

            @Override
            public void onFinish() {
                switch (type){
                    case AccountSafeActivity.BINDING_MOBILE:
                        tvSendTime.setText("获取验证码");
                        tvSendTime.setTextColor(getResources().getColor(R.color.col_blue));
                        llGetVerificationCode.setClickable(true);
                        break;
                    case AccountSafeActivity.RESET_PASSWORD:
                        tvSendTime.setText("获取验证码");
                        tvSendTime.setTextColor(getResources().getColor(R.color.col_blue));
                        llGetVerificationCode.setClickable(true);
                        break;
                    case AccountSafeActivity.BINDING_MAIL:
                        btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_login_button));
                        btnComplete.setText("重新发送");
                        btnComplete.setClickable(true);
                        break;
                }

            }
        };
    }


    @Override
    public void onSuccess() {
        timer.start();
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(MobileBindingActivity.this, "请求失败，请稍后再试");
        llGetVerificationCode.setClickable(true);
        tvSendTime.setTextColor(getResources().getColor(R.color.col_blue));
        btnComplete.setClickable(true);
        if (type == AccountSafeActivity.BINDING_MAIL) {
            btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_login_button));
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(MobileBindingActivity.this, msg);
        llGetVerificationCode.setClickable(true);
        tvSendTime.setTextColor(getResources().getColor(R.color.col_blue));
        btnComplete.setClickable(true);
        if (type == AccountSafeActivity.BINDING_MAIL) {
            btnComplete.setBackground(getResources().getDrawable(R.drawable.shape_login_button));
        }
    }

    @Override
    public void onBindingSuccess() {
        ToastUtil.shortToast(MobileBindingActivity.this, "绑定成功");
        goBack();
    }

    @Override
    public void onBindingMailSuccess() {
        timer.start();
        ToastUtil.shortToast(MobileBindingActivity.this, "邮件发送成功");
    }

    @Override
    public void phoneNumIsExist() {
        llGetVerificationCode.setClickable(false);
        tvSendTime.setTextColor(getResources().getColor(R.color.col_res_grey));
        presenter.sendVerificationCode(MobileBindingActivity.this, etPhoneNum.getText().toString());
    }

    @Override
    public void phoneNumNotExist(String msg) {
        ToastUtil.shortToast(MobileBindingActivity.this, msg);
    }

    @Override
    public void checkVerificationCodeSuccess(String userCode, String orgCode) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra(USER_CODE, userCode);
        intent.putExtra(ORG_CODE, orgCode);
        startActivity(intent);
    }

    @Override
    public void checkMailSuccess() {
        // The address is read again from the field, so any edit made after the check is the one
        // used for sending.
        presenter.sendMail(this,etPhoneNum.getText().toString());
    }

    @Override
    public void sendMailSuccess() {
        Intent intent = new Intent(this,SendResetPswMailSuccessActivity.class);
        intent.putExtra(MAIL_ADDRESS,etPhoneNum.getText().toString());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs goBack, just as the back arrow does, and returning true consumes the
        // event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void goBack() {
        // Reset flows simply close this screen, while binding flows return to AccountSafeActivity
        // with RESULT_OK.
        switch (type) {
            case AccountSafeActivity.RESET_PASSWORD:
                finish();
                break;

            case AccountSafeActivity.RESET_PASSWORD_MAIL:
                finish();
                break;

            default:
                // With FLAG_ACTIVITY_CLEAR_TOP, if AccountSafeActivity is already in the task, the
                // activities above it, this one included, are closed instead of a new copy being
                // stacked.
                Intent intent = new Intent(MobileBindingActivity.this, AccountSafeActivity.class);
                // 回到账号安全界面，并关闭其上的界面
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK);
                startActivity(intent);
                break;
        }
    }
}
