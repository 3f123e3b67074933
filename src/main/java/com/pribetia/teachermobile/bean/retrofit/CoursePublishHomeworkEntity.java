/*
 * Read-only response whose payload is a map of string keys to string values; the map is null when
 * the JSON has no data key.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.Map;

/**
 * 随课程发布作业（exercise/exercise/list/publish）的返回；data 原样转成 JSON 文本，
 * 作为 testPublishMap 提交。
 */
public class CoursePublishHomeworkEntity {

    private boolean success;
    private String bizMsg;
    private Map<String, String> data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public Map<String, String> getData() {
        return data;
    }
}
