/*
 * Connects MyCollectActivity to its layout views. bind hands the finder, target and source to
 * InnerUnbinder, whose constructor looks up five views by resource id, checks each one against the
 * expected widget class and stores it in the activity's fields. unbind later clears those same
 * fields and drops the target, so it must follow bind, and a second unbind throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends MyCollectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, and the quoted field name is used in the failure message if the
      // id is absent or the view has another class. The fields are assigned directly, so they must
      // stay non-private in MyCollectActivity.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ObserveWebView.class);
      target.tvFilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
      target.ivPreview = finder.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
      target.rlPreview = finder.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.mWebView = null;
      target.tvFilter = null;
      target.ivPreview = null;
      target.rlPreview = null;

      this.target = null;
    }
  }
}
