/*
 * Callback passing three counts, for courses, homework and questions, or a failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnWaitingToDoNum {
    void onSuccess(int courseNum, int homeworkNum, int questionNum);

    void onFail();
}
