/*
 * Loads the subject and class filter lists for a collection screen and prepends an "all" option to
 * each before handing it to the view. Both methods pass their codes to the business object created
 * in the constructor. Each receives the result as an untyped Object and casts it to the expected
 * list type. Failures go to the view's onFail overloads unchanged.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyCollectBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyCollectBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.IMyCollectFilterView;

import java.util.ArrayList;

public class MyCollectPresenter {

    private IMyCollectBiz iMyCollectBiz;

    private IMyCollectFilterView iMyCollectFilterView;

    public MyCollectPresenter(IMyCollectFilterView iMyCollectFilterView) {
        iMyCollectBiz = new MyCollectBiz();
        this.iMyCollectFilterView = iMyCollectFilterView;
    }

    /**
     * 获取学科
     */
    public void getSubject(String studyYearCode, String termCode) {
        iMyCollectBiz.getSubject(studyYearCode, termCode, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object o) {
                // This is an unchecked cast: o must be an ArrayList of subject DataBeans. Another
                // type throws ClassCastException, and null makes the add below throw
                // NullPointerException.
                ArrayList<MyCollectSubjectFilterEntity.DataBean> list = (ArrayList<MyCollectSubjectFilterEntity.DataBean>) o;
                MyCollectSubjectFilterEntity.DataBean dataBean = new MyCollectSubjectFilterEntity.DataBean();
                dataBean.setSubjectCode("");
                dataBean.setGradeCode("");
                dataBean.setGradeName("全部");
                dataBean.setSubjectName("学科");
                // Inserted at index 0 so the empty-code entry is first, and the list received from
                // the business layer is modified in place. For example, a result of two subjects
                // reaches the view as three entries, with the placeholder at position 0.
                list.add(0, dataBean);
                iMyCollectFilterView.onGetSubject(list);
            }

            @Override
            public void onFail() {
                iMyCollectFilterView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMyCollectFilterView.onFail(msg);
            }
        });
    }


    /**
     * 获取班级
     */
    public void getClass(String studyYearCode, String gradeCode, String termCode, String subjectCode) {
        iMyCollectBiz.getClass(studyYearCode, gradeCode, termCode, subjectCode, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<MyCollectClassFilterEntity.DataBean> list = (ArrayList<MyCollectClassFilterEntity.DataBean>) o;
                MyCollectClassFilterEntity.DataBean dataBean = new MyCollectClassFilterEntity.DataBean();
                // The empty class code marks the "all classes" choice, mirroring the empty subject
                // and grade codes in getSubject.
                dataBean.setTeachingClassCode("");
                dataBean.setTeachingClassName("全部班级");
                list.add(0, dataBean);
                iMyCollectFilterView.onGetClass(list);

            }

            @Override
            public void onFail() {
                iMyCollectFilterView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMyCollectFilterView.onFail(msg);
            }
        });
    }
}
