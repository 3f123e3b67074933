/*
 * Callback delivering a list of MyMsgListEntity.Data items on success, or a failure without
 * details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.retrofit.MyMsgListEntity;

import java.util.List;

public interface OnMyMsgListListener {
    void onSuccess(List<MyMsgListEntity.Data> list);

    void onFail();
}
