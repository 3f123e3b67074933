/*
 * Wires the change-time screen's back button, class list container and loading indicator into the
 * activity's fields, and releases them later. bind hands back an InnerUnbinder whose constructor
 * looks each view up by id through the Finder, requiring it to be present with the given type.
 * unbind sets the three fields to null and forgets the target.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;

public class HomeworkChangeTimeActivity$$ViewBinder<T extends HomeworkChangeTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeworkChangeTimeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_changeTime_back, "field 'rlBack'", RelativeLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_homework_doingClass, "field 'llClass'", LinearLayout.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.llClass = null;
      target.mlvCircularJump = null;

      // Dropping the target makes any later unbind call fail with the exception above.
      this.target = null;
    }
  }
}
