/*
 * Assigns the seven view fields of a HomeworkStatisticsActivity and later clears them. bind does
 * all lookups inside the InnerUnbinder constructor and returns that object. Its unbind method
 * nulls each field and drops its target.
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

public class HomeworkStatisticsActivity$$ViewBinder<T extends HomeworkStatisticsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeworkStatisticsActivity> implements Unbinder {
    protected T target;

    /**
     * Each view is looked up by id in source and cast to the stated class. The quoted field name
     * labels the error raised if the view is absent or of another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_statistics, "field 'mWebView'", ObserveWebView.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
      target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_xiala, "field 'ivArrow'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared last, this null check rejects a repeated unbind with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rlBack = null;
      target.tvTitle = null;
      target.mWebView = null;
      target.llClass = null;
      target.llShadow = null;
      target.tvClass = null;
      target.ivArrow = null;

      this.target = null;
    }
  }
}
