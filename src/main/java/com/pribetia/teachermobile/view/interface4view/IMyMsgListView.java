/*
 * Declares a single callback that receives a List of MyMsgListEntity.Data items.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.MyMsgListEntity;

import java.util.List;

public interface IMyMsgListView{
	void showList(List<MyMsgListEntity.Data> list);
}
