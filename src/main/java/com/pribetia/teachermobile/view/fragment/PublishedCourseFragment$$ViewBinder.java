/*
 * Binds the list, loading indicator and pull-to-refresh frame of a PublishedCourseFragment by
 * layout id, and sets them back to null on unbind. Each lookup requires the view to be present
 * with the given type. The unbinder keeps the target so that unbind clears the fields once.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PublishedCourseFragment$$ViewBinder<T extends PublishedCourseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishedCourseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name appears only in the error raised when the view is missing or has
      // another type.
      target.lvCoursePublihed = finder.findRequiredViewAsType(source, R.id.lv_course_published, "field 'lvCoursePublihed'", LoadMoreListView.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_frame_course_published, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvCoursePublihed = null;
      target.mlvCircularJump = null;
      target.ptrClassicFrameLayout = null;

      this.target = null;
    }
  }
}
