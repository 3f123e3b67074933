/*
 * Connects the message-list screen to its layout. bind creates an InnerUnbinder whose constructor
 * looks up six required views by id and stores them in the activity's fields: the edit text, the
 * back and delete rows, the loading animation, the pull-to-refresh frame and the load-more list.
 * unbind sets those fields to null and drops the target.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyMsgActivity$$ViewBinder<T extends MyMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MyMsgActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyMsgActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed, so a missing id or a view of another class fails here,
     * during bind, rather than on first use.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_myMSG_edit, "field 'tvEdit'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_myMsg_back, "field 'rlBack'", RelativeLayout.class);
      target.lvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_circular_jump, "field 'lvCircularJump'", LVCircularJump.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_msg_list, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.lvTroubleshooting = finder.findRequiredViewAsType(source, R.id.lv_myMSg_troubleshooting, "field 'lvTroubleshooting'", LoadMoreListView.class);
      target.rlDelete = finder.findRequiredViewAsType(source, R.id.rl_myMsg_delete, "field 'rlDelete'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws because the target was already dropped, so each binding is released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvEdit = null;
      target.rlBack = null;
      target.lvCircularJump = null;
      target.ptrClassicFrameLayout = null;
      target.lvTroubleshooting = null;
      target.rlDelete = null;

      this.target = null;
    }
  }
}
