/*
 * Binds seven view fields of an OfflineVideoUnDownloadFragment to views found in a source by their
 * layout ids, and clears them again on unbind. bind creates an InnerUnbinder, and its constructor
 * looks up each view with findRequiredViewAsType, which needs the id to be present with the given
 * type. The returned Unbinder keeps the target so that unbind can set every bound field back to
 * null once.
 */
package com.pribetia.teachermobile.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class OfflineVideoUnDownloadFragment$$ViewBinder<T extends OfflineVideoUnDownloadFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so every field is assigned before bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfflineVideoUnDownloadFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is used only to describe the error when the view is missing or has
      // another type.
      target.rvVideoList = finder.findRequiredViewAsType(source, R.id.rv_offline_video, "field 'rvVideoList'", RecyclerView.class);
      target.llStartOrStopAll = finder.findRequiredViewAsType(source, R.id.ll_start_or_stop_all, "field 'llStartOrStopAll'", LinearLayout.class);
      target.ivStartOrStopAll = finder.findRequiredViewAsType(source, R.id.iv_start_or_stop, "field 'ivStartOrStopAll'", ImageView.class);
      target.tvStartOrStopAll = finder.findRequiredViewAsType(source, R.id.tv_start_or_stop, "field 'tvStartOrStopAll'", TextView.class);
      target.rlEdit = finder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
      target.btnSelectAll = finder.findRequiredViewAsType(source, R.id.btn_selectAll, "field 'btnSelectAll'", Button.class);
      target.btnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvVideoList = null;
      target.llStartOrStopAll = null;
      target.ivStartOrStopAll = null;
      target.tvStartOrStopAll = null;
      target.rlEdit = null;
      target.btnSelectAll = null;
      target.btnDelete = null;

      this.target = null;
    }
  }
}
