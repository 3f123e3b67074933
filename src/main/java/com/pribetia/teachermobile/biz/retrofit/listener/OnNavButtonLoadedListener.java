/*
 * Callback delivering a list of NavButtonEntity items when loading succeeds, or a failure without
 * details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.NavButtonEntity;

import java.util.List;

public interface OnNavButtonLoadedListener {
    public void loadSuccess(List<NavButtonEntity> list);

    public void loadFailed();
}
