/*
 * Binds the six view fields of CurrentTipActivity to views found by id, and clears them again.
 * bind hands the work to InnerUnbinder. Its constructor looks up each view through the Finder and
 * casts it to the field's type. unbind nulls those fields and drops the target reference, so a
 * second unbind call throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class CurrentTipActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.CurrentTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.CurrentTipActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife's Finder fails with the quoted field description when
      // the id is missing or the view has another type. A layout mismatch therefore shows up at
      // bind time rather than as a later null field.
      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_current_tip, "field 'recyclerView'", RecyclerView.class);
      target.rlEdit = finder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
      target.btnAddTip = finder.findRequiredViewAsType(source, R.id.btn_add_tip, "field 'btnAddTip'", Button.class);
      target.btnChooseFromBank = finder.findRequiredViewAsType(source, R.id.btn_choose_from_bank, "field 'btnChooseFromBank'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind clears this.target at its end, so it works only once; a repeated call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvEdit = null;
      target.recyclerView = null;
      target.rlEdit = null;
      target.btnAddTip = null;
      target.btnChooseFromBank = null;

      this.target = null;
    }
  }
}
