package com.pribetia.teachermobile.view.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

/**
 * Binds the 18 views of UserFragment. Any missing id or view of another type throws at bind time,
 * naming the field.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlUserTop = finder.findRequiredViewAsType(source, R.id.rl_user_top, "field 'rlUserTop'", RelativeLayout.class);
      target.rlMyMsg = finder.findRequiredViewAsType(source, R.id.rl_user_myMsg, "field 'rlMyMsg'", RelativeLayout.class);
      target.rlMyCollect = finder.findRequiredViewAsType(source, R.id.rl_user_my_collect, "field 'rlMyCollect'", RelativeLayout.class);
      target.rlMyResource = finder.findRequiredViewAsType(source, R.id.rl_user_myResource, "field 'rlMyResource'", RelativeLayout.class);
      target.rlMyCloud = finder.findRequiredViewAsType(source, R.id.rl_user_myCloud, "field 'rlMyCloud'", RelativeLayout.class);
      target.rlOfflineVideo = finder.findRequiredViewAsType(source, R.id.rl_user_offline_video, "field 'rlOfflineVideo'", RelativeLayout.class);
      target.rlMyPoint = finder.findRequiredViewAsType(source, R.id.rl_user_myPoint, "field 'rlMyPoint'", RelativeLayout.class);
      target.rlHelp = finder.findRequiredViewAsType(source, R.id.rl_user_help, "field 'rlHelp'", RelativeLayout.class);
      target.rlSetting = finder.findRequiredViewAsType(source, R.id.rl_user_setting, "field 'rlSetting'", RelativeLayout.class);
      target.rlAccountSafe = finder.findRequiredViewAsType(source, R.id.rl_user_account_safe, "field 'rlAccountSafe'", RelativeLayout.class);
      target.rlFeedBack = finder.findRequiredViewAsType(source, R.id.rl_user_feedback, "field 'rlFeedBack'", RelativeLayout.class);
      target.rlQuit = finder.findRequiredViewAsType(source, R.id.rl_user_quit, "field 'rlQuit'", RelativeLayout.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tvSchool'", TextView.class);
      target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
      target.tvRank = finder.findRequiredViewAsType(source, R.id.tv_index_level, "field 'tvRank'", TextView.class);
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivHead'", ImageView.class);
      target.llUserHide = finder.findRequiredViewAsType(source, R.id.ll_user_hide, "field 'llUserHide'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every bound field is set to null so the fragment holds no views after unbinding. A field
      // added to the bind list must also be cleared here.
      target.rlUserTop = null;
      target.rlMyMsg = null;
      target.rlMyCollect = null;
      target.rlMyResource = null;
      target.rlMyCloud = null;
      target.rlOfflineVideo = null;
      target.rlMyPoint = null;
      target.rlHelp = null;
      target.rlSetting = null;
      target.rlAccountSafe = null;
      target.rlFeedBack = null;
      target.rlQuit = null;
      target.tvName = null;
      target.tvSchool = null;
      target.tvPoints = null;
      target.tvRank = null;
      target.ivHead = null;
      target.llUserHide = null;

      // Marks this unbinder as used, so the null check above rejects a second call.
      this.target = null;
    }
  }
}
