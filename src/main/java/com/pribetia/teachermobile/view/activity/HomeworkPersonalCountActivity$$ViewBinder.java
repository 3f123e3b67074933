/*
 * Binds the activity's seven view fields to their layout views and later releases them. bind
 * creates an InnerUnbinder, whose constructor looks up each view through the Finder and assigns it
 * to the matching field on the target. unbind then nulls those same fields and drops the target
 * reference, so it can run only once per binding.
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

public class HomeworkPersonalCountActivity$$ViewBinder<T extends HomeworkPersonalCountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind runs; a null target means the bindings have already been
   * cleared.
   */
  protected static class InnerUnbinder<T extends HomeworkPersonalCountActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of the wrong type fails here, with the
      // quoted field name in the message, before any later field is set.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.ivDrawer = finder.findRequiredViewAsType(source, R.id.iv_xiala, "field 'ivDrawer'", ImageView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_personal_count, "field 'mWebView'", ObserveWebView.class);
      target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.llClass = null;
      target.tvClass = null;
      target.ivDrawer = null;
      target.mWebView = null;
      target.llShadow = null;
      target.llTitle = null;

      this.target = null;
    }
  }
}
