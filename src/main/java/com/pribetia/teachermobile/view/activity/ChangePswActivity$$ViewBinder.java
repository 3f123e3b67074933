/*
 * Generated Butter Knife binder that fills ChangePswActivity's view fields from a view source and
 * later nulls them. bind creates an InnerUnbinder whose constructor does every lookup, so the
 * fields are set as soon as bind returns. unbind clears the same seven fields and then forgets the
 * target, so it can run only once per bind.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

public class ChangePswActivity$$ViewBinder<T extends ChangePswActivity>
        implements ViewBinder<T>
{

    /**
     * The activity gets its views through this call; the returned Unbinder is the only handle for
     * clearing them again.
     */
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChangePswActivity>
            implements Unbinder
    {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;
            // Each lookup is by layout id and cast to the field's widget type; the quoted field
            // name is the label Butter Knife puts in its error when the view is missing or of the
            // wrong type.
            target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_changePsw_back, "field 'rlBack'", RelativeLayout.class);
            target.rlLoadingBar = finder.findRequiredViewAsType(source, R.id.rl_loading_bar, "field 'rlLoadingBar'", RelativeLayout.class);
            target.ivLoading = finder.findRequiredViewAsType(source, R.id.iv_index_loading, "field 'ivLoading'", ImageView.class);
            target.etOriginalPsw = finder.findRequiredViewAsType(source, R.id.et_OriginalPsw, "field 'etOriginalPsw'", EditText.class);
            target.etNewPsw = finder.findRequiredViewAsType(source, R.id.et_NewPsw, "field 'etNewPsw'", EditText.class);
            target.etMakeSureNewPsw = finder.findRequiredViewAsType(source, R.id.et_makeSureNewPsw, "field 'etMakeSureNewPsw'", EditText.class);
            target.tvSave = finder.findRequiredViewAsType(source, R.id.tv_changePsw_save, "field 'tvSave'", TextView.class);
        }

        public void unbind()
        {
            T target = this.target;
            // A second unbind finds target already null and fails here instead of silently doing
            // nothing.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.rlBack = null;
            target.rlLoadingBar = null;
            target.ivLoading = null;
            target.etOriginalPsw = null;
            target.etNewPsw = null;
            target.etMakeSureNewPsw = null;
            target.tvSave = null;
            // Dropping the reference releases the activity and is what the null check above relies
            // on.
            this.target = null;
        }
    }

}
