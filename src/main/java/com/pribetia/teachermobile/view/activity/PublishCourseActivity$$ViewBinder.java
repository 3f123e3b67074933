/*
 * Binds the eight view fields of PublishCourseActivity from their layout ids and clears them
 * again. bind creates an InnerUnbinder, whose constructor looks up each view through the Finder
 * and stores it on the target; unbind nulls the same fields and then drops the target, so a second
 * unbind call fails.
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

public class PublishCourseActivity$$ViewBinder<T extends PublishCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh unbinder holding its own reference to the target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishCourseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is passed along with each id so the lookup can name the field in its
      // error message.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_homework_publish_title, "field 'tvTitle'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_publish_back, "field 'rlBack'", RelativeLayout.class);
      target.rlBatchSetTime = finder.findRequiredViewAsType(source, R.id.rl_homework_publish_batch, "field 'rlBatchSetTime'", RelativeLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_homework_publish_Class, "field 'llClass'", LinearLayout.class);
      target.rlPublish = finder.findRequiredViewAsType(source, R.id.rl_homework_publish, "field 'rlPublish'", RelativeLayout.class);
      target.rlAdvancedSettingTitle = finder.findRequiredViewAsType(source, R.id.rl_advanced_setting_title, "field 'rlAdvancedSettingTitle'", RelativeLayout.class);
      target.llAdvancedSetting = finder.findRequiredViewAsType(source, R.id.ll_advanced_setting, "field 'llAdvancedSetting'", LinearLayout.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.rlBack = null;
      target.rlBatchSetTime = null;
      target.llClass = null;
      target.rlPublish = null;
      target.rlAdvancedSettingTitle = null;
      target.llAdvancedSetting = null;
      target.mlvCircularJump = null;

      // Clearing the reference last marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
