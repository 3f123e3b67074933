/*
 * Binds the four views of the answer-question list screen into the activity's fields, and clears
 * them again on unbind. bind returns an unbinder whose constructor looks each view up at once.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IndexAnswerQuesActivity$$ViewBinder<T extends IndexAnswerQuesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IndexAnswerQuesActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another class fails here, and the
      // string names the field in the error.
      target.lvAnswerQues = finder.findRequiredViewAsType(source, R.id.lv_answerQuestion, "field 'lvAnswerQues'", LoadMoreListView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.ptrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_qa_list, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.lvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_circular_jump, "field 'lvCircularJump'", LVCircularJump.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvAnswerQues = null;
      target.rlBack = null;
      target.ptrClassicFrameLayout = null;
      target.lvCircularJump = null;

      // Dropping the reference lets the activity be collected and marks these bindings as cleared.
      this.target = null;
    }
  }
}
