/*
 * Lets a teacher search for a school, pick one, and configure the app for that school before going
 * on to login. Searches go through SearchPlatformPresenter, which reports back through the
 * ISelectSchoolView methods that fill the list and show or hide the loading animation. Confirming
 * a school runs a fixed chain: downloadSettingJson saves the school's config to preferences and to
 * settings.js, checkLocalHtmlFiles unpacks the bundled web files when they are newer, and
 * checkUpdateFromServer either finishes straight away or hands the work to UpdateUtils. Finishing,
 * whether direct or through a ZipFinishCheckEvent on the EventBus, dismisses the progress dialog
 * and opens LoginActivity. The materialDialog field is the one progress dialog shared by all of
 * these steps.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.SearchPlatformAdapter;
import com.pribetia.teachermobile.bean.eventbus.ZipFinishCheckEvent;
import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;
import com.pribetia.teachermobile.common.ClearCache;
import com.pribetia.teachermobile.common.ClearWebViewCacheUtils;
import com.pribetia.teachermobile.common.DownloadUtil;
import com.pribetia.teachermobile.common.FileUtils;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.UnzipUtil;
import com.pribetia.teachermobile.common.UpdateUtils;
import com.pribetia.teachermobile.presenter.SearchPlatformPresenter;
import com.pribetia.teachermobile.view.interface4view.ISelectSchoolView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSchoolActivity extends BaseActivity implements ISelectSchoolView {

    @BindView(R.id.et_search_keyword)
    EditText etSearch;
    @BindView(R.id.rl_search_clear_keyword)
    RelativeLayout rlClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.lv_school_items)
    LoadMoreListView lvSchoolItems;
    @BindView(R.id.lv_circular_jump)
    LVCircularJump lvCircularJump;

    /**
     * Each step of the configuration chain replaces this field with a new progress dialog.
     * onSettingFail, finishZipCheck and onFinishZipCheck dismiss whichever dialog it holds at that
     * moment.
     */
    private MaterialDialog materialDialog;
    /**
     * Created while the activity is being constructed on the main thread, so the runnables posted
     * to it run on the main thread, even when the download callbacks that post them do not.
     */
    private Handler mHandler = new Handler();
    private SearchPlatformPresenter searchPlatformPresenter;
    private SearchPlatformAdapter platformAdapter;
    private UpdateUtils updateUtils;
    /**
     * Set to the most recently clicked list item; the "去登录" button reads it when the button is
     * pressed, not when the dialog is built.
     */
    private SearchPlatformEntity.PlatformEntity platformEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_platform);

        // Registered here and unregistered in onDestroy, so onFinishZipCheck receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Must follow setContentView so the views exist, and must precede initView and initEvent,
        // which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The presenter gets this activity as its ISelectSchoolView, and its results come back
        // through refreshPlatformList and onFail.
        searchPlatformPresenter = new SearchPlatformPresenter(this);
        // The list starts empty until the first search result arrives.
        platformAdapter = new SearchPlatformAdapter(this, new ArrayList<>());
        lvSchoolItems.setAdapter(platformAdapter);

    }


    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the search box holds at least one
                // character.
                if (s.length() > 0) {
                    rlClear.setVisibility(View.VISIBLE);
                } else {
                    rlClear.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 搜索点击
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, but returning true consumes
                // every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input made only of whitespace is ignored, but the untrimmed text is what
                    // gets sent: " abc " passes the check and is searched as " abc ".
                    if (etSearch.getText().toString().trim().length() > 0) {
                        searchPlatformPresenter.getPlatformList(etSearch.getText().toString());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return true;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().toString().trim().length() > 0) {
                    searchPlatformPresenter.getPlatformList(etSearch.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        lvSchoolItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is asked for the item, which is cast to a PlatformEntity and stored
                // in the field for the dialog callbacks.
                platformEntity = (SearchPlatformEntity.PlatformEntity) parent.getAdapter().getItem(position);
                // A flagActivated of 0 only shows a notice whose confirm callback is empty; any
                // other value offers to configure the chosen school.
                if (platformEntity.getFlagActivated() == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialDialog.Builder(SelectSchoolActivity.this)
                                    .title("提示")
                                    .titleColor(getResources().getColor(R.color.col_text_gray))
                                    .content("该学校尚未激活,请确认")
                                    .contentColor(getResources().getColor(R.color.col_text_black))
                                    .positiveText("确认")
                                    .positiveColor(getResources().getColor(R.color.col_blue))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                        }
                                    }).show();
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialDialog.Builder(SelectSchoolActivity.this)
                                    .title("已选择")
                                    .titleColor(getResources().getColor(R.color.col_text_gray))
                                    .content(platformEntity.getPlatformName())
                                    .contentColor(getResources().getColor(R.color.col_text_black))
                                    .negativeText("重新选择")
                                    .negativeColor(getResources().getColor(R.color.col_text_gray))
                                    .positiveText("去登录")
                                    .positiveColor(getResources().getColor(R.color.col_blue))
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                        }
                                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Starts the configuration chain for the selected school.
                                    downloadSettingJson(platformEntity);
                                }
                            }).show();
                        }
                    });
                }
            }
        });

        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also hides this button through the TextWatcher above.
                etSearch.setText("");
            }
        });

    }

    /**
     * Shows a progress dialog, downloads the school's server config file into the app's files
     * directory, and on success copies its values into preferences and into
     * www/teacher/settings.js before moving to checkLocalHtmlFiles. Every failure path ends in
     * onSettingFail.
     */
    private void downloadSettingJson(SearchPlatformEntity.PlatformEntity platformEntity) {
        materialDialog = new MaterialDialog.Builder(this).title("提示").content("加载中，请稍后").progress(true, 0).show();

        final String destPath = getFilesDir() + "/" + "server_config.json";
        File fileJson = new File(destPath);
        // 如果json文件存在删除，重新下载一份
        if (fileJson.exists()) {
            fileJson.delete();
        }
        // A null or empty URL fails at once; onSettingFail also dismisses the dialog shown above.
        if (platformEntity.getServiceFileUrl() == null || platformEntity.getServiceFileUrl().equals("")) {
            shortToast("配置文件路径无效");
            onSettingFail();
            return;
        }
        DownloadUtil downloadUtil = new DownloadUtil(
                platformEntity.getServiceFileUrl().trim(),
                destPath, 1, this);

        downloadUtil.download(
                new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        //初始化参数
                        File file = new File(destPath);
                        String jsonString = FileUtils.getStringFromFile(file);

                        L.d(jsonString);

                        try {
                            // Both a malformed file and a missing file end up in the JSONException
                            // branch.
                            JSONObject configJson = new JSONObject(jsonString);
                            if (configJson != null) {
                                /**
                                 * 运行中设置url
                                 */
                                if (configJson.has("serverUrlBase")) {
                                    PreferencesUtils.setServerUrlBase(SelectSchoolActivity.this, configJson.getString("serverUrlBase"));
                                }
                                if (configJson.has("serverUrlDocPlayer")) {
                                    PreferencesUtils.setServerUrlDocPlayer(SelectSchoolActivity.this, configJson.getString("serverUrlDocPlayer"));
                                }
                                if (configJson.has("serverUrlUploaded")) {
                                    PreferencesUtils.setServerUrlUploaded(SelectSchoolActivity.this, configJson.getString("serverUrlUploaded"));
                                }
                                if (configJson.has("serverUrlVideoPlayerAndImg")) {
                                    PreferencesUtils.setServerUrlVideoAndImg(SelectSchoolActivity.this, configJson.getString("serverUrlVideoPlayerAndImg"));
                                }

                                // These five values come from the selected list item, not from the
                                // JSON, and are always stored.
                                PreferencesUtils.setJsonPath(SelectSchoolActivity.this, platformEntity.getAphoneUpdateFile4t());
                                PreferencesUtils.setApkPath(SelectSchoolActivity.this, platformEntity.getAphonePackage4t());
                                PreferencesUtils.setPlatformCode(SelectSchoolActivity.this, platformEntity.getPlatformCode());
                                PreferencesUtils.setServerConfigUrl(SelectSchoolActivity.this, platformEntity.getServiceFileUrl());
                                PreferencesUtils.setResShareLevel(SelectSchoolActivity.this, platformEntity.getDeployLevel());
                                Log.d("设置访问后台的环境地址", "setServerUrlBase: " + PreferencesUtils.getServerUrlBase(SelectSchoolActivity.this, ""));

                                // The H5 version and zip paths are stored only as a pair; if
                                // either key is missing, both are cleared to "", which later makes
                                // checkUpdateFromServer skip the server check.
                                if (configJson.has("aphoneH5Version4t") && configJson.has("aphoneH5Zip4t")) {
                                    PreferencesUtils.setWebVersionPath4t(SelectSchoolActivity.this, configJson.getString("aphoneH5Version4t"));
                                    PreferencesUtils.setWebZipPath4t(SelectSchoolActivity.this, configJson.getString("aphoneH5Zip4t"));
                                } else {
                                    PreferencesUtils.setWebVersionPath4t(SelectSchoolActivity.this, "");
                                    PreferencesUtils.setWebZipPath4t(SelectSchoolActivity.this, "");
                                }


                                String settingFolderPath = SelectSchoolActivity.this.getFilesDir() + "/www/teacher";
                                File settingFolder = new File(settingFolderPath);
                                if (!settingFolder.exists()) {
                                    settingFolder.mkdirs();
                                }

                                File settingFile = new File(settingFolder, "/settings.js");
                                // The whole config is exposed to the web pages as a script; for
                                // example {"serverUrlBase":"x"} becomes
                                // window.settings={"serverUrlBase":"x"};
                                String settingStr = "window.settings=" + configJson.toString() + ";";
                                if (!settingFile.exists()) {
                                    settingFile.createNewFile();
                                }
                                // FileOutputStream overwrites any earlier settings.js, so the file
                                // always matches the newly selected school.
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(settingFile));
                                bos.write(settingStr.getBytes());
                                bos.close();

                                materialDialog.dismiss();
                                // Resetting the stored zip version to 0 makes checkLocalHtmlFiles
                                // unpack the bundled web files again for this school whenever the
                                // asset versionCode is above 0. For example, with versionCode 3,
                                // the check 0 < 3 passes and the files are unpacked.
                                PreferencesUtils.setWebZipVersionCode(SelectSchoolActivity.this, 0);
                                checkLocalHtmlFiles();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onSettingFail();
                        } catch (IOException e) {
                            e.printStackTrace();
                            onSettingFail();
                        }
                    }

                    @Override
                    public void onFail() {
                        L.e("download fail");
                        onSettingFail();
                    }
                });
    }


    /**
     * Posted through mHandler so that the dismiss and the toast run on the main thread, whichever
     * thread calls this.
     */
    private void onSettingFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (materialDialog != null && materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                shortToast("未配置成功，请重新选择学校");
            }
        });
    }


    /**
     * Clears the WebView cache and other caches, closes any existing LoginActivity through its
     * static finishSelf, and then starts a new LoginActivity and closes this screen, so the login
     * page loads with the new school's settings.
     */
    private void toLoginActivity() {
        // 每次回到登陆界面，清理Webview缓存
        ClearWebViewCacheUtils.clearWebViewCache(this);
        ClearCache.clearAllCache(this);
        LoginActivity.finishSelf();
        Intent intent = new Intent(SelectSchoolActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void refreshPlatformList(List<SearchPlatformEntity.PlatformEntity> platformEntityList) {
        // Replaces the list contents with the presenter's latest search result.
        platformAdapter.onDataChanged(platformEntityList);
    }

    @Override
    public void onFail(String errorMsg) {
        shortToast(errorMsg);
    }

    @Override
    public void startLoadingView() {
        lvCircularJump.setVisibility(View.VISIBLE);
        lvCircularJump.startAnim();
    }

    @Override
    public void stopLoadingView() {
        lvCircularJump.setVisibility(View.GONE);
        lvCircularJump.stopAnim();
    }


    private void checkLocalHtmlFiles() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                materialDialog = new MaterialDialog.Builder(SelectSchoolActivity.this).title("提示").content("检查更新配置中，请稍等").progress(true, 0).show();
            }
        });

        final String destPath = getFilesDir() + "/" + "www";
        final File destDir = new File(destPath);

        String zipVersionStr = FileUtils.getStringFromAssetsFile(this, "version.json");
        if (zipVersionStr == null) {
            L.d("zipVersionStr == null");
            checkUpdateFromServer();
        } else {
            try {
                final JSONObject zipVersionJson = new JSONObject(zipVersionStr);
                if (zipVersionJson != null) {
                    // If the asset has no versionCode key, the value stays 0.
                    int zipVersionCode = 0;
                    if (zipVersionJson.has("versionCode")) {
                        zipVersionCode = zipVersionJson.getInt("versionCode");
                    }
                    final int finalZipVersionCode = zipVersionCode;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The default of -1 applies when no version has been stored, so it is
                            // lower than any versionCode of 0 or more and triggers an unpack.
                            if (PreferencesUtils.getWebZipVersionCode(SelectSchoolActivity.this, -1) < finalZipVersionCode) {
                                if (!destDir.exists()) {
                                    destDir.mkdirs();
                                }
                                try {
                                    // An IOException here is only printed; the version code below
                                    // is stored anyway and the flow continues.
                                    UnzipUtil.unZipAssets(SelectSchoolActivity.this, "www.zip", destPath, true);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                PreferencesUtils.setWebZipVersionCode(SelectSchoolActivity.this, finalZipVersionCode);
                            }

                            checkUpdateFromServer();


                        }
                    }).start();
                } else {
                    checkUpdateFromServer();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                checkUpdateFromServer();
            }
        }

    }

    /**
     * Delivered on the main thread by EventBus; it ends the flow the same way finishZipCheck does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishZipCheck(ZipFinishCheckEvent event) {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
        toLoginActivity();
    }


    /**
     * Wrapped in runOnUiThread because it can be reached from the worker thread started in
     * checkLocalHtmlFiles.
     */
    private void finishZipCheck() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (materialDialog != null && materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                toLoginActivity();
            }
        });
    }

    /**
     * Empty web version or zip paths, which are stored when the config lacked either H5 key, end
     * the check at once. Otherwise UpdateUtils, built with the application context, checks the zip
     * version against those two paths.
     */
    private void checkUpdateFromServer() {
        updateUtils = new UpdateUtils(getApplicationContext());
        String webVersionPath = PreferencesUtils.getWebVersionPath4t(this, "");
        String webZipPath = PreferencesUtils.getWebZipPath4t(this, "");
        if (webVersionPath.equals("") || webZipPath.equals("")) {
            finishZipCheck();
        } else {
            updateUtils.checkZipVersion(webVersionPath, webZipPath);
        }
    }
}
