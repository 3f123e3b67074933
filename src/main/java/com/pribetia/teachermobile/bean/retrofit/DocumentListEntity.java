/*
 * Response for a document list: success and data, with one DocumentInfo per document holding its
 * identity, maker details, make time, four usage counters and a review status. All fields are
 * read-only and filled reflectively from JSON, and a missing list leaves getData null.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 文档列表（resorg/doc/list、我的/收藏文档、相关文档）的返回。
 */
public class DocumentListEntity {

    private boolean success;
    private String bizMsg;
    private List<DocumentInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DocumentInfo> getData() {
        return data;
    }

    /**
     * 一个文档；suffix 带点，如 ".docx"；resStatus 为 20 表示已通过。
     */
    public static class DocumentInfo {
        private String resCode;
        private String resName;
        private String suffix;
        private String makerName;
        private String makerOrgName;
        private String makeTime;
        /**
         * Counters are ints defaulting to 0, so a document missing a count shows zero rather than
         * unknown.
         */
        private int browseCount;
        private int referCount;
        private int favoriteCount;
        private int goodCount;
        /**
         * Also an int, so a missing status reads as 0, which differs from the passed value of 20.
         */
        private int resStatus;

        public String getResCode() {
            return resCode;
        }

        public String getResName() {
            return resName;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getMakerName() {
            return makerName;
        }

        public String getMakerOrgName() {
            return makerOrgName;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getReferCount() {
            return referCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getResStatus() {
            return resStatus;
        }
    }
}
