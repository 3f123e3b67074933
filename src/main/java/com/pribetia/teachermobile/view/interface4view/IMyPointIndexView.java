/*
 * Declares a callback that receives PointsEntity.Data and a failure callback without arguments.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.PointsEntity;

public interface IMyPointIndexView{
    void reLoadPoint(PointsEntity.Data pointsBean);
    void onFail();//请求数据失败时调用
}
