/*
 * Account-safety screen that shows whether a phone number and a mail address are bound and sends
 * each row to the matching follow-up screen. On create it binds views, asks the presenter for
 * account info and installs click handlers. The presenter's success callback sets the bound flags,
 * row labels and stored values that those handlers later read. Binding screens are started for a
 * result, and a RESULT_OK return triggers a fresh fetch so the rows show the change.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.AccountSafePresenter;
import com.pribetia.teachermobile.view.interface4view.IAccountSafeView;

/**
 * @description: 账户安全
 */

public class AccountSafeActivity extends BaseActivity implements IAccountSafeView{
    @BindView(R.id.rl_login_psw)
    RelativeLayout rlLoginPsw;
    @BindView(R.id.rl_mobile_binding)
    RelativeLayout rlMobileBinding;
    @BindView(R.id.rl_mail_binding)
    RelativeLayout rlMailBinding;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_mail)
    TextView tvMailNum;//邮箱地址
    @BindView(R.id.tv_change)
    TextView tvPhoneChange;
    @BindView(R.id.tv_change_mail)
    TextView tvMailChange;//用于邮箱解绑变更

    public static final String PHONE_NUM = "phone_num";
    public static final String MAIL_NUM = "mail_num";
    public static final String TYPE = "type";
    /**
     * Values sent under the TYPE extra tell the next screen which flow to run; this screen sends
     * BINDING_MOBILE and BINDING_MAIL.
     */
    public static final int BINDING_MOBILE = 1;
    public static final int BINDING_MAIL   = 2;
    public static final int RESET_PASSWORD = 3;
    public static final int RESET_PASSWORD_MAIL = 4;
    private AccountSafePresenter presenter;
    /**
     * Both flags stay false until the presenter reports otherwise, and the row click handlers
     * branch on them.
     */
    private boolean isMobileBinding = false;//手机是否绑定
    private boolean isMailBinding   = false;//邮箱是否绑定
    private String phoneNum = null;
    private String mailNum  = null;//邮箱地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_safe);
        ButterKnife.bind(this);
        rlMobileBinding.setClickable(false);
        rlMailBinding.setClickable(false);
        getData();
        initEvent();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (phone) and 2 (mail) share this path; only RESULT_OK is checked, and it
        // reloads the account info.
        if(resultCode == RESULT_OK)
        {
            presenter.getAccountSafeInfo(this);
        }
    }

    private void getData()
    {
        // Created in onCreate before any click or result can reach it, so onActivityResult depends
        // on this having run.
        presenter = new AccountSafePresenter(this);
        presenter.getAccountSafeInfo(this);
    }

    private void initEvent()
    {
        rlLoginPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSafeActivity.this,ChangePswActivity.class));
            }
        });
        rlMobileBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound: open the bound-details screen with the current number. Not bound: open
                // the binding screen for a result, so that a successful bind refreshes this page.
                if(isMobileBinding)
                {
                    Intent intent = new Intent(AccountSafeActivity.this,MobileIsBindingedActivity.class);
                    intent.putExtra(PHONE_NUM,phoneNum);
                    intent.putExtra(TYPE,BINDING_MOBILE);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(AccountSafeActivity.this,MobileBindingActivity.class);
                    intent.putExtra(TYPE,BINDING_MOBILE);
                    // phoneNum is still null here unless an earlier fetch returned a phone number.
                    intent.putExtra(PHONE_NUM,phoneNum);
                    startActivityForResult(intent,1);
                }

            }
        });

        rlMailBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMailBinding)
                {
                    Intent intent = new Intent(AccountSafeActivity.this,MobileIsBindingedActivity.class);
                    intent.putExtra(MAIL_NUM,mailNum);
                    intent.putExtra(TYPE,BINDING_MAIL);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
                    // in this task to the front and finishes those above it, instead of stacking
                    // another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                else
                {
                    Intent intent = new Intent(AccountSafeActivity.this,MobileBindingActivity.class);
                    intent.putExtra(TYPE,BINDING_MAIL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,2);
                }

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onGetAccountSafeInfoSuccess(AccountSafeInfoEntity.DataBean dataBean) {
        // Only a flag value of 1 counts as bound; any other value, such as 0, takes the unbound
        // branch, and both branches make the row clickable.
        if(dataBean.getFlagPhoneValidate() == 1)
        {
            isMobileBinding = true;
            rlMobileBinding.setClickable(true);
            tvPhoneChange.setText("更改");
        }
        else
        {
            tvPhoneChange.setText("绑定");
            isMobileBinding = false;
            rlMobileBinding.setClickable(true);
        }
        // The number is shown whether or not it is verified; a null number leaves the previous
        // text and phoneNum unchanged.
        if(dataBean.getMobilePhone() != null)
        {
            tvPhoneNum.setText(""+dataBean.getMobilePhone());
            phoneNum = dataBean.getMobilePhone();
        }
        // Unlike the phone, the mail address is shown and stored only when verified, so an
        // unverified address leaves mailNum and its text at their prior values.
        if(dataBean.getFlagMailValidate() == 1)
        {
            isMailBinding = true;
            rlMailBinding.setClickable(true);
            tvMailChange.setText("更改");
            tvMailNum.setText(""+dataBean.getMail());
            mailNum = dataBean.getMail();
        }
        else
        {
            isMailBinding = false;
            tvMailChange.setText("绑定");
            rlMailBinding.setClickable(true);
        }

    }

    @Override
    public void onFail() {
        // On failure only a short toast is shown, and the flags and rows keep their previous
        // state.
        ToastUtil.shortToast(AccountSafeActivity.this,"获取信息失败");
    }
}
