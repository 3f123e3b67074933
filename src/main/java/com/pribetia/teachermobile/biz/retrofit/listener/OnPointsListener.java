/*
 * Callback passing two strings, congratulationsStudent and unQuestionStudent, or a bare failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnPointsListener {
    void onSuccess(String congratulationsStudent, String unQuestionStudent);

    void onFail();
}
