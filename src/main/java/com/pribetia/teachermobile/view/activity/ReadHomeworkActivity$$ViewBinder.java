/*
 * Attaches a ReadHomeworkActivity's views to its fields and detaches them again, as a Butter Knife
 * ViewBinder. bind hands all the work to InnerUnbinder, whose constructor looks up seven views by
 * resource id and stores each in the matching field of the target. unbind clears those fields and
 * then forgets the target, so the binding can be undone only once.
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

public class ReadHomeworkActivity$$ViewBinder<T extends ReadHomeworkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target, so a later unbind call can null the same fields that
    // were filled here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReadHomeworkActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup names the field and the expected class, so a missing view or one of another
      // type is reported against that field during binding.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_read, "field 'mWebView'", ObserveWebView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
      target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
      target.rlStatistics = finder.findRequiredViewAsType(source, R.id.rl_statistics, "field 'rlStatistics'", RelativeLayout.class);
      target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target marks a binder that was already unbound, so a second unbind call throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.mWebView = null;
      target.tvTitle = null;
      target.llClass = null;
      target.llShadow = null;
      target.rlStatistics = null;
      target.ivArrow = null;

      // Dropping the target reference lets the activity be collected and arms the already-cleared
      // check above.
      this.target = null;
    }
  }
}
