/*
 * Fills a HomeworkPublishActivity's view fields from its layout and clears them again. bind hands
 * all the work to an InnerUnbinder: its constructor looks up every view by id and assigns it
 * straight into the activity's fields, and its unbind sets those same fields to null. The field
 * names and types here must match the activity's declarations, because they are assigned directly.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.kyleduo.switchbutton.SwitchButton;

public class HomeworkPublishActivity$$ViewBinder<T extends HomeworkPublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the constructor, so every view field is set before this method
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeworkPublishActivity> implements Unbinder {
    /**
     * Held only so unbind can reach the fields; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup takes the view with the given id from source and casts it to the stated class;
      // a missing view or a wrong type fails here, and the quoted field name goes into that
      // failure's message.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_homework_publish_title, "field 'tvTitle'", TextView.class);
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_publish_back, "field 'rlBack'", RelativeLayout.class);
      target.rlBatchSetTime = finder.findRequiredViewAsType(source, R.id.rl_homework_publish_batch, "field 'rlBatchSetTime'", RelativeLayout.class);
      target.llClass = finder.findRequiredViewAsType(source, R.id.ll_homework_publish_Class, "field 'llClass'", LinearLayout.class);
      target.rlPublish = finder.findRequiredViewAsType(source, R.id.rl_homework_publish, "field 'rlPublish'", RelativeLayout.class);
      target.mlvCircularJump = finder.findRequiredViewAsType(source, R.id.lv_loading, "field 'mlvCircularJump'", LVCircularJump.class);
      target.sbUnableAnswer = finder.findRequiredViewAsType(source, R.id.sb_UnableAnswer, "field 'sbUnableAnswer'", SwitchButton.class);
      target.rlTimeSettingChoose = finder.findRequiredViewAsType(source, R.id.rl_time_setting_choose, "field 'rlTimeSettingChoose'", RelativeLayout.class);
      target.rlTimeSettingCustom = finder.findRequiredViewAsType(source, R.id.rl_time_setting_custom, "field 'rlTimeSettingCustom'", RelativeLayout.class);
      target.tvHomeworkTimeChoose = finder.findRequiredViewAsType(source, R.id.tv_homework_pb_time_choose, "field 'tvHomeworkTimeChoose'", TextView.class);
      target.tvHomeworkCustomTime = finder.findRequiredViewAsType(source, R.id.tv_homework_custom_time, "field 'tvHomeworkCustomTime'", TextView.class);
      target.ivHomeworkTimeChoose = finder.findRequiredViewAsType(source, R.id.iv_homework_pb_time_choose, "field 'ivHomeworkTimeChoose'", ImageView.class);
      target.ivHomeworkCustomTime = finder.findRequiredViewAsType(source, R.id.iv_homework_pb_time_custom, "field 'ivHomeworkCustomTime'", ImageView.class);
      target.rlDisorder = finder.findRequiredViewAsType(source, R.id.rl_homework_publish_disorder, "field 'rlDisorder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.rlBack = null;
      target.rlBatchSetTime = null;
      target.llClass = null;
      target.rlPublish = null;
      target.mlvCircularJump = null;
      target.sbUnableAnswer = null;
      target.rlTimeSettingChoose = null;
      target.rlTimeSettingCustom = null;
      target.tvHomeworkTimeChoose = null;
      target.tvHomeworkCustomTime = null;
      target.ivHomeworkTimeChoose = null;
      target.ivHomeworkCustomTime = null;
      target.rlDisorder = null;

      // Dropping the reference frees the activity and makes any repeat call hit the check above.
      this.target = null;
    }
  }
}
