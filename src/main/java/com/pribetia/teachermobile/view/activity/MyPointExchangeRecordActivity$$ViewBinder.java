/*
 * Binds the four views that MyPointExchangeRecordActivity marks with @BindView to its fields, and
 * later clears them. bind creates an InnerUnbinder. Its constructor looks up each view by id in
 * source and assigns it to the matching field. unbind sets the same fields to null and drops the
 * target reference, so it can run only once per binding.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyPointExchangeRecordActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.MyPointExchangeRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.MyPointExchangeRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: Butter Knife fails with an error naming the quoted field if the id
     * is absent from source or the view is not of the given class.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lvExchangeRecord = finder.findRequiredViewAsType(source, R.id.lv_exchangeRecord, "field 'lvExchangeRecord'", LoadMoreListView.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_point_exchange_record, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_myPoint_exchange_back, "field 'rlBack'", RelativeLayout.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_all_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvExchangeRecord = null;
      target.ptrClassicFrameLayout = null;
      target.rlBack = null;
      target.mlvCircularJump = null;

      // Dropping the reference lets the activity be collected even if this unbinder is still held.
      this.target = null;
    }
  }
}
