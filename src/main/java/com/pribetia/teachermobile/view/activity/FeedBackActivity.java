/*
 * Lets a user pick a module, describe it, write feedback text, attach pictures and submit
 * everything through FeedbackPresenter. onCreate binds the views, then calls initView,
 * initPopupWindow and initEvent in that order, because each step uses fields that the step before
 * it creates. To add a picture, the add slot opens an optional permission activity and then the
 * system picker. Luban then compresses the picked file into uploadFile and a preview panel shows
 * it. An upload follows, and its success callback appends the returned url to imgList. On submit,
 * handleContent joins the text and the uploaded urls into one HTML string.
 */
package com.pribetia.teachermobile.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.FeedBackAdapter;
import com.pribetia.teachermobile.adapter.FeedbackImgAdapter;
import com.pribetia.teachermobile.bean.FeedbackImgEntity;
import com.pribetia.teachermobile.common.ImageUtils;
import com.pribetia.teachermobile.common.PermissionsChecker;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.common.UploadPhotoUtils;
import com.pribetia.teachermobile.presenter.FeedbackPresenter;
import com.pribetia.teachermobile.view.interface4view.IFeedBackView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 反馈
 */

public class FeedBackActivity extends BaseActivity implements IFeedBackView, UploadPhotoUtils.CallBack, FeedbackImgAdapter.OnItemClickListener {
    private ListView lvFeedbackModule;
    private PopupWindow popupWindow;
    private View popView;
    private FeedBackAdapter adapter;
    @BindView(R.id.rl_feedback_module)
    RelativeLayout rlFeedback;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_module)
    TextView tvModule;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_loading_bar)
    RelativeLayout rlLoadingBar;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_feedBack)
    EditText etContent;
    @BindView(R.id.et_module_dec)
    EditText etModuleDec;
    @BindView(R.id.rv_add_img)
    RecyclerView rvImg;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.btn_picture)
    Button btnPicture;
    @BindView(R.id.btn_picture_cancel)
    Button btnPictureCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.crop_imageview_feedback)
    CropImageView cImageView;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    /**
     * Module names shown in the dropdown, created in initView and filled in initPopupWindow.
     */
    private ArrayList<String> dataList;
    /**
     * Entries shown in the image strip. Index 0 is a type 0 add slot, and each successful upload
     * appends a type 1 entry holding the server url, which handleContent turns into an img tag.
     */
    private ArrayList<FeedbackImgEntity> imgList;
    private FeedbackImgAdapter adapter1;
    private UploadPhotoUtils uploadUtils = new UploadPhotoUtils();
    private FeedbackPresenter presenter;
    private Handler handler;
    /**
     * Starts equal to the first dropdown entry and the initial label, so submitting without
     * opening the dropdown sends that module.
     */
    private String moduleName = "首页模块";
    private String picPath;
    /**
     * Compressed picture waiting for upload. The compression success callback sets it, a
     * compression failure clears it, and btnPicture passes it to the presenter.
     */
    private File uploadFile;
    private Bitmap feedbackBitmap;
    /**
     * The single tracked progress dialog: showProgressDialog replaces it and dismissProgressDialog
     * closes it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must come before the init calls, which all touch bound views.
        ButterKnife.bind(this);
        // Runs before initPopupWindow because that method adds to dataList, which only exists once
        // initView creates it.
        initView();
        initPopupWindow();
        initEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from RequirePermissionActivity, which onItemClick starts on API 23 and above.
        // RESULT_OK continues to the image picker with request code 1; a cancel shows a dialog
        // explaining why picking failed.
        if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } else if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_CANCELED) {
            new MaterialDialog.Builder(this).title("提示")
                    .content("选择图片失败，可能是以下原因引起:\n1:读写权限被关闭，请打开相关权限 \n2:内置存储损坏，无法读写")
                    .positiveText("知道了").show();
        }

        // Picker result. The form is swapped for the picture panel before compression starts, so
        // the preview lands on a visible view.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            llContent.setVisibility(View.GONE);
            llPicture.setVisibility(View.VISIBLE);
            // 获取返回的图片
            Uri uri = data.getData();
            //获取图片的绝对路径
            picPath = ImageUtils.getImageAbsolutePath(this, uri);
            File file = new File(picPath);
            //获取文件的大小
            Log.d("file原始占用空间大小","onSuccess: "+file.length());
            // Compression runs asynchronously, and its results arrive through the listener in
            // startCompress.
            startCompress(file);
        }
    }
    private void startCompress(File file){
        // THIRD_GEAR selects Luban's compression level. onStart and the two end callbacks bracket
        // the work with a progress dialog that the user cannot cancel.
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(null, "压缩中...", true, false);
                    }
                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        dismissProgressDialog();
                        // Kept for btnPicture, which uploads this compressed file rather than the
                        // original at picPath.
                        uploadFile = file;
                        Uri uri = Uri.fromFile(file);
                        Glide.with(FeedBackActivity.this).load(uri).into(ivPicture);
                    }

                    // On failure uploadFile is cleared and the form is shown again.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过去出现问题时调用
                        dismissProgressDialog();
                        uploadFile = null;
                        llPicture.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        ToastUtil.shortToast(FeedBackActivity.this, "图片压缩失败");
                    }
                }).launch();    //启动压缩
    }
    private void initView() {
        handler = new Handler();
        presenter = new FeedbackPresenter(this);
        // A single row that scrolls horizontally, so the images line up side by side.
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(layoutManager1);
        // Starts with an empty list; setList below hands over imgList once the add slot is in
        // place.
        adapter1 = new FeedbackImgAdapter(this, new ArrayList<FeedbackImgEntity>(), this);
        rvImg.setAdapter(adapter1);
        dataList = new ArrayList<>();
        imgList = new ArrayList<>();
        btnSubmit.setClickable(false);//设置不可点击
        // Type 0 marks the add slot: onItemClick starts picking when it is tapped, and
        // handleContent skips it.
        FeedbackImgEntity entity = new FeedbackImgEntity("", 0);
        imgList.add(entity);
        adapter1.setList(imgList);
    }

    private void initEvent() {
        uploadUtils.setCallBack(this);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivFeedback.setImageResource(R.drawable.icon_shangla);
                showPopupWindow(view);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("", "etContent长度: " + etContent.getText().toString().length());
                // The checks run in order and stop at the first failure: module description, then
                // feedback text, then length. With this check, 400 characters pass and 401 are
                // rejected.
                if (TextUtils.isEmpty(etModuleDec.getText())) {
                    ToastUtil.shortToast(FeedBackActivity.this, "请输入模块描述");
                } else if (TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.shortToast(FeedBackActivity.this, "请输入反馈内容");
                } else if (etContent.getText().toString().length() > 400) {
                    ToastUtil.shortToast(FeedBackActivity.this, "反馈内容不得超过400");
                } else {
                    // The presenter reports back through onSuccess or one of the onFail methods.
                    presenter.submitFeedback(FeedBackActivity.this, handleContent(), etModuleDec.getText().toString(), moduleName);
                }
            }
        });
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays disabled until an upload callback re-enables it, so a second tap cannot
                // start a parallel upload of the same file.
                btnPicture.setClickable(false);
                showProgressDialog(null, "上传中...", true, false);
                presenter.upLoadImg(uploadFile);
            }
        });
        btnPictureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the form without uploading. uploadFile keeps its last value until the
                // next successful compression overwrites it.
                cImageView.setImageBitmap(null);
                llPicture.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示进度滚动框
     */
    private void showProgressDialog(String title, String msg, boolean indeterminate, boolean cancelable) {
        // Dismissing first keeps an old dialog from staying on screen once its reference is
        // overwritten.
        dismissProgressDialog();//调用之前先消失
        mProgressDialog = ProgressDialog.show(this, title, msg, indeterminate, cancelable);
    }

    /**
     * 关闭进度滚动框
     */
    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed, so every callback can call
        // it without checking first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the HTML body: the text in one paragraph, then one image paragraph for each type 1
     * entry, in list order. For text "hi" and one upload with url "/a.jpg", the result is
     * <p>hi</p><p><img src="/assetsView/a.jpg" border="0"></p>, and the add slot adds nothing.
     */
    private String handleContent() {
        String textContent = "<p>" + etContent.getText().toString() + "</p>";
        StringBuffer sbImgContent = new StringBuffer();
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).getType() == 1) {
                sbImgContent.append("<p><img src=\"/assetsView" +
                        imgList.get(i).getImgUrl().toString() + "\" border=\"0\"></p>");
            }
        }
        Log.i("", "handleContent: " + textContent + sbImgContent.toString());
        return textContent + sbImgContent.toString();
    }

    /**
     * 请求成功，结束Activity,返回上一个界面
     */
    @Override
    public void onSuccess() {
        ToastUtil.shortToast(this, "提交成功");
        finish();
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(this, "请求失败，请稍后再试");
    }

    /**
     * 提示错误信息
     */
    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void showLoadingBar() {
        // Loaded on each call. The linear interpolator makes the animation run at a constant rate
        // instead of easing in and out.
        final Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
        rlLoadingBar.setVisibility(View.VISIBLE);
        if (ivLoading != null) {
            ivLoading.startAnimation(loadingAnim);
        }
    }

    @Override
    public void hideLoadingBar() {
        // Clearing the animation before hiding the bar stops it from running on an invisible view.
        ivLoading.clearAnimation();
        rlLoadingBar.setVisibility(View.GONE);
    }

    private void initPopupWindow() {
        tvModule.setText("首页模块");
        dataList.add("首页模块");
        dataList.add("课程模块");
        dataList.add("作业模块");
        dataList.add("资源模块");
        dataList.add("统计模块");
        dataList.add("个人中心模块");
        // The adapter tracks the chosen position, which the item click below updates.
        adapter = new FeedBackAdapter(this, dataList);
        //设置提示框布局
        popView = LayoutInflater.from(this).inflate(R.layout.feedback_popupwindow, null);
        lvFeedbackModule = (ListView) popView.findViewById(R.id.lv_feedback_module);
        lvFeedbackModule.setAdapter(adapter);
        // Focusable, so the popup takes input while it is shown. The item click below dismisses it
        // after a choice.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lvFeedbackModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The label and moduleName take the same item, so the submitted module always
                // matches what the user sees.
                tvModule.setText(adapterView.getAdapter().getItem(i).toString());
                moduleName = adapterView.getAdapter().getItem(i).toString();
                adapter.setChosenPosition(i);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }

    private void showPopupWindow(View view) {
        // The dismiss listener is set again on each show. It restores the down arrow that the
        // rlFeedback click replaced with the up arrow.
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivFeedback.setImageResource(R.drawable.xiala_grey);
            }
        });
    }

    /**
     * Scales a bitmap narrower than the screen up to the screen width, keeping its aspect ratio;
     * wider bitmaps pass through at scale 1. For a 540-pixel bitmap on a 1080-pixel screen, both
     * factors are 2.0, giving a result 1080 wide and twice the original height.
     */
    public Bitmap getBitmap(Bitmap bitmap) {
        //得到屏幕宽度
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        float scaleWidth = 1;
        float scaleHeight = 1;
        if (bitmap.getWidth() < width) {//如果位图宽度小于屏幕宽度则将位图等比拉伸
            scaleWidth = (float) width / bitmap.getWidth();
            scaleHeight = scaleWidth;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 上传成功
    @Override
    public void uploadSuccess(String url) {
        // Closes the dialog, restores the form, re-enables btnPicture and appends the url as a
        // type 1 entry, which both the strip and handleContent then pick up. The log line only
        // prefixes the stored server address for display.
        dismissProgressDialog();
        Log.i("上传的反馈图片地址", PreferencesUtils.getServerUrlUploaded(this, "") + url);
        ToastUtil.shortToast(this, "上传成功!");
        cImageView.setImageBitmap(null);
        llContent.setVisibility(View.VISIBLE);
        llPicture.setVisibility(View.GONE);
        btnPicture.setClickable(true);
        FeedbackImgEntity entity = new FeedbackImgEntity(url, 1);
        imgList.add(entity);
        adapter1.setList(imgList);
    }

    @Override
    public void upLoadImgSuccess(String url) {
        // Runs the same steps as uploadSuccess, so either success callback leaves the screen in
        // the same state.
        dismissProgressDialog();
        Log.i("上传的反馈图片地址", PreferencesUtils.getServerUrlUploaded(this, "") + url);
        ToastUtil.shortToast(this, "上传成功!");
        cImageView.setImageBitmap(null);
        llContent.setVisibility(View.VISIBLE);
        llPicture.setVisibility(View.GONE);
        btnPicture.setClickable(true);
        FeedbackImgEntity entity = new FeedbackImgEntity(url, 1);
        imgList.add(entity);
        adapter1.setList(imgList);
    }

    @Override
    public void upLoadImgFail(String msg) {
        // Shows the given message. Like the other failure callbacks, it only re-enables btnPicture
        // and closes the dialog; the picture panel stays visible so the user can retry or cancel.
        ToastUtil.shortToast(this, msg);
        btnPicture.setClickable(true);
        dismissProgressDialog();
    }

    @Override
    public void upLoadImgFail() {
        // The variant without a message shows the network error toast instead.
        ToastUtil.toastNetError(this);
        btnPicture.setClickable(true);
        dismissProgressDialog();
    }


    @Override
    public void uploadFail() {
        btnPicture.setClickable(true);
        ToastUtil.longToast(this, "上传失败!");
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Dispatches on which child view of the item was tapped, not just on the item position.
        switch (view.getId()) {
            case R.id.iv_feedback:
                switch (adapter1.getItemData(position).getType()) {
                    case 0:
                        // imgList includes the add slot, so five entries means four uploaded
                        // pictures.
                        if (imgList.size() == 5) {
                            ToastUtil.shortToast(this, "已达数量上限");
                        } else {
                            // On API 23 and above, a runtime permission is handled by
                            // RequirePermissionActivity, whose result returns to onActivityResult.
                            // Older versions go straight to the picker with the same request code
                            // 1.
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                startActivityForResult(new Intent(this, RequirePermissionActivity.class), PermissionsChecker.REQUIRE_PERMISSION_CODE);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1);
                            }

                        }

                        break;
                    case 1:
                        // Tapping an uploaded picture does nothing.
                        break;
                }
                break;
            case R.id.iv_delete:
                try {
                    // Any exception from the removal is printed, and the tap is otherwise ignored.
                    adapter1.removeItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
