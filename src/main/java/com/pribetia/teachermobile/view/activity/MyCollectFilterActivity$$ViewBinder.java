/*
 * Connects the collect-filter screen to its layout. bind builds an InnerUnbinder, whose
 * constructor looks up the back row, the confirm text and the two tag flow layouts by id and
 * stores them in the activity's fields. unbind later sets those fields back to null.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyCollectFilterActivity$$ViewBinder<T extends MyCollectFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MyCollectFilterActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCollectFilterActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.tvOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
      target.flClass = finder.findRequiredViewAsType(source, R.id.fl_class, "field 'flClass'", TagFlowLayout.class);
      target.flSubject = finder.findRequiredViewAsType(source, R.id.fl_subject, "field 'flSubject'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.tvOk = null;
      target.flClass = null;
      target.flSubject = null;

      // Dropping the reference is what lets the null check above detect a repeated call.
      this.target = null;
    }
  }
}
