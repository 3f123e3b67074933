/*
 * Callback delivering a list of ResourceEntity items when loading succeeds, or a failure without
 * details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.ResourceEntity;

import java.util.List;

public interface OnResourceLoadedListener {

    void loadSuccess(List<ResourceEntity> list);

    void loadFailed();
}
