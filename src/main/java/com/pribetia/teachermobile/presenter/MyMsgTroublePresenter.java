/*
 * Has only a no-argument constructor and a package-visible Handler field.
 */
package com.pribetia.teachermobile.presenter;

import android.os.Handler;

public class MyMsgTroublePresenter {

    Handler mHandler = new Handler();

    public MyMsgTroublePresenter(){

    }

}
