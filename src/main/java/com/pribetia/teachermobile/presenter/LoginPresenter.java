/*
 * Drives login for a view. It reads the user name and password from the view, sends them through
 * the business layer, and turns the asynchronous result into view updates. Each result is posted
 * through a Handler bound to the looper of the thread that built the presenter, so the view is
 * touched on that thread. The login button is disabled before the request and re-enabled on every
 * outcome, which keeps a second login from starting while one is in flight.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.LoginBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILoginBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnLoginListener;
import com.pribetia.teachermobile.view.interface4view.ILoginView;

public class LoginPresenter
{
    private ILoginView loginView;
    private ILoginBiz loginBiz;
    private Handler handler;

    public LoginPresenter(ILoginView loginView)
    {
        this.loginView = loginView;
        loginBiz = new LoginBiz();
        handler = new Handler();
    }

    public void login(final Context context, boolean isAreaAccount)
    {
        // Disabled here and re-enabled in each of the three callbacks. A new callback path must
        // also re-enable it, or the button stays unclickable.
        loginView.setBtnClickable(false);
        loginView.showLoading();
        loginBiz.login(context, loginView.getUserName(), loginView.getPassword(), isAreaAccount, new OnLoginListener()
        {
            @Override
            public void loginSuccess(final User user, final int userRole)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //登陆成功,跳转
                        if(userRole == 20){//如果是学生,就显示非老师帐号,并且加载完成
                            loginView.showToast("帐号类型不匹配 ");
                            loginView.hideLoading();
                        }else {
                            // The second argument is always passed as null on this path.
                            loginView.toMainActivity(user,null);
                            loginView.hideLoading();
                        }
                        loginView.setBtnClickable(true);
                    }
                });
            }

            @Override
            public void loginFailed()
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loginView.showFailedError();
                        loginView.hideLoading();
                        loginView.setBtnClickable(true);
                    }
                });
            }

            @Override
            public void loginFailed(final String msg)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loginView.showToast(msg);
                        loginView.hideLoading();
                        loginView.setBtnClickable(true);
                    }
                });

            }
        });

    }

    public void savetoSP(Context context,String username,String password){
        // Delegates storing the credentials to the business layer. Unlike login, it takes the
        // values from its arguments, not from the view.
        loginBiz.saveSP(context, username, password);
    }


}
