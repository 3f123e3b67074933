/*
 * ButterKnife binder for the account-safety screen: bind builds an unbinder that looks up eight
 * views in the source by resource id and stores them in the activity's fields, and that unbinder's
 * unbind later sets them all back to null.
 */
package com.pribetia.teachermobile.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pribetia.teachermobile.R;

/**
 * @description: 账户安全
 */

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AccountSafeActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails if the id is absent or the view is not of the given
            // class, and the quoted field name appears in that failure message.
            target.rlLoginPsw =  finder.findRequiredViewAsType(source, R.id.rl_login_psw, "field 'rlLoginPsw'", RelativeLayout.class);
            target.rlMobileBinding = finder.findRequiredViewAsType(source, R.id.rl_mobile_binding, "field 'rlMobileBinding'", RelativeLayout.class);
            target.rlMailBinding = finder.findRequiredViewAsType(source, R.id.rl_mail_binding, "field 'rlMailBinding'", RelativeLayout.class);
            target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
            target.tvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
            // Field and id names differ here (tvMailNum to tv_mail, tvPhoneChange to tv_change),
            // so these lines must stay in step with the activity's @BindView ids.
            target.tvMailNum = finder.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMailNum'", TextView.class);
            target.tvPhoneChange = finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tvPhoneChange'", TextView.class);
            target.tvMailChange = finder.findRequiredViewAsType(source, R.id.tv_change_mail, "field 'tvMailChange'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each unbinder can clear its
            // bindings once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.rlLoginPsw = null;
            target.rlMobileBinding = null;
            target.rlMailBinding = null;
            target.rlBack = null;
            target.tvPhoneNum = null;
            target.tvMailNum = null;
            target.tvPhoneChange = null;
            target.tvMailChange = null;
            // Dropping the reference releases the activity and marks this unbinder as spent for
            // the null check above.
            this.target = null;
        }
    }
}
