/*
 * Looks up the six views the screen-casting activity needs and stores them in its package-visible
 * fields, then nulls those fields on unbind. bind creates an InnerUnbinder whose constructor does
 * every lookup, so the fields are filled as soon as bind returns. The returned Unbinder holds the
 * activity until unbind clears it.
 */
package com.pribetia.teachermobile.classassistant;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class ScreenPlayActivity$$ViewBinder<T extends ScreenPlayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ScreenPlayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing id or a view of another type makes the Finder throw,
      // and the quoted field name is put into that error.
      target.llBack = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      target.llStartPlay = finder.findRequiredViewAsType(source, R.id.ll_start_play, "field 'llStartPlay'", LinearLayout.class);
      target.tvFinished = finder.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
      target.llFinishPlay = finder.findRequiredViewAsType(source, R.id.ll_finish_play, "field 'llFinishPlay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each Unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBack = null;
      target.tvTitle = null;
      target.tvStart = null;
      target.llStartPlay = null;
      target.tvFinished = null;
      target.llFinishPlay = null;

      this.target = null;
    }
  }
}
