/*
 * Injects the seven views that OfflineVideoActivity marks for binding, then releases them. bind
 * returns an InnerUnbinder whose constructor looks up each view by id and assigns it to the
 * activity, and whose unbind nulls the same fields, so bind comes first and unbind once.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.NoScrollViewPager;

public class OfflineVideoActivity$$ViewBinder<T extends OfflineVideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor; the returned object is what the caller
    // keeps in order to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfflineVideoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
      // the quoted text names the field in that error.
      target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
      target.tlOfflineVideo = finder.findRequiredViewAsType(source, R.id.tl_offline_video, "field 'tlOfflineVideo'", TabLayout.class);
      target.vpOfflineVideo = finder.findRequiredViewAsType(source, R.id.vp_offline_video, "field 'vpOfflineVideo'", NoScrollViewPager.class);
      target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
      // vShadow is declared as a plain View, so no class check is needed.
      target.vShadow = finder.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
      target.tvTotalMemory = finder.findRequiredViewAsType(source, R.id.tv_total_memory, "field 'tvTotalMemory'", TextView.class);
      target.tvSurplusMemory = finder.findRequiredViewAsType(source, R.id.tv_surplus_memory, "field 'tvSurplusMemory'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call reaches this because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvEdit = null;
      target.tlOfflineVideo = null;
      target.vpOfflineVideo = null;
      target.ivBack = null;
      target.vShadow = null;
      target.tvTotalMemory = null;
      target.tvSurplusMemory = null;

      this.target = null;
    }
  }
}
