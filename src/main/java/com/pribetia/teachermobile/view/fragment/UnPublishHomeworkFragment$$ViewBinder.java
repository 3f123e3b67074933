/*
 * Attaches the fragment's pull-to-refresh frame, list and loading animation to its fields, and
 * clears them again. bind hands the work to InnerUnbinder. Its constructor finds each view in
 * source by id and casts it to the field's type. Its unbind sets the same three fields back to
 * null. Each bind allows one unbind; a second call throws.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnPublishHomeworkFragment$$ViewBinder<T extends com.pribetia.teachermobile.view.fragment.UnPublishHomeworkFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The view lookups run inside the InnerUnbinder constructor, so all three fields are set by
    // the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.fragment.UnPublishHomeworkFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so that unbind can reach its fields; a null target means the bindings
      // are already cleared.
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
      // text names the field in that error.
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_frame_homework_unPublish, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.lvUnPublish = finder.findRequiredViewAsType(source, R.id.lv_homework_unPublish, "field 'lvUnPublish'", LoadMoreListView.class);
      target.lvLoadingJump = finder.findRequiredViewAsType(source, R.id.lv_unPublishHomework_loading, "field 'lvLoadingJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ptrClassicFrameLayout = null;
      target.lvUnPublish = null;
      target.lvLoadingJump = null;

      // Dropping the reference makes a repeated unbind throw above, instead of touching a fragment
      // whose views may be gone.
      this.target = null;
    }
  }
}
