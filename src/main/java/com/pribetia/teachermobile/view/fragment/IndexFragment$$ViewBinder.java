/*
 * Binds 25 views from IndexFragment's layout into the fragment's fields by resource id, and later
 * sets those fields back to null. The bind method builds an InnerUnbinder. Its constructor does
 * every lookup at once and keeps the fragment, and its unbind method clears the same fields and
 * then drops the fragment.
 */
package com.pribetia.teachermobile.view.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class IndexFragment$$ViewBinder<T extends com.pribetia.teachermobile.view.fragment.IndexFragment> implements ViewBinder<T> {
  /**
   * ButterKnife.bind(this, rootView) in IndexFragment.onCreateView reaches this method with the
   * inflated root as source. All lookups happen while the returned Unbinder is being built, so the
   * fields are usable as soon as this returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound fragment so that unbind can null the fields it assigned. An instance serves a
   * single bind/unbind cycle.
   */
  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.fragment.IndexFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the bindings were already cleared.
     */
    protected T target;

    /**
     * Looks up views in declaration order. Butter Knife's required lookup throws when an id is
     * missing from source or the view has the wrong class. That exception stops binding partway,
     * leaving earlier fields assigned and later ones untouched.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description is used only in the exception message if this view cannot be
      // found or cast.
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvSchoolName = finder.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
      target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
      target.ivHeaderPic = finder.findRequiredViewAsType(source, R.id.iv_header_pic, "field 'ivHeaderPic'", ImageView.class);
      target.ivQRScan = finder.findRequiredViewAsType(source, R.id.iv_index_qrscan, "field 'ivQRScan'", ImageView.class);
      target.ivLoading = finder.findRequiredViewAsType(source, R.id.iv_index_loading, "field 'ivLoading'", ImageView.class);
      target.llPoint = finder.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoint'", LinearLayout.class);
      target.tvCourseNum = finder.findRequiredViewAsType(source, R.id.tv_index_courseNum, "field 'tvCourseNum'", TextView.class);
      target.tvTaskNum = finder.findRequiredViewAsType(source, R.id.tv_index_taskNum, "field 'tvTaskNum'", TextView.class);
      target.tvAnswerQueNum = finder.findRequiredViewAsType(source, R.id.tv_index_answerQueNum, "field 'tvAnswerQueNum'", TextView.class);
      target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_index_level, "field 'tvLevel'", TextView.class);
      target.rlCourse = finder.findRequiredViewAsType(source, R.id.rl_index_course, "field 'rlCourse'", RelativeLayout.class);
      target.rlTask = finder.findRequiredViewAsType(source, R.id.rl_index_task, "field 'rlTask'", RelativeLayout.class);
      target.rlRecommendRes = finder.findRequiredViewAsType(source, R.id.rl_index_recommendRes, "field 'rlRecommendRes'", RelativeLayout.class);
      target.rlAnswerQuetion = finder.findRequiredViewAsType(source, R.id.rl_index_answerQuetion, "field 'rlAnswerQuetion'", RelativeLayout.class);
      target.rlStudySituation = finder.findRequiredViewAsType(source, R.id.rl_index_studySituation, "field 'rlStudySituation'", RelativeLayout.class);
      target.rlCloud = finder.findRequiredViewAsType(source, R.id.rl_index_cloud, "field 'rlCloud'", RelativeLayout.class);
      target.rlMyResource = finder.findRequiredViewAsType(source, R.id.rl_index_myResource, "field 'rlMyResource'", RelativeLayout.class);
      target.rlPointMall = finder.findRequiredViewAsType(source, R.id.rl_index_pointMall, "field 'rlPointMall'", RelativeLayout.class);
      target.rlMessage = finder.findRequiredViewAsType(source, R.id.rl_index_message, "field 'rlMessage'", RelativeLayout.class);
      target.rlOfflineBar = finder.findRequiredViewAsType(source, R.id.rl_index_offline_bar, "field 'rlOfflineBar'", RelativeLayout.class);
      target.rlLoadingBar = finder.findRequiredViewAsType(source, R.id.rl_index_loading_bar, "field 'rlLoadingBar'", RelativeLayout.class);
      // The pull-to-refresh container that IndexFragment.initEvent configures with a refresh
      // handler.
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_index, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.llCenter = finder.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
      target.llIndexHide = finder.findRequiredViewAsType(source, R.id.ll_index_hide, "field 'llIndexHide'", LinearLayout.class);
    }

    /**
     * Must be called at most once per bind. A second call finds target already null and throws
     * IllegalStateException.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.tvSchoolName = null;
      target.tvPoints = null;
      target.ivHeaderPic = null;
      target.ivQRScan = null;
      target.ivLoading = null;
      target.llPoint = null;
      target.tvCourseNum = null;
      target.tvTaskNum = null;
      target.tvAnswerQueNum = null;
      target.tvLevel = null;
      target.rlCourse = null;
      target.rlTask = null;
      target.rlRecommendRes = null;
      target.rlAnswerQuetion = null;
      target.rlStudySituation = null;
      target.rlCloud = null;
      target.rlMyResource = null;
      target.rlPointMall = null;
      target.rlMessage = null;
      target.rlOfflineBar = null;
      target.rlLoadingBar = null;
      target.ptrClassicFrameLayout = null;
      target.llCenter = null;
      target.llIndexHide = null;

      // Clearing the reference lets the fragment be collected and is how a repeated unbind is
      // detected.
      this.target = null;
    }
  }
}
