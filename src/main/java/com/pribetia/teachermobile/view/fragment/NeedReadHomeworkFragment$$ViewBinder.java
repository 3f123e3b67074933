/*
 * Binds the three views that NeedReadHomeworkFragment uses by resource id and clears them again.
 * bind returns an InnerUnbinder. Its constructor finds each view in source through the Finder and
 * writes it into the matching field of the target. unbind sets those fields and its own target
 * reference to null, so a second unbind call throws IllegalStateException.
 */
package com.pribetia.teachermobile.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NeedReadHomeworkFragment$$ViewBinder<T extends NeedReadHomeworkFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NeedReadHomeworkFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The quoted field name goes along with each lookup so that a failed lookup can name
            // the field it was meant for.
            target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_frame_homework_need_read, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
            target.lvNeedRead = finder.findRequiredViewAsType(source, R.id.lv_homework_needread, "field 'lvNeedRead'", LoadMoreListView.class);
            target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_needred_loading, "field 'mlvCircularJump'", LVCircularJump.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ptrClassicFrameLayout = null;
            target.lvNeedRead = null;
            target.mlvCircularJump = null;
            // Dropping the reference here is what makes the null check above catch a repeated
            // unbind.
            this.target = null;
        }
    }
}
