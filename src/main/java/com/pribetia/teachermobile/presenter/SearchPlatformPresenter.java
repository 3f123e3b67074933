/*
 * Runs a school platform search for a select-school view: getPlatformList shows the loading view,
 * asks SearchPlatformBiz for platforms matching the text, and hands either the result list or an
 * error message back to the view. Both outcomes stop the loading view first, and only the error
 * messages go through the Handler.
 */
package com.pribetia.teachermobile.presenter;

import android.os.Handler;

import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.SearchPlatformBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.RetrofitResponseListener;
import com.pribetia.teachermobile.view.interface4view.ISelectSchoolView;

import java.util.List;

public class SearchPlatformPresenter {
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the
     * presenter; an instance must be built on a thread that has one, usually the main thread.
     */
    private Handler mHandler;
    private ISelectSchoolView selectSchoolView;
    private SearchPlatformBiz searchPlatformBiz;

    public SearchPlatformPresenter(ISelectSchoolView selectSchoolView) {
        this.mHandler = new Handler();
        this.selectSchoolView = selectSchoolView;
        this.searchPlatformBiz = new SearchPlatformBiz();
    }

    public void getPlatformList(String searchSchoolStr) {
        selectSchoolView.startLoadingView();
        searchPlatformBiz.getPlatforms(searchSchoolStr, new RetrofitResponseListener<List<SearchPlatformEntity.PlatformEntity>>() {
            @Override
            public void onSuccess(final List<SearchPlatformEntity.PlatformEntity> platformEntityList) {
                selectSchoolView.stopLoadingView();
                // The list goes to the view as received, directly from the callback rather than
                // through the Handler.
                selectSchoolView.refreshPlatformList(platformEntityList);
            }

            @Override
            public void onFailure(int code) {
                selectSchoolView.stopLoadingView();
                // Only the two known error codes produce a message; any other code just stops the
                // loading view.
                switch (code) {
                    case SearchPlatformBiz.ERROR_CODE_NETWORK:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                selectSchoolView.onFail("网络好像有点问题");
                            }
                        });
                        break;
                    case SearchPlatformBiz.ERROR_CODE_BIZ:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                selectSchoolView.onFail("查询返回出错咯，请重试");
                            }
                        });

                        break;
                }
            }
        });
    }
}
