/*
 * Uploads a bitmap to the server as a base64 data-URL form field, either as the user's avatar or
 * as a rich-text feedback image, and reports the result through one CallBack held in a static
 * field. Because that field is static, the last setCallBack call on any instance receives the
 * results of every instance, and it must be set before an upload finishes. Avatar uploads take one
 * of two routes chosen by the application's image-availability flag: when set, the returned server
 * path is joined to the uploaded-files base URL and saved as the avatar; otherwise that path is
 * passed to a Retrofit call that registers it as the head image. A progress dialog is shown only
 * on the Retrofit route, but dismissal is attempted on each avatar outcome.
 */
package com.pribetia.teachermobile.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.biz.retrofit.service.UploadHeadImgService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用户上传文件接口
 */

public class UploadPhotoUtils {
  /**
   * Set by uploadPic and uploadFeedbackImg; uploadHeadPic reads it for the dialog and the account,
   * so one of those must run first on this instance.
   */
  private Context mContext;
  private ProgressDialog pd;
  private static CallBack mCallBack;
  /**
   * Read once when the instance is created, so later changes to the application flag do not affect
   * this instance.
   */
  private boolean isImgAvailable = LoginUserMsgApplication.getInstance().getImgIsAvailable();

  /**
   * Compresses the bitmap through ImageUtils, base64-encodes it and posts it to /mvc/upload with
   * the stored account as the session parameter, using the application's Volley queue.
   */
  public void uploadPic(Context context, Bitmap bitmap) {
    mContext = context;
    String url = PreferencesUtils.getServerUrlBase(LoginUserMsgApplication.getInstance(), "")
        + "/mvc/upload?_sessionid4pad_=" + PreferencesUtils.getAccount(context);

    final String pic = new String(Base64.encode(
        ImageUtils.BitMap2ByteWithCompress(bitmap, 100, 400, 400), Base64.DEFAULT));

    StringRequest request = new StringRequest(Request.Method.POST, url,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            try {
              JSONObject jsonObject = new JSONObject(response);
              // getBoolean throws JSONException when "success" is missing, which the catch below
              // reports as a failure.
              if (jsonObject.getBoolean("success")) {
                if (isImgAvailable) {
                  // The full avatar URL is the uploaded-files base plus the returned data, so a
                  // base of B and data of /userImage/x.jpg give B/userImage/x.jpg.
                  String url = PreferencesUtils.getServerUrlUploaded(
                      LoginUserMsgApplication.getInstance(), "") + jsonObject.getString("data");
                  PreferencesUtils.setAvatarsImg(mContext, url);
                  LoginUserMsgApplication.getInstance().setIsHeadImgChanged(true);
                  mCallBack.uploadSuccess(url);
                  dismissProgressDialog();
                } else {
                  // uploadHeadPic shows its own dialog and reports success or failure itself, so
                  // neither is done here.
                  uploadHeadPic(jsonObject.getString("data"));
                }
              } else {
                mCallBack.uploadFail();
                dismissProgressDialog();
              }
            } catch (JSONException e) {
              e.printStackTrace();
              mCallBack.uploadFail();
              dismissProgressDialog();
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        L.i("上传失败" + error);
        mCallBack.uploadFail();
        dismissProgressDialog();
      }
    }) {
      // Sends "path" only when the flag is set; getPath takes the text after the first "userImage"
      // in the saved avatar URL.
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("module", "userImage");
        if (isImgAvailable) {
          map.put("path", getPath());
        }
        map.put("chunkString", "data:image/jpg;base64," + pic);
        return map;
      }
    };
    // 上传图片20秒超时
    request.setRetryPolicy(new DefaultRetryPolicy(Constants.NETWORK_TIMEOUT_MS, 1, 1.0f));
    // The listeners above run when the shared queue delivers a response or an error.
    LoginUserMsgApplication.getInstance().addToRequestQueue(request);
  }

  /**
   * Builds a new OkHttp client and Retrofit instance on each call, based on the stored server URL,
   * and sends the returned picture path with the stored account.
   */
  public void uploadHeadPic(final String picPath) {
    showProgressDialog(null, "上传中...", true, false);
    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(Constants.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(PreferencesUtils.getServerUrlBase(LoginUserMsgApplication.getInstance(), ""))
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build();
    UploadHeadImgService uploadHeadImgService = retrofit.create(UploadHeadImgService.class);
    Call<CommonEntity> call =
        uploadHeadImgService.uploadHeadImg(picPath, PreferencesUtils.getAccount(mContext));
    call.enqueue(new Callback<CommonEntity>() {
      @Override public void onResponse(Call<CommonEntity> call,
          retrofit2.Response<CommonEntity> response) {
        dismissProgressDialog();
        // isSuccessful is checked first, so body() is read only for successful HTTP responses.
        if (response.isSuccessful() && response.body().isSuccess()){
            String url = PreferencesUtils.getServerUrlUploaded(
                LoginUserMsgApplication.getInstance(), "") + picPath;
            PreferencesUtils.setAvatarsImg(mContext, url);
            LoginUserMsgApplication.getInstance().setIsHeadImgChanged(true);
            mCallBack.uploadSuccess(url);
        }else {
          mCallBack.uploadFail();
        }
      }

      @Override public void onFailure(Call<CommonEntity> call, Throwable t) {
        dismissProgressDialog();
        mCallBack.uploadFail();
      }
    });
  }

  // 如果dialog存在，则取消
  private void cancelProgress() {
    // Unlike dismissProgressDialog, this also clears the reference once the dialog is dismissed.
    if (pd != null && pd.isShowing()) {
      pd.dismiss();
      pd = null;
    }
  }

  // 初始化dialog
  private void initProgress() {
    // Shows a non-cancelable dialog, then enlarges every TextView inside it and sets the window
    // width to 600 pixels; both changes are applied after show.
    pd = new ProgressDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    pd.setTitle("上传中");
    pd.setMessage("请稍候...");
    pd.setCancelable(false);
    pd.setIndeterminate(false);
    pd.show();
    View view = pd.getWindow().getDecorView();
    setDialogText(view);
    WindowManager.LayoutParams lp = pd.getWindow().getAttributes();
    lp.width = 600;
    pd.getWindow().setAttributes(lp);
  }

  // 递归设置dialog中text大小
  private void setDialogText(View v) {
    // Recurses through every ViewGroup and sets size 21 on each TextView leaf, including
    // subclasses such as buttons; other views are left alone.
    if (v instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) v;
      int count = parent.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = parent.getChildAt(i);
        setDialogText(child);
      }
    } else if (v instanceof TextView) {
      ((TextView) v).setTextSize(21);
    }
  }

  /**
   * 上传成功/失败的接口
   */
  public interface CallBack {
    void uploadSuccess(String url);

    void uploadFail();
  }

  /**
   * Replaces the one callback shared by all instances; the upload listeners call it without a null
   * check.
   */
  public static void setCallBack(CallBack callBack) {
    mCallBack = callBack;
  }

  /**
   * show progress
   */
  private void showProgressDialog(String title, String msg, boolean imm, boolean cancel) {
    // Dismisses any dialog still showing first, so this instance shows at most one at a time; pd
    // then refers to the new dialog.
    dismissProgressDialog();
    pd = ProgressDialog.show(mContext, title, msg, imm, cancel);
  }

  /**
   * diss progress
   */
  private void dismissProgressDialog() {
    // Keeps the pd reference, so a later call on an already dismissed dialog does nothing.
    if (null != pd && pd.isShowing()) pd.dismiss();
  }

  private String getPath() {
    // For a saved avatar of B/userImage/x.jpg the split yields /x.jpg; an empty string is returned
    // when the flag is off.
    return isImgAvailable ? PreferencesUtils.getAvatarsImg(mContext).split("userImage")[1] : "";
  }

  /**
   * 上传富文本图片
   */
  public void uploadFeedbackImg(Context context, Bitmap bitmap) {
    // Posts with module "ewebeditor" and passes the server's data value to the callback as is,
    // without the base URL prefix, without a dialog and without touching stored preferences.
    mContext = context;
    String url = PreferencesUtils.getServerUrlBase(LoginUserMsgApplication.getInstance(), "")
        + "/mvc/upload?_sessionid4pad_=" + PreferencesUtils.getAccount(context);

    final String pic = new String(Base64.encode(
        ImageUtils.Bitmap2Bytes(bitmap,80), Base64.DEFAULT));

    StringRequest request = new StringRequest(Request.Method.POST, url,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            try {
              JSONObject jsonObject = new JSONObject(response);
              if (jsonObject.getBoolean("success")) {
                String url = jsonObject.getString("data");
                mCallBack.uploadSuccess(url);
              } else {
                mCallBack.uploadFail();
              }
            } catch (JSONException e) {
              e.printStackTrace();
              mCallBack.uploadFail();
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        L.i("上传失败" + error);
        mCallBack.uploadFail();
      }
    }) {
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("module", "ewebeditor");
        map.put("chunkString", "data:image/jpg;base64," + pic);
        return map;
      }
    };
    // 上传图片20秒超时
    request.setRetryPolicy(new DefaultRetryPolicy(Constants.NETWORK_TIMEOUT_MS, 1, 1.0f));
    LoginUserMsgApplication.getInstance().addToRequestQueue(request);
  }
}
