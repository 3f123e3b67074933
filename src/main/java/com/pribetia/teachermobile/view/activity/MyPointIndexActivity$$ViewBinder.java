/*
 * Binds the six views that MyPointIndexActivity marks with @BindView, including the
 * ObserveWebView, to its fields, and later clears them. bind returns an InnerUnbinder. Its
 * constructor assigns each field from a required lookup by id in source. unbind sets the same six
 * fields to null and forgets the target, so each binding can be released only once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class MyPointIndexActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.MyPointIndexActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.MyPointIndexActivity> implements Unbinder {
    protected T target;

    /**
     * A required lookup fails with an error naming the quoted field when the id is missing from
     * source or the view has a different class.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llPointRecord = finder.findRequiredViewAsType(source, R.id.ll_myPoint_pointRecord, "field 'llPointRecord'", LinearLayout.class);
      target.llExchangeRecord = finder.findRequiredViewAsType(source, R.id.ll_myPoint_exchangeRecord, "field 'llExchangeRecord'", LinearLayout.class);
      target.llPointRule = finder.findRequiredViewAsType(source, R.id.ll_myPoint_pointRule, "field 'llPointRule'", LinearLayout.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_myPoint_index_back, "field 'rlBack'", RelativeLayout.class);
      target.tvPointNum = finder.findRequiredViewAsType(source, R.id.tv_myPoint_pointNum, "field 'tvPointNum'", TextView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.myPoint_index_web, "field 'mWebView'", ObserveWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after the target was cleared throws instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llPointRecord = null;
      target.llExchangeRecord = null;
      target.llPointRule = null;
      target.rlBack = null;
      target.tvPointNum = null;
      target.mWebView = null;

      // Forgetting the target keeps this unbinder from holding the activity alive.
      this.target = null;
    }
  }
}
