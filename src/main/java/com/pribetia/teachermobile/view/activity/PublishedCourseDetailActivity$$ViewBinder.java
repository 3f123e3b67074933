/*
 * Wires the views of PublishedCourseDetailActivity's layout into its annotated fields and clears
 * them again. bind creates an InnerUnbinder. Its constructor looks up each view id in the given
 * source and stores the view in the matching field of the target. The unbind method of the
 * returned Unbinder nulls those same fields and drops its target reference, so it can run only
 * once per bind.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * Keeps no state of its own; each bind call returns a fresh unbinder that owns the link to one
 * target.
 */
public class PublishedCourseDetailActivity$$ViewBinder<T extends PublishedCourseDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind; a null target means the bindings were already
     * cleared.
     */
    protected static class InnerUnbinder<T extends PublishedCourseDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required, so a missing id or a view of another class makes the call
            // throw with the quoted field name. The layout must hold all fourteen ids with these
            // view classes.
            target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
            target.rlCloseTip = finder.findRequiredViewAsType(source, R.id.rl_close_tip, "field 'rlCloseTip'", RelativeLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_publish, "field 'mWebView'", ObserveWebView.class);
            target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
            target.llTip = finder.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
            target.tvCourseName = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
            target.tvSection = finder.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
            target.tvTerm = finder.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
            target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
            target.tvSubject = finder.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
            target.tvBookVersion = finder.findRequiredViewAsType(source, R.id.tv_book_version, "field 'tvBookVersion'", TextView.class);
            target.tvBookChapter = finder.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'tvBookChapter'", TextView.class);
            target.ivDown = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here, because the first one sets target to null at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clears exactly the fields the constructor filled, so the activity no longer holds
            // its views; any later use of them in the activity would meet null.
            target.rlBack = null;
            target.rlCloseTip = null;
            target.tvTitle = null;
            target.mWebView = null;
            target.llShadow = null;
            target.llTip = null;
            target.tvCourseName = null;
            target.tvSection = null;
            target.tvTerm = null;
            target.tvGrade = null;
            target.tvSubject = null;
            target.tvBookVersion = null;
            target.tvBookChapter = null;
            target.ivDown = null;

            // Dropping the reference lets the activity be collected and arms the guard above.
            this.target = null;
        }
    }
}
