/*
 * Generated Butter Knife binder for CloudActivity: bind hands back an InnerUnbinder whose
 * constructor looks up the web view, back button, both toolbar labels and the pull-to-refresh
 * layout by id and writes them into the activity's fields. unbind nulls those five fields and its
 * own target reference, so a second call fails.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CloudActivity$$ViewBinder<T extends CloudActivity>
        implements ViewBinder<T>
{

    /**
     * Activity code only ever sees the returned Unbinder; all lookups happen inside its
     * constructor.
     */
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CloudActivity>
            implements Unbinder
    {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;
            // Each field is looked up by layout id and cast to its declared type; the quoted name
            // labels Butter Knife's error if the view is absent or mismatched.
            target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_cloud, "field 'mWebView'", ObserveWebView.class);
            target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
            target.tvMultiSelect = finder.findRequiredViewAsType(source, R.id.tv_multiSelect, "field 'tvMultiSelect'", TextView.class);
            target.tvSelectAll = finder.findRequiredViewAsType(source, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
            target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_cloud_web, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        }

        public void unbind()
        {
            T target = this.target;
            // Signals a repeated unbind, since target is set to null at the end of the first one.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.mWebView = null;
            target.rlBack = null;
            target.tvMultiSelect = null;
            target.tvSelectAll = null;
            target.ptrClassicFrameLayout = null;
            // Releases the activity so the binder does not keep it alive.
            this.target = null;
        }
    }

}
