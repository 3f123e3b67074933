/*
 * Read-only response for one document: success plus a DataBean with the document's name and file
 * suffix. The suffix includes the dot, so it can be appended directly to a name.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 文档详情（resorg/doc/{resCode}）的返回。
 */
public class DocInfoEntity {

    private boolean success;
    private String bizMsg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 文档名称和后缀（如 ".ppt"）。
     */
    public static class DataBean {
        private String resName;
        private String suffix;

        public String getResName() {
            return resName;
        }

        public String getSuffix() {
            return suffix;
        }
    }
}
