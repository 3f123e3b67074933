/*
 * Binds the four views that OfflineVideoHaveDownloadFragment uses by resource id and clears them
 * again. bind returns an InnerUnbinder. Its constructor finds the list, the edit bar and the
 * select-all and delete buttons in source and writes each one into the target's field. unbind sets
 * all four fields and its own target reference to null, so calling unbind twice throws
 * IllegalStateException.
 */
package com.pribetia.teachermobile.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class OfflineVideoHaveDownloadFragment$$ViewBinder<T extends OfflineVideoHaveDownloadFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OfflineVideoHaveDownloadFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup also carries the field's name so that a failed lookup can report which
            // field it was for.
            target.rvVideoList = finder.findRequiredViewAsType(source, R.id.rv_offline_video, "field 'rvVideoList'", RecyclerView.class);
            target.rlEdit = finder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
            target.btnSelectAll = finder.findRequiredViewAsType(source, R.id.btn_selectAll, "field 'btnSelectAll'", Button.class);
            target.btnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rvVideoList = null;
            target.rlEdit = null;
            target.btnSelectAll = null;
            target.btnDelete = null;
            // Clearing this reference is what lets the null check above detect a repeated unbind.
            this.target = null;
        }
    }
}
