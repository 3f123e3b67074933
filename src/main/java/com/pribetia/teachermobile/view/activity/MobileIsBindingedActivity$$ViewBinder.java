/*
 * Connects the views of MobileIsBindingedActivity's layout to its seven view fields and releases
 * them again. bind returns an InnerUnbinder whose constructor assigns every field from the source.
 * Its unbind nulls the same fields and may be called only once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class MobileIsBindingedActivity$$ViewBinder<T extends MobileIsBindingedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MobileIsBindingedActivity> implements Unbinder {
    protected T target;

    /**
     * Any id that is missing or bound to a view of another class makes its lookup throw, and the
     * quoted field name appears in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.tvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      target.btnChangePhoneNum = finder.findRequiredViewAsType(source, R.id.btn_change_phoneNum, "field 'btnChangePhoneNum'", Button.class);
      target.btnUnBundling = finder.findRequiredViewAsType(source, R.id.btn_unBundling, "field 'btnUnBundling'", Button.class);
      target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.tvPhoneNum = null;
      target.tvTitle = null;
      target.tvHint = null;
      target.btnChangePhoneNum = null;
      target.btnUnBundling = null;
      target.ivImage = null;

      this.target = null;
    }
  }
}
