/*
 * Carries the exercise-completeness check as read-only data. An empty data list means every
 * question is done; any strings in it name what is still missing.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 检查作业是否出完题（exercise/exercise/list/check）的返回；data 为空表示全部出完。
 */
public class LessonCompletedEntity {

    private boolean success;
    private String bizMsg;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
