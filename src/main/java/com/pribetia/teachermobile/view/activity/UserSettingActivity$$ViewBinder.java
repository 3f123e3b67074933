/*
 * Binds the settings activity's seven views into its fields, and later clears them. bind returns
 * an InnerUnbinder whose constructor looks up and type-checks each required view by id. unbind
 * nulls the same fields and then its own reference, so calling it twice throws.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;
import com.kyleduo.switchbutton.SwitchButton;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Runs during bind; the activity's view fields are usable only after it returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another type raises an error that uses the description string to
      // name the field.
      target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
      target.rlCleanCache = finder.findRequiredViewAsType(source, R.id.rl_cleanCache, "field 'rlCleanCache'", RelativeLayout.class);
      target.rlChangePsw = finder.findRequiredViewAsType(source, R.id.rl_changePsw, "field 'rlChangePsw'", RelativeLayout.class);
      target.rlAboutUs = finder.findRequiredViewAsType(source, R.id.rl_aboutUs, "field 'rlAboutUs'", RelativeLayout.class);
      target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvCache'", TextView.class);
      target.tvVersionName = finder.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
      target.sbUse4gDownload = finder.findRequiredViewAsType(source, R.id.sb_use_4g_download, "field 'sbUse4gDownload'", SwitchButton.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlBack = null;
      target.rlCleanCache = null;
      target.rlChangePsw = null;
      target.rlAboutUs = null;
      target.tvCache = null;
      target.tvVersionName = null;
      target.sbUse4gDownload = null;

      // Releasing the activity lets it be collected and arms the check above.
      this.target = null;
    }
  }
}
