/*
 * Connects MyPointUseRecordFragment's lvUseRecord list, pull-down frame and loading indicator to
 * views in a bound view tree. InnerUnbinder looks up each view by id and required type when it is
 * constructed, and it keeps the target so that unbind can null those three fields once.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyPointUseRecordFragment$$ViewBinder<T extends com.pribetia.teachermobile.view.fragment.MyPointUseRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.fragment.MyPointUseRecordFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description is what the Finder reports if the view is absent or of another
      // type. Every field set here is cleared again in unbind.
      target.lvUseRecord = finder.findRequiredViewAsType(source, R.id.lv_myPoint_useRecord, "field 'lvUseRecord'", LoadMoreListView.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_all_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null target marks bindings that were already cleared, so a repeated unbind throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvUseRecord = null;
      target.ptrClassicFrameLayout = null;
      target.mlvCircularJump = null;

      // Clearing the reference releases the fragment and arms the check above.
      this.target = null;
    }
  }
}
