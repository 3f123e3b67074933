/*
 * Binds the eight view fields of CoursePublishActivity by resource id and clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each view through the Finder, requiring it
 * to exist with the named type, and stores it on the activity. unbind sets the same fields to null
 * and then drops its reference to the activity, so a second unbind is rejected.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;

public class CoursePublishActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.CoursePublishActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.CoursePublishActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of another type fails, and the quoted
      // field description names the field in the error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_homework_publish_title, "field 'tvTitle'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_publish_back, "field 'rlBack'", RelativeLayout.class);
      target.rlBatchSetTime = finder.findRequiredViewAsType(source, R.id.rl_homework_publish_batch, "field 'rlBatchSetTime'", RelativeLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_homework_publish_Class, "field 'llClass'", LinearLayout.class);
      target.rlPublish = finder.findRequiredViewAsType(source, R.id.rl_homework_publish, "field 'rlPublish'", RelativeLayout.class);
      target.rlAdvancedSettingTitle = finder.findRequiredViewAsType(source, R.id.rl_advanced_setting_title, "field 'rlAdvancedSettingTitle'", RelativeLayout.class);
      target.llAdvancedSetting = finder.findRequiredViewAsType(source, R.id.ll_advanced_setting, "field 'llAdvancedSetting'", LinearLayout.class);
      // The loading indicator is bound as LVCircularJump, so the view at lv_loading in the layout
      // must be that widget type.
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the fields were already cleared, so a repeated call throws rather than
      // passing quietly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.rlBack = null;
      target.rlBatchSetTime = null;
      target.llClass = null;
      target.rlPublish = null;
      target.rlAdvancedSettingTitle = null;
      target.llAdvancedSetting = null;
      target.mlvCircularJump = null;

      // Clearing the reference is what the null check above detects on a later call.
      this.target = null;
    }
  }
}
