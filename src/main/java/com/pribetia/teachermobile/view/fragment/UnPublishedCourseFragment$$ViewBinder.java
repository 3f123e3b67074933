/*
 * Looks up the fragment's three bound views by resource id as soon as bind is called, and later
 * clears them through the returned Unbinder, so the fragment's fields are usable only between
 * those two calls.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnPublishedCourseFragment$$ViewBinder<T extends UnPublishedCourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object does the lookups in its constructor and keeps the target, so that unbind
    // can later null the same fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UnPublishedCourseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws an exception naming the quoted field if the id is not found in
      // source or the view is not of the stated class.
      target.lvCourseUnPublished = finder.findRequiredViewAsType(source, R.id.lv_course_unpublished, "field 'lvCourseUnPublished'", LoadMoreListView.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_frame_course_unpublished, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvCourseUnPublished = null;
      target.mlvCircularJump = null;
      target.ptrClassicFrameLayout = null;

      this.target = null;
    }
  }
}
