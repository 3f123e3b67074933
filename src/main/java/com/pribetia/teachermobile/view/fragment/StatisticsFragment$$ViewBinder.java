/*
 * Looks up the nine views that StatisticsFragment uses by their resource ids and assigns them to
 * its package-visible fields, then clears those fields again on unbind. bind creates an
 * InnerUnbinder whose constructor does every lookup at once, and the returned Unbinder keeps the
 * fragment until unbind releases it.
 */
package com.pribetia.teachermobile.view.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class StatisticsFragment$$ViewBinder<T extends com.pribetia.teachermobile.view.fragment.StatisticsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.fragment.StatisticsFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: findRequiredViewAsType gets a description such as "field 'llMy'"
     * for its error message when the id is missing or the view is not of the requested class, so a
     * layout lacking any of these ids fails during binding.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llMy = finder.findRequiredViewAsType(source, R.id.ll_statistics_my, "field 'llMy'", LinearLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_statistics_class, "field 'llClass'", LinearLayout.class);
      target.btnMy = finder.findRequiredViewAsType(source, R.id.btn_statistics_my, "field 'btnMy'", Button.class);
      target.btnClass = finder.findRequiredViewAsType(source, R.id.btn_statistics_class, "field 'btnClass'", Button.class);
      target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
      target.ivDrawer = finder.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
      target.wvMy = finder.findRequiredViewAsType(source, R.id.wv_statistics_my, "field 'wvMy'", ObserveWebView.class);
      target.lvClass = finder.findRequiredViewAsType(source, R.id.lv_class, "field 'lvClass'", ListView.class);
      target.lvLoading = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, because the first call clears the
      // reference at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llMy = null;
      target.llClass = null;
      target.btnMy = null;
      target.btnClass = null;
      target.tvGrade = null;
      target.ivDrawer = null;
      target.wvMy = null;
      target.lvClass = null;
      target.lvLoading = null;

      this.target = null;
    }
  }
}
