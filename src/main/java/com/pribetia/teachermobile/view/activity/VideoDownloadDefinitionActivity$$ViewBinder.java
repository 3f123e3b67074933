/*
 * Binds twelve view fields of VideoDownloadDefinitionActivity to views found by resource id, and
 * clears them again on unbind. bind passes the target, finder and source to InnerUnbinder, whose
 * constructor does every lookup and keeps the target. unbind later nulls the same twelve fields
 * and drops the target, so each binding can be unbound once; a second call throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class VideoDownloadDefinitionActivity$$ViewBinder<T extends VideoDownloadDefinitionActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run in the constructor, so the returned Unbinder already stands for a
        // finished binding.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Simple convenience class that holds all the injected views so subclasses can
     * {@link Unbinder#unbind() unbind} the views.
     *
     * @param <T> The type of the target class.
     */
    protected static class InnerUnbinder<T extends VideoDownloadDefinitionActivity> implements Unbinder {
        /**
         * Non-null while the bindings are live; unbind sets it to null, and that null is how a
         * repeated unbind is detected.
         */
        protected T target;

        /**
         * Initialize the inner unbinder class.
         *
         * @param target The target class.
         * @param finder The class that will be used to find the views.
         * @param source The source object that will be used to find the view.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType looks the id up in source and casts the view to the given
            // class; the quoted field name goes into the error raised when the view is missing or
            // of another type. Each class here must match the type of the field declared on the
            // activity.
            target.llDefinition = finder.findRequiredViewAsType(source, R.id.ll_definition, "field 'llDefinition'", LinearLayout.class);
            target.tvDefinition = finder.findRequiredViewAsType(source, R.id.tv_video_definition, "field 'tvDefinition'", TextView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvWatchCount = finder.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
            target.tvReferCount = finder.findRequiredViewAsType(source, R.id.tv_refer_count, "field 'tvReferCount'", TextView.class);
            target.tvUpdateTime = finder.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
            target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
            target.llCurrentVideo = finder.findRequiredViewAsType(source, R.id.ll_current_video, "field 'llCurrentVideo'", LinearLayout.class);
            target.llOffline = finder.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
            target.rvRelevantRes = finder.findRequiredViewAsType(source, R.id.rv_relate_res, "field 'rvRelevantRes'", RecyclerView.class);

            target.tvTotalMemory = finder.findRequiredViewAsType(source, R.id.tv_total_memory, "field 'tvTotalMemory'", TextView.class);
            target.tvSurplusMemory = finder.findRequiredViewAsType(source, R.id.tv_surplus_memory, "field 'tvSurplusMemory'", TextView.class);
        }

        @Override
        public void unbind() {
            // A local copy lets the null check and the twelve clears below work on one reference.
            T target = this.target;
            // Unbinding twice throws instead of quietly doing nothing, so a double unbind shows up
            // at once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llDefinition = null;
            target.tvDefinition = null;
            target.tvTitle = null;
            target.tvWatchCount = null;
            target.tvReferCount = null;
            target.tvUpdateTime = null;
            target.ivCover = null;
            target.llCurrentVideo = null;
            target.llOffline = null;
            target.rvRelevantRes = null;
            target.tvTotalMemory = null;
            target.tvSurplusMemory = null;

            // Dropping the reference releases the activity and makes any later unbind fail the
            // check above.
            this.target = null;
        }
    }
}
