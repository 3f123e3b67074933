/*
 * Binds the nine views of MyCollectChooseTimeActivity. bind creates InnerUnbinder, whose
 * constructor finds each view by id in source, checks its widget class and writes it into the
 * matching activity field. unbind nulls the same nine fields and drops the target, so calls must
 * go bind then unbind, and a repeated unbind throws IllegalStateException.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class MyCollectChooseTimeActivity$$ViewBinder<T extends MyCollectChooseTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCollectChooseTimeActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the activity's fields are only written through this
     * reference.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      // The tv_ok view is stored in tvSure. The quoted field name appears in the error if a view
      // is missing or has another class, and the fields must stay non-private for this direct
      // assignment.
      target.tvSure = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvSure'", TextView.class);
      target.tvThreeDay = finder.findRequiredViewAsType(source, R.id.tv_three_day, "field 'tvThreeDay'", TextView.class);
      target.tvThisWeek = finder.findRequiredViewAsType(source, R.id.tv_this_week, "field 'tvThisWeek'", TextView.class);
      target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
      target.llStartTime = finder.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
      target.llEndTime = finder.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so the second call fails instead of silently
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.tvSure = null;
      target.tvThreeDay = null;
      target.tvThisWeek = null;
      target.tvAll = null;
      target.llStartTime = null;
      target.llEndTime = null;
      target.tvStartTime = null;
      target.tvEndTime = null;

      // Dropping the target is what makes any later unbind throw.
      this.target = null;
    }
  }
}
