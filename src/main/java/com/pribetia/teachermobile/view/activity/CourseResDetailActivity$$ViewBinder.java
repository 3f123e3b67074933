/*
 * Binds the five view fields of CourseResDetailActivity by resource id and clears them again. bind
 * returns an InnerUnbinder whose constructor finds each required view, as the named type, through
 * the Finder. unbind sets those fields to null and then drops its own reference to the activity,
 * so any further unbind throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class CourseResDetailActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.CourseResDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.CourseResDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type fails, with the quoted
      // field description in the error.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_detail, "field 'mWebView'", ObserveWebView.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_video_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call is refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.llTitle = null;
      target.tvTitle = null;
      target.rlBack = null;
      target.ivBack = null;

      // Dropping the reference is what makes the next unbind fail the check above.
      this.target = null;
    }
  }
}
