package com.pribetia.teachermobile.biz.retrofit.listener;

/**
 * 描述：retrofit业务回调
 */
public interface OnCommonRetrofitListener<T> {
    //请求成功，接口返回的是正确的公共格式数据结构,将业务相关的数据处理结果T交给业务处理;
    //这样做的话,retrofit不需要了解业务细节，提高模块间的独立性
    void onSuccess(T result);

    //fail,服务器返回failure,但是没有提示的情况
    void onFail();

    //提示用户的失败,一般由服务器提供msg
    void onFail(String msg);
}
