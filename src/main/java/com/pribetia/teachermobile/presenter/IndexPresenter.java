/*
 * Loads the home screen data: the logged-in user, the waiting-to-do counts, and the points and
 * level. It also handles scanned QR codes by asking the biz for a document type, a test name, or
 * playback on a PC. Results go back to IIndexView, and the counts are also saved through the biz.
 * hideLoadingBar is gated by public flags, so the bar closes only once the related loads have
 * succeeded; loadWaitingToDoNumFlag and getPointLevelFlag are set in their success callbacks.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnUserInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnWaitingToDoNum;
import com.pribetia.teachermobile.view.interface4view.IIndexView;

public class IndexPresenter {
    /**
     * view层
     */
    private IIndexView indexView;
    /**
     * biz
     */
    private IIndexBiz indexBiz;
    private Handler mHandler = new Handler();
    /**
     * 待处理3个专题数据是否加载成功
     */
    public boolean loadWaitingToDoNumFlag = false;
    /**
     * 等级成长值是否请求成功
     */
    public boolean getPointLevelFlag = false;
    /**
     * 获取用户信息是否成功
     */
    public boolean getLoginUserInfoFlag = false;
    /**
     * 使用synchronized时新建一个对象获取标记
     */
    private byte[] token = new byte[0];


    public IndexPresenter(IIndexView indexView) {
        this.indexView = indexView;
        indexBiz = new IndexBiz();
    }

    public void loadLoginUserInfo(String _sessionid4pad_) {
        indexBiz.getLoginUserInfo(_sessionid4pad_, new OnUserInfoListener() {
            @Override
            public void onSuccess() {
                indexView.setUserInfo();
            }

            @Override
            public void onFail() {
                indexView.onFail();
            }
        });
    }

    /**
     * 获取待处理数据
     * @param context
     */
    public void loadWaitingToDoNum(final Context context) {
        indexBiz.loadWaitingToDoNum(context, new OnWaitingToDoNum() {
            @Override
            public void onSuccess(int courseNum, int homeworkNum, int questionNum) {
                // The flag is set before the check, so whichever of this callback and
                // getPointLevel's finishes second sees both flags true. This check needs two flags
                // and takes no lock, while the one in getPointLevel needs three flags and holds
                // token.
                loadWaitingToDoNumFlag = true;
                if (getPointLevelFlag && loadWaitingToDoNumFlag) {
                    indexView.hideLoadingBar();
                }
                // The view gets the counts before they are stored through saveNumToSP.
                indexView.updataWaitingTodoNum(courseNum, homeworkNum, questionNum);
                saveNumToSP(context, courseNum, homeworkNum, questionNum);
            }

            @Override
            public void onFail() {
                // Failure leaves loadWaitingToDoNumFlag false, so this path alone never closes the
                // loading bar.
                indexView.onGetNumFail();
            }
        });
    }

    public void  getPointLevel(Context context) {
        indexBiz.getPoint(context, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object data) {
                // Holding token makes the flag write and the three-flag check one step with
                // respect to any other block that locks on token.
                synchronized (token) {
                    getPointLevelFlag = true;
                    if (getPointLevelFlag && loadWaitingToDoNumFlag && getLoginUserInfoFlag) {
                        indexView.hideLoadingBar();
                    }
                    // data is cast to PointsEntity.Data, so any other type from the biz throws
                    // ClassCastException here.
                    indexView.setPointAndLevel(((PointsEntity.Data) data));
                }
            }

            @Override
            public void onFail() {
                indexView.onFail();
            }

            @Override
            public void onFail(String msg) {
                indexView.onFail(msg);
            }
        });
    }

    /**
     * 扫描指定的二维码时,判断模板类型
     * @param context
     * @param tempCode
     */
    public void judgeDocType(Context context, String tempCode) {
        indexBiz.getDocType(context, tempCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String resourceUrl) {
                // type and resourceUrl are forwarded unchanged; choosing what to open for each
                // type is left to setDocType.
                indexView.setDocType(type, resourceUrl);
            }

            @Override
            public void onFail() {
                indexView.onFail();
            }
        });
    }

    /**
     * 根据考试Id获取考试名称
     * @param context
     * @param testCode
     */
    public void getTestInfo(Context context, String testCode) {
        indexBiz.getTestInfo(context, testCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String testCode) {
                // The listener's int is ignored; only its second string argument is passed to
                // setTestInfo.
                indexView.setTestInfo(testCode);
            }

            @Override
            public void onFail() {
                indexView.onFail();
            }
        });
    }

    /**
     * 存储待处理数目
     * @param context
     * @param courseNum
     * @param homeworkNum
     * @param questionNum
     */
    public void saveNumToSP(Context context, int courseNum, int homeworkNum, int questionNum) {
        indexBiz.saveNumToSP(context, courseNum, homeworkNum, questionNum);
    }

    /**
     * 扫描二维码后在电脑端播放
     * @param context
     * @param docCode 对应二维码 resources值
     */
    public void playQRByPC(Context context, String docCode) {
        indexBiz.playQRByPC(context, docCode, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object data) {
                // Success only writes a log line with an empty tag; the view is not notified.
                Log.i("", "\u6210\u529f\u5728pc\u64ad\u653e\u626b\u7801\u89c6\u9891: ");
            }

            @Override
            public void onFail() {
                indexView.onFail();
            }

            @Override
            public void onFail(String msg) {
                indexView.onFail(msg);
            }
        });
    }
}
