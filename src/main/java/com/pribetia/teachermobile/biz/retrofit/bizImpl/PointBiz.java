/*
 * Loads a teacher's points data: point records filtered by type, gift exchange records, and the
 * points rule. Each method enqueues a PointsService call keyed by the stored account. Point
 * records and exchange records both arrive as PointExchangeRecordEntity items, but they fill
 * different fields of PointRecordEntity. Records get the time, action name and action points.
 * Exchanges get the time, consumed points, gift name, image and gift count. The rule data goes to
 * an OnCommonRetrofitListener without conversion.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.bean.retrofit.PointExchangeRecordEntity;
import com.pribetia.teachermobile.bean.retrofit.PointRuleEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPointsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.service.PointsService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述:  [积分Biz]
 */
public class PointBiz extends BaseBiz implements IPointsBiz {


    /**
     * These codes serve as the type sent in the request, as the switch key in getPointsRecord, and
     * as the type stored on each built record.
     */
    public static final int USE_RECORD = -1 ;//消耗
    public static final int ACHIEVE_RECORD =  1;//获得

    /**
     * Created once per instance by BaseBiz.createService and shared by all three methods.
     */
    PointsService service = createService(PointsService.class);

    @Override
    public void getPointsRecord(Context context, final int type, int pageNo, int pageSize,
                                final OnHomeworkListListener<ArrayList<PointRecordEntity>> listener) {

        Call<PointExchangeRecordEntity> pointRecordCall = service.getPointRecord(type,pageNo,pageSize,
                PreferencesUtils.getAccount(context));
        pointRecordCall.enqueue(new Callback<PointExchangeRecordEntity>() {
            @Override
            public void onResponse(Call<PointExchangeRecordEntity> call, Response<PointExchangeRecordEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        // The switch uses the type the caller passed in, not anything in the
                        // response. Both branches build the same fields and differ only in the
                        // stored type. A type other than -1 or 1 matches neither case, so neither
                        // onSuccess nor onFail is called for that response.
                        switch (type) {
                            case USE_RECORD: {
                                ArrayList<PointRecordEntity> useRecordList = new ArrayList<PointRecordEntity>();
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    PointRecordEntity entity = new PointRecordEntity();
                                    entity.setTime(response.body().getData().get(i).getActionTime());
                                    entity.setActionName(response.body().getData().get(i).getActionName());
                                    entity.setActionPoints(response.body().getData().get(i).getActionPoints());
                                    entity.setType(USE_RECORD);
                                    useRecordList.add(entity);
                                }
                                listener.onSuccess(useRecordList);
                                break;
                            }

                            case ACHIEVE_RECORD: {
                                ArrayList<PointRecordEntity> achieveRecordList = new ArrayList<PointRecordEntity>();
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    PointRecordEntity entity = new PointRecordEntity();
                                    entity.setTime(response.body().getData().get(i).getActionTime());
                                    entity.setActionName(response.body().getData().get(i).getActionName());
                                    entity.setActionPoints(response.body().getData().get(i).getActionPoints());
                                    entity.setType(ACHIEVE_RECORD);
                                    achieveRecordList.add(entity);
                                }
                                // An empty data list still reaches onSuccess, with an empty list.
                                listener.onSuccess(achieveRecordList);
                                break;
                            }
                        }
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<PointExchangeRecordEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getExchangeRecord(Context context, int pageNo, int pageSize,
                                  final OnHomeworkListListener<ArrayList<PointRecordEntity>> listener) {

        // Exchange records are paged the same way but carry no type filter.
        Call<PointExchangeRecordEntity> call = service.getExchangeRecord(pageNo,  pageSize, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<PointExchangeRecordEntity>() {
            @Override
            public void onResponse(Call<PointExchangeRecordEntity> call, Response<PointExchangeRecordEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        ArrayList<PointRecordEntity> list = new ArrayList<>();
                        for (int i = 0;i < response.body().getData().size(); i++){
                            PointRecordEntity entity = new PointRecordEntity();
                            entity.setTime(response.body().getData().get(i).getActionTime());
                            // The item's action points are stored as consumed points, and its
                            // convert amount is stored as the gift count.
                            entity.setConsumePoints(response.body().getData().get(i).getActionPoints());
                            entity.setGiftName(response.body().getData().get(i).getGoodsName());
                            // The image is the uploaded-server base read from preferences, with ""
                            // as the default, concatenated directly with the thumbnail field. For
                            // example, base B and field T give B+T. No separator is added between
                            // them.
                            entity.setImage(PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(),"")
                                    + response.body().getData().get(i).getGoodsThumbnailJson());
                            entity.setGiftNum(response.body().getData().get(i).getConvertAmount());
                            list.add(entity);
                        }
                        listener.onSuccess(list);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }

            }

            @Override
            public void onFailure(Call<PointExchangeRecordEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getPointRule(Context context, final OnCommonRetrofitListener onCommonRetrofitListener) {
        // The call is created and enqueued in one expression, so no Call reference is kept for
        // cancelling it.
        service.getPointRule(PreferencesUtils.getAccount(context)).enqueue(new Callback<PointRuleEntity>() {
            @Override
            public void onResponse(Call<PointRuleEntity> call, Response<PointRuleEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        // The rule payload is handed over as returned by getData. A business
                        // failure passes the server's bizMsg to onFail(String), while HTTP and
                        // network failures use the no-argument onFail.
                        onCommonRetrofitListener.onSuccess(response.body().getData());
                    } else {
                        onCommonRetrofitListener.onFail(response.body().getBizMsg());
                    }
                } else {
                    onCommonRetrofitListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<PointRuleEntity> call, Throwable t) {
                 onCommonRetrofitListener.onFail();
            }
        });
    }
}
