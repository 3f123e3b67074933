/*
 * Serializable record of one homework item: ids and codes, a term code, counts, a time string,
 * share settings and a list of per-class records in the nested ClassHomeworkInfo. The three
 * constructors each fill a different subset of fields and leave the rest at their defaults, so
 * which getters return meaningful values depends on the constructor used. Fields that no
 * constructor fills are set only through setters. classInfos is declared as ArrayList and the
 * nested class is Serializable, so the whole graph can be passed as one Serializable value.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkEntity implements Serializable {

    private String yearTermCode;
    /**
     * Boxed Integer, so it is null until set, unlike the int fields, which default to 0. Unboxing
     * it into an int while it is unset throws NullPointerException.
     */
    private Integer publishMode;
    private int shareCheckStatus;
    private String homeworkCode;
    private int questionCount;

    /**
     * Plain int constants, not an enum, and nothing in this class checks that a stored value
     * matches one of them.
     */
    public static final int NEED_READ = 0;//已发布未开始
    public static final int UN_PUBLISH = 1;//未发布
    public static final int CHECK = 2;//需批改

    private int flagZhuG;
    /**
     * Only the eight-argument constructor or setType sets this. The other constructors leave it at
     * 0, which equals NEED_READ.
     */
    private int type;

    public int getFlagZhuG() {
        return flagZhuG;
    }

    public void setFlagZhuG(int flagZhuG) {
        this.flagZhuG = flagZhuG;
    }

    public String getYearTermCode() {
        return yearTermCode;
    }

    public void setYearTermCode(String yearTermCode) {
        this.yearTermCode = yearTermCode;
    }

    public Integer getPublishMode() {
        return publishMode;
    }

    public void setPublishMode(Integer publishMode) {
        this.publishMode = publishMode;
    }

    public int getShareCheckStatus() {
        return shareCheckStatus;
    }

    public void setShareCheckStatus(int shareCheckStatus) {
        this.shareCheckStatus = shareCheckStatus;
    }

    public String getHomeworkCode() {
        return homeworkCode;
    }

    public void setHomeworkCode(String homeworkCode) {
        this.homeworkCode = homeworkCode;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    private String title;   //作业标题
    /**
     * Held by reference: constructors and setClassInfos store the caller's list and getClassInfos
     * returns that same list, so changes on either side are seen by both.
     */
    private ArrayList<ClassHomeworkInfo> classInfos;
    private int totalStuNum;//班级总人数(已批改)
    private int excNum;     //提交人数(需批改)
    private String time;    //练习时间
    private int shareLevel;
    private int homeworkId;//作业id

    /**
     * Fills title, time, excNum, shareLevel and homeworkId. classInfos stays null, so code that
     * iterates getClassInfos() on such an object must check for null first.
     */
    public HomeWorkEntity(String title, String time, int excNum, int shareLevel, int homeworkId) {
        this.title = title;
        this.time = time;
        this.excNum = excNum;
        this.shareLevel = shareLevel;
        this.homeworkId = homeworkId;
    }

    /**
     * Fills title, totalStuNum, classInfos and homeworkId. time stays null, and excNum, shareLevel
     * and type stay 0.
     */
    public HomeWorkEntity(String title, int totalStuNum, ArrayList<ClassHomeworkInfo> classInfos, int homeworkId) {
        this.title = title;
        this.totalStuNum = totalStuNum;
        this.classInfos = classInfos;
        this.homeworkId = homeworkId;
    }

    /**
     * The only constructor that sets type and all the other display fields in one call.
     */
    public HomeWorkEntity(int type, String title, ArrayList<ClassHomeworkInfo> classInfos, int totalStuNum, int excNum, String time, int shareLevel, int homeworkId) {
        this.type = type;
        this.title = title;
        this.classInfos = classInfos;
        this.totalStuNum = totalStuNum;
        this.excNum = excNum;
        this.time = time;
        this.shareLevel = shareLevel;
        this.homeworkId = homeworkId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getShareLevel() {
        return shareLevel;
    }

    public void setShareLevel(int shareLevel) {
        this.shareLevel = shareLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ClassHomeworkInfo> getClassInfos() {
        return classInfos;
    }

    public void setClassInfos(ArrayList<ClassHomeworkInfo> classInfos) {
        this.classInfos = classInfos;
    }

    public int getTotalStuNum() {
        return totalStuNum;
    }

    public void setTotalStuNum(int totalStuNum) {
        this.totalStuNum = totalStuNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getExcNum() {
        return excNum;
    }

    public void setExcNum(int excNum) {
        this.excNum = excNum;
    }

    /**
     * No constructor fills this, so it stays null until setInfo is called.
     */
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Per-class publishing record: schedule strings, headcount, status, and a publish id with an
     * object code and description. Every field is a plain settable value with no validation.
     */
    public static class ClassHomeworkInfo implements Serializable {
        private String className;   //班级名称
        private String classTime;   //上课时间
        private int stuNum;         //班级人数
        private int status;    //作业状态(1-未出结果,2-已完成待批课,3-已完成批课)
        /**
         * Stored as a String while stuNum is an int, so the caller must parse it before comparing
         * the two counts.
         */
        private String submitNum;//发布人数（已批改）
        private String startTime;//开始时间
        private String endTime;//截止时间
        private int publishId;
        private String publishedObjectCode;
        private String publishedObjectDesc;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPublishedObjectCode() {
            return publishedObjectCode;
        }

        public void setPublishedObjectCode(String publishedObjectCode) {
            this.publishedObjectCode = publishedObjectCode;
        }

        public String getPublishedObjectDesc() {
            return publishedObjectDesc;
        }

        public void setPublishedObjectDesc(String publishedObjectDesc) {
            this.publishedObjectDesc = publishedObjectDesc;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSubmitNum() {
            return submitNum;
        }

        public void setSubmitNum(String submitNum) {
            this.submitNum = submitNum;
        }

        public int getPublishId() {
            return publishId;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassTime() {
            return classTime;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public int getStuNum() {
            return stuNum;
        }

        public void setStuNum(int stuNum) {
            this.stuNum = stuNum;
        }
    }
}
