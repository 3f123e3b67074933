/*
 * Declares one void update of unpublished courses that takes no arguments or listener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

public interface ITeachBiz {

    void updateCourseUnpublised();
}
