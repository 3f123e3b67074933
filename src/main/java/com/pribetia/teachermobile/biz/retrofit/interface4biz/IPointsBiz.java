package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;

import java.util.ArrayList;

/**
 * Point records and exchange records are both paged. Point records also take a type, an int
 * whose accepted values are set by the implementation.
 */
public interface IPointsBiz {
    /**
     * @param type
     * @param mrgHomeworkListListener          返回数据的结果
     */
    void getPointsRecord(Context context,final int type, final int pageNo, final int pageSize, final OnHomeworkListListener<ArrayList<PointRecordEntity>>  mrgHomeworkListListener);

    /**
     *
     * @param mrgHomeworkListListener          返回数据的结果
     */
    void getExchangeRecord(Context mContext, final int page, final int size, final OnHomeworkListListener<ArrayList<PointRecordEntity>>  mrgHomeworkListListener);

    /**
     * @param mrgHomeworkListListener          返回数据的结果
     */
    void getPointRule(Context mContext, final OnCommonRetrofitListener  mrgHomeworkListListener);
}
