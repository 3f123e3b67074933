/*
 * Connects the views of MobileBindingActivity's layout to its view fields and later releases them.
 * bind hands all the work to InnerUnbinder: its constructor looks up each id in the given source
 * and assigns the cast view to the matching field on the target. The returned Unbinder must be
 * kept in order to clear those fields again, and unbind may run only once per binding.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class MobileBindingActivity$$ViewBinder<T extends MobileBindingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so unbind can reach its fields. target becomes null once unbinding is
   * done, and that is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends MobileBindingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent or the view is not of the given class. The quoted
      // field name goes into that error message.
      target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
      target.etVerificationCode = finder.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
      target.tvSendTime = finder.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_binding_phone_num_title, "field 'tvTitle'", TextView.class);
      target.tvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
      target.llHint = finder.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
      target.btnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
      target.llGetVerificationCode = finder.findRequiredViewAsType(source, R.id.ll_get_verification_code, "field 'llGetVerificationCode'", LinearLayout.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.rlVerificationCode = finder.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rlVerificationCode'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same instance ends here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhoneNum = null;
      target.etVerificationCode = null;
      target.tvSendTime = null;
      target.tvTitle = null;
      target.tvPhoneNum = null;
      target.llHint = null;
      target.btnComplete = null;
      target.llGetVerificationCode = null;
      target.rlBack = null;
      target.rlVerificationCode = null;

      this.target = null;
    }
  }
}
