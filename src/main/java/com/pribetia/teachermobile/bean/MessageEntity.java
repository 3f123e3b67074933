/*
 * Mutable holder for one message: its content, a time string, an avatar reference, a role code and
 * a showTime flag. Apart from studentImg, the five-argument constructor fills everything at once;
 * the empty constructor relies on setters for every field.
 */
package com.pribetia.teachermobile.bean;

public class MessageEntity {
    private String studentImg;//预留
    private String content;
    private String time;
    private String headImage;//学生个人头像
    private int roleType;  // 当前用户的角色类型 1:老师 2:学生
    private boolean showTime;
    /**
     * studentImg is left null here and can only be filled through setStudentImg.
     */
    public MessageEntity(String content, String time, String headImage, int roleType, boolean showTime) {
        this.content = content;
        this.time = time;
        this.headImage = headImage;
        this.roleType = roleType;
        this.showTime = showTime;
    }

    /**
     * All fields keep their defaults, so roleType is 0, which is neither of the documented role
     * values 1 and 2.
     */
    public MessageEntity() {
    }

    public String getStudentImg() {
        return studentImg;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
