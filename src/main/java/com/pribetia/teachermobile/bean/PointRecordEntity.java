/*
 * Plain mutable row shared by two record shapes, so an instance normally fills only part of its
 * fields. Unset fields keep Java defaults, null for the strings and 0 for the ints. A type of 0
 * therefore matches neither the earn value nor the spend value, and a gift count of 0 can simply
 * mean the field was never set.
 */
package com.pribetia.teachermobile.bean;

/**
 * 积分记录的一行：获得/消耗记录（time、actionName、actionPoints、type 1 获得 / -1 消耗）或兑换记录（time、giftName、giftNum、consumePoints、image）。
 */
public class PointRecordEntity {

    /**
     * Kept as text with no date parsing here, so its format is whatever the setter receives.
     */
    private String time;
    private String actionName;
    private int actionPoints;
    /** PointBiz.ACHIEVE_RECORD 1 获得, PointBiz.USE_RECORD -1 消耗 */
    private int type;
    private String giftName;
    private int giftNum;
    private int consumePoints;
    /** 礼品图片完整地址 */
    private String image;

    public PointRecordEntity() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getActionPoints() {
        return actionPoints;
    }

    public void setActionPoints(int actionPoints) {
        this.actionPoints = actionPoints;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getConsumePoints() {
        return consumePoints;
    }

    public void setConsumePoints(int consumePoints) {
        this.consumePoints = consumePoints;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
