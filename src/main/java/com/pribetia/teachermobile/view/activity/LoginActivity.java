/*
 * Login screen. It fills the account, password and area-account box from saved preferences and the
 * school field from the saved organisation name. Typing in the focused school field sends a search
 * to LoginSearchSchoolPresenter, whose results fill a drop-down list; tapping a result copies its
 * name back into the field. The login button hands the checkbox state to LoginPresenter.
 * LoginPresenter calls back through the ILoginView methods for loading, errors and success, and on
 * success the credentials are saved and MainActivity replaces this screen. The static instance
 * lets finishSelf close this page from outside.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.presenter.LoginPresenter;
import com.pribetia.teachermobile.presenter.LoginSearchSchoolPresenter;
import com.pribetia.teachermobile.view.interface4view.ILoginSearchSchoolView;
import com.pribetia.teachermobile.view.interface4view.ILoginView;
import com.pribetia.teachermobile.widget.LVCircularJump;

import java.util.ArrayList;

/**
 * 登录页：帐号密码登录（可选区域帐号），按名称搜索学校，找回密码和重新选择学校。
 */
public class LoginActivity extends BaseActivity implements ILoginView, ILoginSearchSchoolView {

    /**
     * Set in onCreate and cleared in finishSelf or onDestroy, so finishSelf only ever finishes the
     * page that was opened last.
     */
    private static LoginActivity instance;

    private EditText etSchool;
    private ListView lvSchool;
    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbAreaAccount;
    private Button btnLogin;
    private LVCircularJump lvCircularJump;

    private LoginPresenter loginPresenter;
    private LoginSearchSchoolPresenter searchSchoolPresenter;
    /**
     * Holds only the display names; row positions match schoolList because both are filled from
     * the same list in one pass.
     */
    private ArrayAdapter<String> schoolAdapter;
    /**
     * Replaced as a whole by each successful search; onItemClick reads the tapped row's entry from
     * it by list position.
     */
    private ArrayList<LoginSearchSchoolEntity.DataBean> schoolList = new ArrayList<>();

    /**
     * 关闭已打开的登录页（重新选择学校后会新开一个）
     */
    public static void finishSelf() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        etSchool = (EditText) findViewById(R.id.et_login_school);
        lvSchool = (ListView) findViewById(R.id.lv_login_school);
        etAccount = (EditText) findViewById(R.id.et_login_account);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        cbAreaAccount = (CheckBox) findViewById(R.id.cb_login_area_account);
        btnLogin = (Button) findViewById(R.id.btn_login);
        lvCircularJump = (LVCircularJump) findViewById(R.id.lv_circular_jump);

        loginPresenter = new LoginPresenter(this);
        searchSchoolPresenter = new LoginSearchSchoolPresenter(this);
        schoolAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvSchool.setAdapter(schoolAdapter);
        // Runs before initEvent adds the TextWatcher, so filling in the saved school name does not
        // start a search.
        etSchool.setText(PreferencesUtils.getOrgName(this));
        setAccountMsg();
        initEvent();
    }

    private void initEvent() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so a password made only of
                // spaces passes this check.
                if (getUserName().isEmpty() || getPassword().isEmpty()) {
                    shortToast("请输入帐号和密码");
                    return;
                }
                loginPresenter.login(LoginActivity.this, cbAreaAccount.isChecked());
            }
        });
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by code while the field lacks focus, or a blank query, hides the list
                // instead of searching. The 1 and 20 are passed to getSchoolList unchanged.
                if (etSchool.hasFocus() && s.toString().trim().length() > 0) {
                    searchSchoolPresenter.getSchoolList(LoginActivity.this, s.toString().trim(), 1, 20);
                } else {
                    lvSchool.setVisibility(View.GONE);
                }
            }
        });
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Focus must be dropped before setText, so the afterTextChanged that setText
                // triggers takes the hide branch rather than searching again for the chosen name.
                etSchool.clearFocus();
                etSchool.setText(schoolList.get(position).getOrgName());
                lvSchool.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_login_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3：手机号重置密码，4：邮箱重置密码
                new MaterialDialog.Builder(LoginActivity.this)
                        .title("找回密码")
                        .items("通过手机号找回", "通过邮箱找回")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                Intent intent = new Intent(LoginActivity.this, MobileBindingActivity.class);
                                // The first item (position 0) opens phone reset; any other
                                // position opens mail reset.
                                intent.putExtra("type", position == 0 ? AccountSafeActivity.RESET_PASSWORD : AccountSafeActivity.RESET_PASSWORD_MAIL);
                                startActivity(intent);
                            }
                        }).show();
            }
        });
        findViewById(R.id.tv_login_change_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SelectSchoolActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older LoginActivity destroyed after a newer one was created must not clear the newer
        // one's reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public String getUserName() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Returned untrimmed, so leading or trailing spaces are part of the password sent and
        // saved.
        return etPassword.getText().toString();
    }

    @Override
    public void setAccountMsg() {
        etAccount.setText(PreferencesUtils.getAccount(this));
        etPassword.setText(PreferencesUtils.getPassword(this));
        cbAreaAccount.setChecked(PreferencesUtils.getIsAreaAccount(this));
    }

    @Override
    public void setBtnClickable(boolean isClickable) {
        btnLogin.setClickable(isClickable);
    }

    @Override
    public void showLoading() {
        lvCircularJump.setVisibility(View.VISIBLE);
        lvCircularJump.startAnim();
    }

    @Override
    public void hideLoading() {
        lvCircularJump.stopAnim();
        lvCircularJump.setVisibility(View.GONE);
    }

    /**
     * The presenter stores the account and password; the area-account flag is stored here, from
     * the checkbox state at the time of the call.
     */
    @Override
    public void savetoSP(Context context, String acc, String pwd) {
        loginPresenter.savetoSP(context, acc, pwd);
        PreferencesUtils.setIsAreaAccount(context, cbAreaAccount.isChecked());
    }

    @Override
    public void toMainActivity(User user, String cookie) {
        // Saves what is currently in the fields, not the user or cookie passed in, before handing
        // over to MainActivity.
        savetoSP(this, getUserName(), getPassword());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showFailedError() {
        shortToast("登录失败，请检查网络");
    }

    @Override
    public void showToast(String tip) {
        shortToast(tip);
    }

    @Override
    public void onGetSchoolListSuccess(ArrayList<LoginSearchSchoolEntity.DataBean> list) {
        schoolList = list;
        schoolAdapter.clear();
        for (LoginSearchSchoolEntity.DataBean school : list) {
            schoolAdapter.add(school.getOrgName());
        }
        // An empty result leaves the adapter cleared and hides the list rather than showing an
        // empty drop-down.
        lvSchool.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFail() {
        // A failed search leaves the previous adapter contents in place; only the list is hidden.
        lvSchool.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String errorTip) {
        lvSchool.setVisibility(View.GONE);
        shortToast(errorTip);
    }
}
