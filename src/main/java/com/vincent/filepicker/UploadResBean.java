package com.vincent.filepicker;

/**
 * 课堂助手上传接口的返回 {code, message, data}：code 0 表示已保存。
 */
public class UploadResBean {

    private int code;

    public boolean isSuccess() {
        return code == 0;
    }
}
