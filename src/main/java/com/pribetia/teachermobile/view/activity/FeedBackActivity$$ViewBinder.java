/*
 * Connects FeedBackActivity's annotated view fields to the views of its inflated layout, and later
 * releases them. bind builds an InnerUnbinder, whose constructor looks up each view by resource id
 * and assigns it to the matching field on the target. The returned Unbinder's unbind method then
 * sets each of those fields back to null. bind must run after the layout is set, because the
 * lookups need the views to exist. unbind may be called only once per binding.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  /**
   * Called through ButterKnife.bind. All the work happens in the InnerUnbinder constructor, so
   * every field is filled by the time this returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedBackActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs. A null value afterwards marks the binding as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws at once, with a message naming the field, if the id is missing from
      // source or the view is not of the given class. A layout change that drops or retypes one of
      // these ids therefore shows up here, at bind time.
      target.rlFeedback = finder.findRequiredViewAsType(source, R.id.rl_feedback_module, "field 'rlFeedback'", RelativeLayout.class);
      target.ivFeedback = finder.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
      target.tvModule = finder.findRequiredViewAsType(source, R.id.tv_module, "field 'tvModule'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.rlLoadingBar = finder.findRequiredViewAsType(source, R.id.rl_loading_bar, "field 'rlLoadingBar'", RelativeLayout.class);
      target.ivLoading = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
      target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_feedBack, "field 'etContent'", EditText.class);
      target.etModuleDec = finder.findRequiredViewAsType(source, R.id.et_module_dec, "field 'etModuleDec'", EditText.class);
      target.rvImg = finder.findRequiredViewAsType(source, R.id.rv_add_img, "field 'rvImg'", RecyclerView.class);
      target.llPicture = finder.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
      target.btnPicture = finder.findRequiredViewAsType(source, R.id.btn_picture, "field 'btnPicture'", Button.class);
      target.btnPictureCancel = finder.findRequiredViewAsType(source, R.id.btn_picture_cancel, "field 'btnPictureCancel'", Button.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      // CropImageView comes from the cropper library, so the layout must declare this id with that
      // view class for the cast to succeed.
      target.cImageView = finder.findRequiredViewAsType(source, R.id.crop_imageview_feedback, "field 'cImageView'", CropImageView.class);
      target.ivPicture = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same object throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlFeedback = null;
      target.ivFeedback = null;
      target.tvModule = null;
      target.rlBack = null;
      target.rlLoadingBar = null;
      target.ivLoading = null;
      target.btnSubmit = null;
      target.etContent = null;
      target.etModuleDec = null;
      target.rvImg = null;
      target.llPicture = null;
      target.btnPicture = null;
      target.btnPictureCancel = null;
      target.llContent = null;
      target.cImageView = null;
      target.ivPicture = null;

      // Dropping the reference lets the activity be garbage collected and arms the null check
      // above.
      this.target = null;
    }
  }
}
