/*
 * Shows an already bound phone number or mail address and offers to change or unbind it. The
 * "type" extra picks the labels and the image in initView. Both action buttons open
 * ChangePhoneNumEnterPswActivity with that type, and the unbind button adds the UN_BUNDLING flag.
 * The back row just finishes the activity.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;

public class MobileIsBindingedActivity extends BaseActivity{

    /**
     * Extra key telling the next screen that unbinding was chosen; it is only ever put as true.
     */
    public static final String UN_BUNDLING = "un_bundling";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_change_phoneNum)
    Button btnChangePhoneNum;
    @BindView(R.id.btn_unBundling)
    Button btnUnBundling;
    @BindView(R.id.iv_image)
    ImageView ivImage;





    /**
     * phoneNum and mailNum are only used to build the label text.
     */
    private String phoneNum = null;
    private String mailNum = null;
    /**
     * Defaults to 0 when the "type" extra is missing. A value matching no case leaves the layout's
     * default texts shown, and both buttons then do nothing.
     */
    private int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_isbindinged);
        ButterKnife.bind(this);
        // Running initEvent before initView is harmless, because the handlers read type only when
        // clicked, after initView has set it.
        initEvent();
        initView();
    }

    private void initView() {
        Intent intent =getIntent();
        type = intent.getIntExtra("type",0);
        // 1: 手机号, 2: 邮箱
        switch (type) {
            case AccountSafeActivity.BINDING_MOBILE:
                // A missing "phone_num" extra makes the label end in "null", as Java string
                // concatenation does with a null reference.
                phoneNum = intent.getStringExtra("phone_num");
                tvPhoneNum.setText("你的手机号:  " + phoneNum );
                break;
            case AccountSafeActivity.BINDING_MAIL:
                mailNum = intent.getStringExtra("mail_num");
                tvPhoneNum.setText("你的邮箱号:  " + mailNum);
                tvTitle.setText("邮箱绑定");
                tvHint.setText("您的邮箱可以用于找回密码或者登录");
                btnChangePhoneNum.setText("更换邮箱号");
                // Besides the texts, the mail flow swaps the image shown.
                ivImage.setImageResource(R.drawable.img_mail);
                break;
            default:
                break;
        }
    }

    private void initEvent() {
        btnChangePhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before the switch, but it is started only for the two known
                // types.
                Intent intent = new Intent(MobileIsBindingedActivity.this, ChangePhoneNumEnterPswActivity.class);
                switch (type) {
                    case AccountSafeActivity.BINDING_MOBILE:
                        intent.putExtra("type", AccountSafeActivity.BINDING_MOBILE);
                        startActivity(intent);
                        break;
                    case AccountSafeActivity.BINDING_MAIL:
                        intent.putExtra("type", AccountSafeActivity.BINDING_MAIL);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });


        btnUnBundling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same target and type as the change button; only the extra UN_BUNDLING flag
                // differs.
                Intent intent = new Intent(MobileIsBindingedActivity.this, ChangePhoneNumEnterPswActivity.class);
                switch (type) {
                    case AccountSafeActivity.BINDING_MOBILE:
                        intent.putExtra("type", AccountSafeActivity.BINDING_MOBILE);
                        intent.putExtra(UN_BUNDLING,true);
                        startActivity(intent);
                        break;
                    case AccountSafeActivity.BINDING_MAIL:
                        intent.putExtra("type", AccountSafeActivity.BINDING_MAIL);
                        intent.putExtra(UN_BUNDLING,true);
                        startActivity(intent);
                        break;
                    default:
                        break;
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
}
