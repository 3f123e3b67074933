/*
 * Binds the eight view fields of SettingTimeBatchActivity to views found by resource id, and later
 * clears them. bind creates an InnerUnbinder, whose constructor does every lookup against the
 * given source and writes each result straight into the target's fields. unbind sets those same
 * fields back to null. The unbinder keeps the target between the two calls, so unbind works only
 * once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class SettingTimeBatchActivity$$ViewBinder<T extends SettingTimeBatchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingTimeBatchActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that just nulls-out all of the fields. */
  protected static class InnerUnbinder<T extends SettingTimeBatchActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes the field's name, so a view that is missing or of another class fails
     * with a message naming that field. The target's fields must be visible to this package for
     * these assignments to compile.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.rlSure = finder.findRequiredViewAsType(source, R.id.rl_sure, "field 'rlSure'", RelativeLayout.class);
      target.llStartTime = finder.findRequiredViewAsType(source, R.id.ll_startTime_batch, "field 'llStartTime'", LinearLayout.class);
      target.llEndTime = finder.findRequiredViewAsType(source, R.id.ll_endTime_batch, "field 'llEndTime'", LinearLayout.class);
      target.llInteractionTime = finder.findRequiredViewAsType(source, R.id.ll_interactionTime_batch, "field 'llInteractionTime'", LinearLayout.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
      target.tvInteractionTime = finder.findRequiredViewAsType(source, R.id.tv_interactionTime, "field 'tvInteractionTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.rlSure = null;
      target.llStartTime = null;
      target.llEndTime = null;
      target.llInteractionTime = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvInteractionTime = null;

      this.target = null;
    }
  }
}
