/*
 * Binds the views of the profile activity's layout into that activity's fields, and later clears
 * them. bind creates an InnerUnbinder. Its constructor looks up each view by id, checks the view's
 * type and assigns it. unbind sets every one of those fields to null and then drops its own
 * reference to the activity, so a second unbind throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class UserMsgActivity$$ViewBinder<T extends UserMsgActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a fresh unbinder, so a binding is undone only through the unbinder that bind
    // returned for it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserMsgActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs; afterwards it is null, which marks the bindings as
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent or the view has another type, the error
      // raised uses the description string to name the field.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_usermessage_back, "field 'rlBack'", RelativeLayout.class);
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_usermessage_head, "field 'ivHead'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_usermessage_name, "field 'tvName'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_usermessage_school, "field 'tvSchool'", TextView.class);
      target.tvPeriod = finder.findRequiredViewAsType(source, R.id.tv_usermessage_period, "field 'tvPeriod'", TextView.class);
      target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_usermessage_grade, "field 'tvGrade'", TextView.class);
      target.tvSubject = finder.findRequiredViewAsType(source, R.id.tv_usermessage_subject, "field 'tvSubject'", TextView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_usermessage_class, "field 'tvClass'", TextView.class);
      target.rlChangeHead = finder.findRequiredViewAsType(source, R.id.rl_usermessage_changeHead, "field 'rlChangeHead'", RelativeLayout.class);
      target.llPicture = finder.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
      target.btnPicture = finder.findRequiredViewAsType(source, R.id.btn_picture, "field 'btnPicture'", Button.class);
      target.btnPictureCancel = finder.findRequiredViewAsType(source, R.id.btn_picture_cancel, "field 'btnPictureCancel'", Button.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.cImageView = finder.findRequiredViewAsType(source, R.id.CropImageView, "field 'cImageView'", CropImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against unbinding the same activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.ivHead = null;
      target.tvName = null;
      target.tvSchool = null;
      target.tvPeriod = null;
      target.tvGrade = null;
      target.tvSubject = null;
      target.tvClass = null;
      target.rlChangeHead = null;
      target.llPicture = null;
      target.btnPicture = null;
      target.btnPictureCancel = null;
      target.llContent = null;
      target.cImageView = null;

      // Dropping the reference lets the activity be collected and makes any later unbind fail the
      // check above.
      this.target = null;
    }
  }
}
