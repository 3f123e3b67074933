/*
 * Attaches nine view fields of a TeachFragment to views looked up by id in a source, and clears
 * them again on unbind. bind only creates an InnerUnbinder, whose constructor does every lookup
 * through findRequiredViewAsType; the quoted field name is the text used in the error raised when
 * a view is missing or has another type. unbind nulls each field and then the unbinder's own
 * target.
 */
package com.pribetia.teachermobile.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class TeachFragment$$ViewBinder<T extends TeachFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment from bind until unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends TeachFragment> implements Unbinder {
    protected T target;

    /**
     * All nine fields are set here during bind, so the fragment's views are usable as soon as bind
     * returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnCourse = finder.findRequiredViewAsType(source, R.id.btn_teach_course, "field 'btnCourse'", Button.class);
      target.btnHomework = finder.findRequiredViewAsType(source, R.id.btn_teach_homework, "field 'btnHomework'", Button.class);
      target.llTeachCourse = finder.findRequiredViewAsType(source, R.id.ll_teach_course, "field 'llTeachCourse'", LinearLayout.class);
      target.llTeachHomework = finder.findRequiredViewAsType(source, R.id.ll_teach_homework, "field 'llTeachHomework'", LinearLayout.class);
      target.llFilter = finder.findRequiredViewAsType(source, R.id.ll_teach_filter, "field 'llFilter'", LinearLayout.class);
      target.tlHomework = finder.findRequiredViewAsType(source, R.id.tl_homework, "field 'tlHomework'", TabLayout.class);
      target.vpCourse = finder.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
      target.tlCourse = finder.findRequiredViewAsType(source, R.id.tl_course, "field 'tlCourse'", TabLayout.class);
      target.vpHomework = finder.findRequiredViewAsType(source, R.id.vp_homework, "field 'vpHomework'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnCourse = null;
      target.btnHomework = null;
      target.llTeachCourse = null;
      target.llTeachHomework = null;
      target.llFilter = null;
      target.tlHomework = null;
      target.vpCourse = null;
      target.tlCourse = null;
      target.vpHomework = null;

      // Dropping the reference is what makes any later unbind fail at the null check above.
      this.target = null;
    }
  }
}
