/*
 * Generated-style binder that fills the six view fields of a TipBankActivity from its layout and
 * later clears them. bind creates an InnerUnbinder, whose constructor does each lookup and cast at
 * once, so the fields are set as soon as bind returns; unbind must then be called at most once.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class TipBankActivity$$ViewBinder<T extends TipBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder keeps the target, which is how unbind later reaches the same
    // activity's fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TipBankActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each id is looked up as a required view and then cast to the field's type; the quoted text
      // names the field in any error message.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
      target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
      view = finder.findRequiredView(source, R.id.rv_current_tip, "field 'recyclerView'");
      target.recyclerView = finder.castView(view, R.id.rv_current_tip, "field 'recyclerView'");
      view = finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit'");
      target.rlEdit = finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
      view = finder.findRequiredView(source, R.id.btn_selectAll, "field 'btnSelectAll'");
      target.btnSelectAll = finder.castView(view, R.id.btn_selectAll, "field 'btnSelectAll'");
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
      target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already nulled and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvEdit = null;
      target.recyclerView = null;
      target.rlEdit = null;
      target.btnSelectAll = null;
      target.btnDelete = null;

      // Dropping the target reference releases the activity and marks these bindings as cleared.
      this.target = null;
    }
  }
}
