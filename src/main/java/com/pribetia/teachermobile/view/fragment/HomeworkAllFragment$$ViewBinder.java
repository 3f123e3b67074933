/*
 * Connects the three view fields of HomeworkAllFragment to views looked up by id in a source view,
 * and clears them again later. bind hands the work to an InnerUnbinder, whose constructor does the
 * lookups and keeps the target. Its unbind nulls the same fields and the stored target, so each
 * binding can be undone only once.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeworkAllFragment$$ViewBinder<T extends com.pribetia.teachermobile.view.fragment.HomeworkAllFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.fragment.HomeworkAllFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
     * type under it, fails here instead of leaving a field null.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_frame_homework_all, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.lvAll = finder.findRequiredViewAsType(source, R.id.lv_homework_all, "field 'lvAll'", LoadMoreListView.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_all_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ptrClassicFrameLayout = null;
      target.lvAll = null;
      target.mlvCircularJump = null;

      this.target = null;
    }
  }
}
