/*
 * Asks the business layer to play a scanned QR video link on a PC, and reports only failures back
 * to the view. The business object is created in the constructor. playQRByPC hands it a listener
 * that forwards calls directly, with no Handler, so they run on whatever thread the listener is
 * invoked on.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.util.Log;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.LanclassBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILanclassBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.ILanclassView;

public class LanclassPresenter {

    private ILanclassBiz lanclassBiz;
    private ILanclassView lanclassView;

    public LanclassPresenter(ILanclassView lanclassView) {
        this.lanclassView = lanclassView;
        lanclassBiz = new LanclassBiz();
    }

    public void playQRByPC(Context context, String url) {
        lanclassBiz.playQRByPC(context, url, new OnCommonRetrofitListener() {

            @Override
            public void onSuccess(Object o) {
                // Success is only logged, with an empty tag, and the view is not notified.
                Log.i("", "成功在pc播放扫码视频: ");
            }

            @Override
            public void onFail() {
                lanclassView.onFail();
            }

            @Override
            public void onFail(String msg) {
                lanclassView.onFail(msg);
            }
        });
    }

}
