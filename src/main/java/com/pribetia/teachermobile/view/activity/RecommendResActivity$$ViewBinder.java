/*
 * Attaches a RecommendResActivity's views to its fields and detaches them again, as a Butter Knife
 * ViewBinder. bind creates an InnerUnbinder whose constructor finds six views by resource id and
 * stores them in the target. unbind nulls the same fields and the target, so it can succeed only
 * once.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecommendResActivity$$ViewBinder<T extends RecommendResActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target so that unbind can clear exactly the fields set here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendResActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup gives the field name and required class, so a missing view or one of the wrong
      // type is reported against that field while binding.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.ptrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_recommend_res, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
      target.lvRecommendRes = finder.findRequiredViewAsType(source, R.id.lv_recommend_res, "field 'lvRecommendRes'", RecyclerView.class);
      target.rlChange = finder.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
      target.loadingBar = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'loadingBar'", LVCircularJump.class);
      target.ivEmptyView = finder.findRequiredViewAsType(source, R.id.iv_emptyView, "field 'ivEmptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.ptrFrameLayout = null;
      target.lvRecommendRes = null;
      target.rlChange = null;
      target.loadingBar = null;
      target.ivEmptyView = null;

      // Releasing the target lets the activity be collected and makes any later unbind call throw.
      this.target = null;
    }
  }
}
