/*
 * Attaches each view field of TestWebSocketActivity to its view in the layout, and later clears
 * those fields. bind passes the finder, target and source to InnerUnbinder. Its constructor looks
 * up each of the sixteen ids and stores the result in the activity's package-visible fields. The
 * Unbinder it returns keeps the target, so unbind can null the same sixteen fields. unbind is
 * one-shot: afterwards the stored target is null, and a second call throws IllegalStateException.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

// Generated code from Butter Knife. Do not modify!
public class TestWebSocketActivity$$ViewBinder<T extends com.pribetia.teachermobile.view.activity.TestWebSocketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding work happens in the InnerUnbinder constructor, so the fields are filled by the
    // time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pribetia.teachermobile.view.activity.TestWebSocketActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the field in the finder's error if the id is absent or the
      // view is not of the given class, so a missing view fails here instead of leaving a null
      // field.
      target.btnConnect = finder.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", Button.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
      target.btnClose = finder.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
      target.btnPlayPPT = finder.findRequiredViewAsType(source, R.id.btn_play_ppt, "field 'btnPlayPPT'", Button.class);
      target.btnUp = finder.findRequiredViewAsType(source, R.id.btn_keys_up, "field 'btnUp'", Button.class);
      target.btnDown = finder.findRequiredViewAsType(source, R.id.btn_keys_down, "field 'btnDown'", Button.class);
      target.etText = finder.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
      target.tvMsg = finder.findRequiredViewAsType(source, R.id.tv_receive_text, "field 'tvMsg'", TextView.class);
      target.btnShowMouseBoard = finder.findRequiredViewAsType(source, R.id.btn_show_mouse_board, "field 'btnShowMouseBoard'", Button.class);
      target.svText = finder.findRequiredViewAsType(source, R.id.sv_msg_text, "field 'svText'", ScrollView.class);
      target.llMouseBoard = finder.findRequiredViewAsType(source, R.id.ll_mouse_board, "field 'llMouseBoard'", LinearLayout.class);
      // viewMouse uses the untyped lookup because the field is declared as a plain View, so no
      // class check is needed.
      target.viewMouse = finder.findRequiredView(source, R.id.view_mouse_board, "field 'viewMouse'");
      target.btnLeft = finder.findRequiredViewAsType(source, R.id.btn_left_button, "field 'btnLeft'", Button.class);
      target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right_button, "field 'btnRight'", Button.class);
      target.btnDisconnectLink = finder.findRequiredViewAsType(source, R.id.btn_disconnec_link, "field 'btnDisconnectLink'", Button.class);
      target.btnCloseImage = finder.findRequiredViewAsType(source, R.id.btn_close_image_window, "field 'btnCloseImage'", Button.class);
    }

    @Override
    public void unbind() {
      // The field is read into a local so that the null check and the clearing below act on one
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnConnect = null;
      target.btnSend = null;
      target.btnClose = null;
      target.btnPlayPPT = null;
      target.btnUp = null;
      target.btnDown = null;
      target.etText = null;
      target.tvMsg = null;
      target.btnShowMouseBoard = null;
      target.svText = null;
      target.llMouseBoard = null;
      target.viewMouse = null;
      target.btnLeft = null;
      target.btnRight = null;
      target.btnDisconnectLink = null;
      target.btnCloseImage = null;

      // Dropping the target marks the bindings as cleared. That is what makes a repeated unbind
      // fail at the check above.
      this.target = null;
    }
  }
}
