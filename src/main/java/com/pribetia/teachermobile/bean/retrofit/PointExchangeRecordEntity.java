/*
 * Carries one page of either point changes or gift exchanges as read-only data, since both calls
 * share this type. A point change fills the action fields, and a gift exchange fills the goods
 * fields. Fields the response leaves out stay null or 0.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of apps/point/change and apps/point/convert: one page of point or gift-exchange records.
 */
public class PointExchangeRecordEntity {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One point change or gift exchange.
     */
    public static class DataBean {
        private String actionTime;
        private String actionName;
        /**
         * A plain int, so it reads 0 both when absent and when the change really was zero points.
         */
        private int actionPoints;
        private String goodsName;
        /**
         * A JSON string inside the response. It must be parsed again to get the thumbnail.
         */
        private String goodsThumbnailJson;
        /**
         * Defaults to 0 on point-change records, which carry no exchange amount.
         */
        private int convertAmount;

        public String getActionTime() {
            return actionTime;
        }

        public String getActionName() {
            return actionName;
        }

        public int getActionPoints() {
            return actionPoints;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsThumbnailJson() {
            return goodsThumbnailJson;
        }

        public int getConvertAmount() {
            return convertAmount;
        }
    }
}
