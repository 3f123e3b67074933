/*
 * Declares callbacks for a paged CourseEntity list: reload, load more, completion, loading state
 * and request failure. It adds updateCourseList and toCourseDetailPage, which takes a
 * CourseEntity. The unpublished-course view has the same methods except toCourseDetailPage.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.CourseEntity;

import java.util.ArrayList;

public interface IPublishedCourseView{
    void reloadList(ArrayList<CourseEntity> arrayList);//重新加载数据，刷新时触发
    void loadMore(ArrayList<CourseEntity> arrayList);//加载更多数据
    void loadMoreComplete();
    void onPtrRefreshComplete();
    void hideLoading();
    void showLoading();
	void updateCourseList(ArrayList<CourseEntity> courseInfo);
    void requestFail();
    void toCourseDetailPage(CourseEntity data);
}
