/*
 * Change-password screen: the user enters the current password and the new one twice, and tapping
 * save validates the input locally before handing the current and new values to
 * ChangePasswordPresenter. The presenter is built with this activity as its IChangePasswordView,
 * so the loading bar, success and failure methods below are the callbacks it can drive. Views come
 * from Butter Knife, so every listener must be attached after ButterKnife.bind in onCreate.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.ChangePasswordPresenter;
import com.pribetia.teachermobile.view.interface4view.IChangePasswordView;

/**
 * 修改密码Activity
 */
public class ChangePswActivity extends BaseActivity implements IChangePasswordView {

    @BindView(R.id.rl_changePsw_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_changePsw_save)
    TextView tvSave;
    @BindView(R.id.rl_loading_bar)
    RelativeLayout rlLoadingBar;
    @BindView(R.id.et_OriginalPsw)
    EditText etOriginalPsw;
    @BindView(R.id.et_NewPsw)
    EditText etNewPsw;
    @BindView(R.id.et_makeSureNewPsw)
    EditText etMakeSureNewPsw;
    @BindView(R.id.iv_index_loading)
    ImageView ivLoading;

    /**
     * Built during field initialisation, before onCreate, so the presenter holds this activity
     * before any view is bound.
     */
    private ChangePasswordPresenter presenter = new ChangePasswordPresenter(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Must come before initEvent, which dereferences tvSave and rlBack.
        ButterKnife.bind(this);
        initEvent();
    }

    public void initEvent() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Invalid input stops here; isPswTrue has already shown the reason.
                if (isPswTrue()) {
                    // The confirmation text is sent as the new password; isPswTrue has just
                    // required it to equal etNewPsw.
                    presenter.changePassword(ChangePswActivity.this,
                            etOriginalPsw.getText().toString(), etMakeSureNewPsw.getText().toString());
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePswActivity.this.finish();
            }
        });
    }

    /**
     * Runs its checks in order and stops at the first failure, showing only that toast; returns
     * true only when every check passes.
     */
    private boolean isPswTrue() {
        boolean flag = false;
        // Accepts lengths 6 to 20 inclusive in all three fields, so a 5-character entry is
        // rejected here while a 20-character one passes.
        if (etOriginalPsw.getText().length() > 20 || etOriginalPsw.getText().length() < 6 ||
                etNewPsw.getText().length() > 20 || etNewPsw.getText().length() < 6 ||
                etMakeSureNewPsw.getText().length() > 20 || etMakeSureNewPsw.getText().length() < 6) {
            ToastUtil.shortToast(this, "密码只能为6-16位的字母、数字或符号！");
        } else if (etOriginalPsw.getText().toString().contains(" ") || etMakeSureNewPsw.getText().toString().contains(" ") ||
                etNewPsw.getText().toString().contains(" ")) {
            ToastUtil.shortToast(this, "禁止输入空格");
        } else if (!etNewPsw.getText().toString().equals(etMakeSureNewPsw.getText().toString())) {
            ToastUtil.shortToast(this, "两次密码不一致");
        } else if (etOriginalPsw.getText().toString().equals(etMakeSureNewPsw.getText().toString())) {
            ToastUtil.shortToast(this, "新密码不能与旧密码相同");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Success shows a toast and closes the screen.
     */
    public void onSuccess() {
        ToastUtil.shortToast(this, "密码修改成功");
        finish();
    }

    /**
     * Failure without a message only shows a short toast and leaves the screen open.
     */
    public void onFail() {
        ToastUtil.shortToast(this, "请求失败");
    }

    /**
     * A failure with a message shows that text in a dialog with one confirm button that just
     * dismisses it.
     */
    public void onFail(String response) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(response)
                .positiveColorRes(R.color.col_blue)
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .widgetColorRes(R.color.col_item_touch)
                .show();
    }

    /**
     * Loads the rotation animation each call and sets a linear interpolator so the spinner turns
     * at a constant speed.
     */
    public void showLoadingBar() {
        Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
        rlLoadingBar.setVisibility(View.VISIBLE);
        // ivLoading is null-checked here, but hideLoadingBar calls it without a check.
        if (ivLoading != null) {
            ivLoading.startAnimation(loadingAnim);
        }
    }

    public void hideLoadingBar() {
        ivLoading.clearAnimation();
        rlLoadingBar.setVisibility(View.GONE);
    }
}
