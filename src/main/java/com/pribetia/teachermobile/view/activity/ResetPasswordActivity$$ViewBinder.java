/*
 * Binds the four views of ResetPasswordActivity to its package-visible fields by id and clears
 * them again on unbind. InnerUnbinder holds the target between the two steps, so bind must come
 * first and unbind can run only once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ResetPasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the layout or the view is not of
      // the given class; the quoted field name appears in that error.
      target.etNewPsw = finder.findRequiredViewAsType(source, R.id.et_NewPsw, "field 'etNewPsw'", EditText.class);
      target.etMakeSureNewPsw = finder.findRequiredViewAsType(source, R.id.et_makeSureNewPsw, "field 'etMakeSureNewPsw'", EditText.class);
      target.btnSavePsw = finder.findRequiredViewAsType(source, R.id.btn_save_password, "field 'btnSavePsw'", Button.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etNewPsw = null;
      target.etMakeSureNewPsw = null;
      target.btnSavePsw = null;
      target.rlBack = null;

      // Dropping the target marks these bindings as cleared.
      this.target = null;
    }
  }
}
