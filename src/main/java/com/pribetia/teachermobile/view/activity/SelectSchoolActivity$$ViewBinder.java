/*
 * Connects the five view fields of a SelectSchoolActivity to views looked up by ID in a given
 * source, using ButterKnife's ViewBinder contract. bind hands the work to an InnerUnbinder: its
 * constructor finds and assigns each view, and its unbind later sets those same fields back to
 * null. The unbinder holds on to the target until unbind runs, so unbind can succeed only once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

public class SelectSchoolActivity$$ViewBinder<T extends SelectSchoolActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so that unbind can reach the same fields the constructor filled.
   */
  protected static class InnerUnbinder<T extends SelectSchoolActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // ButterKnife's findRequiredViewAsType fails if the ID is absent or the view is not of the
      // given class; the quoted field name appears in that failure message.
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearch'", EditText.class);
      target.rlClear = finder.findRequiredViewAsType(source, R.id.rl_search_clear_keyword, "field 'rlClear'", RelativeLayout.class);
      target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
      target.lvSchoolItems = finder.findRequiredViewAsType(source, R.id.lv_school_items, "field 'lvSchoolItems'", LoadMoreListView.class);
      target.lvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_circular_jump, "field 'lvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this check rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etSearch = null;
      target.rlClear = null;
      target.tvSearch = null;
      target.lvSchoolItems = null;
      target.lvCircularJump = null;

      this.target = null;
    }
  }
}
