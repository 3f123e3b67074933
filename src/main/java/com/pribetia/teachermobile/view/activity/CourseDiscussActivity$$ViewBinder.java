/*
 * Binds the six view fields of CourseDiscussActivity by resource id and clears them again. bind
 * returns an InnerUnbinder whose constructor looks up each view through the Finder and stores it
 * on the activity. unbind sets those same fields to null and then drops its own reference to the
 * activity, so each unbinder can clear the fields only once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class CourseDiscussActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.CourseDiscussActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.CourseDiscussActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of another type fails, and the quoted
      // field description names the field in the error.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_course_discuss, "field 'mWebView'", ObserveWebView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.ivDrawer = finder.findRequiredViewAsType(source, R.id.iv_xiala, "field 'ivDrawer'", ImageView.class);
      target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
      target.lvClass = finder.findRequiredViewAsType(source, R.id.lv_class, "field 'lvClass'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.mWebView = null;
      target.tvClass = null;
      target.ivDrawer = null;
      target.llShadow = null;
      target.lvClass = null;

      // Dropping the reference here is what makes the next unbind call hit the check above.
      this.target = null;
    }
  }
}
