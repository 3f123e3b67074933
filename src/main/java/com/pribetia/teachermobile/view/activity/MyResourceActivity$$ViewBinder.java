/*
 * ButterKnife binder for MyResourceActivity. bind creates an InnerUnbinder, which looks up both
 * required PtrClassicFrameLayout views by id from source and stores them into the target's fields.
 * unbind sets those fields back to null. A second unbind call throws, because the target is
 * dropped after the first call.
 */
package com.pribetia.teachermobile.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the two pull-to-refresh frames of MyResourceActivity (web page and resource list) by id.
 */
public class MyResourceActivity$$ViewBinder<T extends MyResourceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyResourceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the view is missing or not a PtrClassicFrameLayout; the
      // quoted field name is used in that error.
      target.ptrWeb = finder.findRequiredViewAsType(source, R.id.ptr_res_web, "field 'ptrWeb'", PtrClassicFrameLayout.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_res, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this check rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ptrWeb = null;
      target.ptrClassicFrameLayout = null;

      this.target = null;
    }
  }
}
