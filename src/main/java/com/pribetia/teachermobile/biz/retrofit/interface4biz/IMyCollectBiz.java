package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;

/**
 * Both calls take their ids as Strings and take no Context. Results reach the caller only through
 * the listener passed in.
 */
public interface IMyCollectBiz {
    /**
     * POST 获取学段下学科列表
     *
     * @param termId
     * @param gradeId
     * @param subjectId
     * @param classId
     * @param mrgMyCollectGetClassListListener
     */
    void getClass(final String termId,final String gradeId,final String subjectId,final String classId,OnCommonRetrofitListener mrgMyCollectGetClassListListener);

    /**
     * POST 获取学科版本下学段列表
     *
     * @param subjectId
     * @param classId
     * @param mrgMyCollectGetSubjectListListener
     */
    void getSubject(final String subjectId,final String classId,OnCommonRetrofitListener mrgMyCollectGetSubjectListListener);
}
