/*
 * Response for a list of collected special topics: success reports the outcome and data holds one
 * MediaInfo per topic. Everything is read-only and filled reflectively from JSON, so a missing
 * list makes getData return null.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 收藏的专题列表（resorg/myfavorite/special/media/list 等）的返回。
 */
public class CollectSpecialMediaListEvtity {

    private boolean success;
    private String bizMsg;
    private List<MediaInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public List<MediaInfo> getData() {
        return data;
    }

    /**
     * 一个专题。
     */
    public static class MediaInfo {
        private String resCode;
        private String resName;
        private String makerName;
        private String makerOrgName;
        /**
         * Two image paths are kept, a cover and a thumbnail, and either may be null independently
         * of the other.
         */
        private String coverPath;
        private String thumbnailPath;
        private String collectTime;

        public String getResCode() {
            return resCode;
        }

        public String getResName() {
            return resName;
        }

        public String getMakerName() {
            return makerName;
        }

        public String getMakerOrgName() {
            return makerOrgName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getCollectTime() {
            return collectTime;
        }
    }
}
