/*
 * Binds StatisticsClassInfoActivity's back row, class title and web view by resource id, and
 * clears them on unbind. The InnerUnbinder constructor does the three lookups and writes the
 * results into the target's fields. unbind nulls those fields and then its own reference, so a
 * second call throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class StatisticsClassInfoActivity$$ViewBinder<T extends StatisticsClassInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StatisticsClassInfoActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that just nulls-out all of the fields. */
  protected static class InnerUnbinder<T extends StatisticsClassInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The view's class is checked against the field type, so a layout with a different widget at
      // one of these ids fails at bind time.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_statistics_class, "field 'mWebView'", ObserveWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.tvClass = null;
      target.mWebView = null;

      this.target = null;
    }
  }
}
