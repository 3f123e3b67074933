/*
 * Shows the signed-in teacher's profile screen: the name, school, points and rank are read from
 * PreferencesUtils, the avatar is loaded with Glide, and each row opens its own activity. Two rows
 * are started for a result: the profile row with CHANGE_HEAD, whose RESULT_OK reloads the avatar,
 * and the points row with IndexFragment.POINT, whose RESULT_OK re-reads the points. After the
 * stored values are shown, UserPresenter.getUserInfo is called. Hiding or showing the fragment
 * refreshes the points and rank, and the quit row clears a stored flag and sends the user to
 * login.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.GlideCircleTransform;
import com.pribetia.teachermobile.common.LoadPictureUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.presenter.UserPresenter;
import com.pribetia.teachermobile.view.activity.AccountSafeActivity;
import com.pribetia.teachermobile.view.activity.CloudActivity;
import com.pribetia.teachermobile.view.activity.FeedBackActivity;
import com.pribetia.teachermobile.view.activity.HelpActivity;
import com.pribetia.teachermobile.view.activity.LoginActivity;
import com.pribetia.teachermobile.view.activity.MyCollectActivity;
import com.pribetia.teachermobile.view.activity.MyMsgActivity;
import com.pribetia.teachermobile.view.activity.MyPointIndexActivity;
import com.pribetia.teachermobile.view.activity.MyResourceActivity;
import com.pribetia.teachermobile.view.activity.OfflineVideoActivity;
import com.pribetia.teachermobile.view.activity.UserMsgActivity;
import com.pribetia.teachermobile.view.activity.UserSettingActivity;
import com.pribetia.teachermobile.view.interface4view.IUserView;

public class UserFragment extends BaseFragment implements IUserView {

    /**
     * The inflated layout that is returned as the fragment's view.
     */
    private View rootView;

    @BindView(R.id.rl_user_top)
    RelativeLayout rlUserTop;//个人资料
    @BindView(R.id.rl_user_myMsg)
    RelativeLayout rlMyMsg;//我的消息
    @BindView(R.id.rl_user_my_collect)
    RelativeLayout rlMyCollect;//我的收藏
    @BindView(R.id.rl_user_myResource)
    RelativeLayout rlMyResource;//我的资源
    @BindView(R.id.rl_user_myCloud)
    RelativeLayout rlMyCloud;//我的云端
    @BindView(R.id.rl_user_offline_video)
    RelativeLayout rlOfflineVideo;
    @BindView(R.id.rl_user_myPoint)
    RelativeLayout rlMyPoint;//我的积分
    @BindView(R.id.rl_user_help)
    RelativeLayout rlHelp;//帮助
    @BindView(R.id.rl_user_setting)
    RelativeLayout rlSetting;//设置
    @BindView(R.id.rl_user_account_safe)
    RelativeLayout rlAccountSafe;//帐号安全
    @BindView(R.id.rl_user_feedback)
    RelativeLayout rlFeedBack;//意见反馈
    @BindView(R.id.rl_user_quit)
    RelativeLayout rlQuit;//退出账号

    @BindView(R.id.tv_user_name)
    TextView tvName;//姓名
    @BindView(R.id.tv_user_school)
    TextView tvSchool;//学校名
    @BindView(R.id.tv_points)
    TextView tvPoints;//积分
    @BindView(R.id.tv_index_level)
    TextView tvRank;//级别
    @BindView(R.id.iv_user_head)
    ImageView ivHead;//头像

    @BindView(R.id.ll_user_hide)
    LinearLayout llUserHide;

    /**
     * Created when the fragment is constructed, with this fragment as its view.
     */
    private UserPresenter userPresenter = new UserPresenter(this);

    /**
     * Request code for the profile screen; a RESULT_OK for it triggers an avatar reload in
     * onActivityResult.
     */
    public static final int CHANGE_HEAD = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_* attributes are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_user, null);
        // Binding must come before initMsg and initEvent, which use the bound fields.
        ButterKnife.bind(this, rootView);
        initMsg();
        initEvent();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Points are re-read from preferences, not from the result intent, so this relies on the
        // points screen having stored them.
        if (requestCode == IndexFragment.POINT && resultCode == Activity.RESULT_OK) {
            tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
        } else if (requestCode == CHANGE_HEAD && resultCode == Activity.RESULT_OK) {
            // Both Glide caches are skipped so a changed avatar is not replaced by a cached copy;
            // the default head image is shown while loading and on failure.
            Glide.with(this)
                    .load(LoadPictureUtils.loadPicture(PreferencesUtils.getAvatarsImg(getActivity())))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_original_head)
                    .error(R.drawable.icon_original_head)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(ivHead);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any exception from reading or setting these values is printed and ignored, leaving the
        // earlier text in place.
        try {
            tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
            tvRank.setText(PreferencesUtils.getPointRank(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        // The profile row is the one started with CHANGE_HEAD, so returning from it with RESULT_OK
        // reloads the avatar.
        rlUserTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserMsgActivity.class);//个人资料
                startActivityForResult(intent, CHANGE_HEAD);
            }
        });
        rlMyMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyMsgActivity.class);//我的消息
                startActivity(intent);
            }
        });
        rlMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCollectActivity.class));//我的收藏
            }
        });
        rlMyResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyResourceActivity.class);//我的资源
                startActivity(intent);
            }
        });
        rlMyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CloudActivity.class);//我的云端
                startActivity(intent);
            }
        });
        rlOfflineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OfflineVideoActivity.class);
                startActivity(intent);
            }
        });
        // Started with IndexFragment.POINT, so a RESULT_OK return from the points screen updates
        // tvPoints.
        rlMyPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyPointIndexActivity.class);//我的积分
                startActivityForResult(intent, IndexFragment.POINT);
            }
        });
        rlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);//帮助
                startActivity(intent);
            }
        });
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserSettingActivity.class);//设置
                startActivity(intent);
            }
        });
        rlAccountSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccountSafeActivity.class);//账号安全
                startActivity(intent);
            }
        });
        rlFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);//反馈
                startActivity(intent);
            }
        });
        rlQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes 0 under "Flag" before opening login. Finishing the host activity removes
                // it from the back stack, so Back from login does not return here.
                PreferencesUtils.putInt(getActivity(), "Flag", 0);
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Loads the avatar outside the try block, so a failure while setting text does not stop the
     * avatar load.
     */
    private void initMsg() {
        //头像
        Glide.with(this)
                .load(LoadPictureUtils.loadPicture(PreferencesUtils.getAvatarsImg(getActivity())))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .transform(new GlideCircleTransform(getActivity()))
                .into(ivHead);
        // The four setText calls share one try block: if getOrgName throws, for example, the
        // school, points and rank stay unset while the name is already shown.
        try {
            tvName.setText(PreferencesUtils.getTeacherName(getActivity()));
            tvSchool.setText(PreferencesUtils.getOrgName(getActivity()));
            tvPoints.setText(PreferencesUtils.getPoint(getActivity()));
            tvRank.setText(PreferencesUtils.getPointRank(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the block above failed, so the presenter's fetch still happens after the
        // stored values are shown.
        userPresenter.getUserInfo(getActivity());
    }
}
