/*
 * Carries a question list page with its data left untyped, so callers must convert it themselves.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of the question list calls (resorg/question/list, resorg/my/question/list).
 */
public class QuestionListEntity {

    private boolean success;
    private String bizMsg;
    /**
     * Declared as Object, so its shape depends on how the deserializer maps raw JSON and is not
     * fixed here.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public Object getData() {
        return data;
    }
}
