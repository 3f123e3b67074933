/*
 * Holds the details of one video resource as plain mutable state, with a getter and setter pair
 * for each field and three nested row types for its section, grade and subject links. Nothing here
 * validates, computes or links values: each setter stores exactly what it is given and each getter
 * returns it, so the object reflects the last assignment to each field. The outer class and all
 * three nested types implement Serializable, so a whole entity, including its lists, can be
 * written out as one object graph. No call order is required, and a field that is never set keeps
 * its Java default.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情entity
 */
public class VideoInfoEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes the class's serialization identity from
     * its shape; adding, removing or retyping a field changes that identity, and bytes written
     * before such a change cannot be read back after it.
     */
    private String imgPath;
    /**
     * Like every int field here, this starts at 0 when never set, so a stored 0 and an unset value
     * look the same to a reader.
     */
    private int mediaId;
    /**
     * Like every String, List and Object field here, this starts as null until its setter runs, so
     * any reader must allow for null.
     */
    private String resCode;
    /**
     * Declared as Object, so it accepts any value, such as a String, a number or a map. Readers
     * must check the runtime type before casting. When the entity is serialized, a
     * non-serializable value here makes writeObject throw NotSerializableException. The same holds
     * for every other Object field in this file.
     */
    private Object resBizCode;
    private String resName;
    private int resTypeL1;
    private String resTypeL2;
    private String resTypeL2Name;
    private String objectId;
    private String fileKey;
    private String suffix;
    /**
     * An int holds at most 2,147,483,647, so a larger value cannot be stored here as is. The same
     * bound applies to every other int field, including the counters below.
     */
    private int resSize;
    /**
     * Kept as a raw int with no unit conversion or formatting; the getter returns exactly the int
     * that was set.
     */
    private int mediaDurationMS;
    /**
     * The path fields are independent Strings. Nothing here chooses between them, derives one from
     * another, or checks that any of them is non-null.
     */
    private String thumbnailPath;
    private String lowPath;
    private String highPath;
    private String p2pPath;
    private String coverPath;
    private Object trialTimeRate;
    private int resStatus;
    private Object convertCompletedTime;
    private int shareLevel;
    /**
     * Times are kept as Strings with no parsing, so their format is whatever the setter received,
     * and no validity or ordering between them is checked.
     */
    private String shareTime;
    private int shareCheckLevel;
    private int shareCheckStatus;
    private String makerOrgCode;
    private String makerCode;
    private String makerName;
    private String makerOrgName;
    private String makeTime;
    private int downloadPoints;
    /**
     * The flag fields are plain ints with no enforced range, so any int, not only 0 or 1, can be
     * stored and read back.
     */
    private int flagAllowDownload;
    private int flagAllowBrowse;
    /**
     * The counters are only stored, never incremented here. Changing a count means calling its
     * setter with the new total, and two callers doing read-then-set can overwrite each other's
     * update.
     */
    private int clickCount;
    private int browseCount;
    private int downloadCount;
    private int referCount;
    private int favoriteCount;
    private int goodCount;
    private int badCount;
    private int commentCount;
    private int flagGood;
    private int flagBad;
    private int flagFavorite;
    private String resDesc;
    private int sysVersion;
    private Object bizVersion;
    private Object flagHistoryShow;
    private Object lockStatus;
    private String downUrl;
    private Object weight;
    private String accessPath;
    private String tags;
    private int flagStudentVisual;
    private Object resShareCheckVo;
    /**
     * Each list field keeps the exact reference passed to its setter, with no copy. Later changes
     * made through any other reference to that list show up in this entity too.
     */
    private List<RelResSectionListBean> relResSectionList;
    private List<RelResGradeListBean> relResGradeList;
    private List<RelResSubjectListBean> relResSubjectList;
    /**
     * The wildcard element type means the getter only lets callers read elements as Object, and
     * the setter accepts a list of any element type. Callers must cast elements themselves, and a
     * wrong cast fails only at the point of use.
     */
    private List<?> relResTbvList;
    private List<?> relResTbcList;
    private List<?> relResKpList;




    /**
     * The class declares no equals or hashCode, so two entities with identical field values still
     * compare as different objects and act as distinct keys in a HashMap or HashSet.
     */
    public String getImgPath() {
        return imgPath;
    }

    /**
     * Setters accept null for any reference field and never reject a value. The previous value is
     * simply replaced, with no check or notification.
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Returns the stored value typed as Object. A caller that needs a specific type must cast it,
     * and the cast throws ClassCastException if the stored value has another type.
     */
    public Object getResBizCode() {
        return resBizCode;
    }

    /**
     * Any object fits here. If the entity will be serialized, the value stored must itself be
     * serializable.
     */
    public void setResBizCode(Object resBizCode) {
        this.resBizCode = resBizCode;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResTypeL1() {
        return resTypeL1;
    }

    public void setResTypeL1(int resTypeL1) {
        this.resTypeL1 = resTypeL1;
    }

    public String getResTypeL2() {
        return resTypeL2;
    }

    public void setResTypeL2(String resTypeL2) {
        this.resTypeL2 = resTypeL2;
    }

    public String getResTypeL2Name() {
        return resTypeL2Name;
    }

    public void setResTypeL2Name(String resTypeL2Name) {
        this.resTypeL2Name = resTypeL2Name;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getResSize() {
        return resSize;
    }

    public void setResSize(int resSize) {
        this.resSize = resSize;
    }

    public int getMediaDurationMS() {
        return mediaDurationMS;
    }

    public void setMediaDurationMS(int mediaDurationMS) {
        this.mediaDurationMS = mediaDurationMS;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getLowPath() {
        return lowPath;
    }

    public void setLowPath(String lowPath) {
        this.lowPath = lowPath;
    }

    public String getHighPath() {
        return highPath;
    }

    public void setHighPath(String highPath) {
        this.highPath = highPath;
    }

    public String getP2pPath() {
        return p2pPath;
    }

    public void setP2pPath(String p2pPath) {
        this.p2pPath = p2pPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Object getTrialTimeRate() {
        return trialTimeRate;
    }

    public void setTrialTimeRate(Object trialTimeRate) {
        this.trialTimeRate = trialTimeRate;
    }

    public int getResStatus() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    public Object getConvertCompletedTime() {
        return convertCompletedTime;
    }

    public void setConvertCompletedTime(Object convertCompletedTime) {
        this.convertCompletedTime = convertCompletedTime;
    }

    public int getShareLevel() {
        return shareLevel;
    }

    public void setShareLevel(int shareLevel) {
        this.shareLevel = shareLevel;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public int getShareCheckLevel() {
        return shareCheckLevel;
    }

    public void setShareCheckLevel(int shareCheckLevel) {
        this.shareCheckLevel = shareCheckLevel;
    }

    public int getShareCheckStatus() {
        return shareCheckStatus;
    }

    public void setShareCheckStatus(int shareCheckStatus) {
        this.shareCheckStatus = shareCheckStatus;
    }

    public String getMakerOrgCode() {
        return makerOrgCode;
    }

    public void setMakerOrgCode(String makerOrgCode) {
        this.makerOrgCode = makerOrgCode;
    }

    public String getMakerCode() {
        return makerCode;
    }

    public void setMakerCode(String makerCode) {
        this.makerCode = makerCode;
    }

    public String getMakerName() {
        return makerName;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    public String getMakerOrgName() {
        return makerOrgName;
    }

    public void setMakerOrgName(String makerOrgName) {
        this.makerOrgName = makerOrgName;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public int getDownloadPoints() {
        return downloadPoints;
    }

    public void setDownloadPoints(int downloadPoints) {
        this.downloadPoints = downloadPoints;
    }

    public int getFlagAllowDownload() {
        return flagAllowDownload;
    }

    public void setFlagAllowDownload(int flagAllowDownload) {
        this.flagAllowDownload = flagAllowDownload;
    }

    public int getFlagAllowBrowse() {
        return flagAllowBrowse;
    }

    public void setFlagAllowBrowse(int flagAllowBrowse) {
        this.flagAllowBrowse = flagAllowBrowse;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getReferCount() {
        return referCount;
    }

    public void setReferCount(int referCount) {
        this.referCount = referCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFlagGood() {
        return flagGood;
    }

    public void setFlagGood(int flagGood) {
        this.flagGood = flagGood;
    }

    public int getFlagBad() {
        return flagBad;
    }

    public void setFlagBad(int flagBad) {
        this.flagBad = flagBad;
    }

    public int getFlagFavorite() {
        return flagFavorite;
    }

    public void setFlagFavorite(int flagFavorite) {
        this.flagFavorite = flagFavorite;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    public int getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(int sysVersion) {
        this.sysVersion = sysVersion;
    }

    public Object getBizVersion() {
        return bizVersion;
    }

    public void setBizVersion(Object bizVersion) {
        this.bizVersion = bizVersion;
    }

    public Object getFlagHistoryShow() {
        return flagHistoryShow;
    }

    public void setFlagHistoryShow(Object flagHistoryShow) {
        this.flagHistoryShow = flagHistoryShow;
    }

    public Object getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Object lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public Object getWeight() {
        return weight;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }

    public String getAccessPath() {
        return accessPath;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getFlagStudentVisual() {
        return flagStudentVisual;
    }

    public void setFlagStudentVisual(int flagStudentVisual) {
        this.flagStudentVisual = flagStudentVisual;
    }

    public Object getResShareCheckVo() {
        return resShareCheckVo;
    }

    public void setResShareCheckVo(Object resShareCheckVo) {
        this.resShareCheckVo = resShareCheckVo;
    }

    /**
     * Returns the live list, or null if it was never set. Adding to or removing from the result
     * changes this entity directly.
     */
    public List<RelResSectionListBean> getRelResSectionList() {
        return relResSectionList;
    }

    /**
     * Stores the caller's list reference. If the entity will be serialized, both the list
     * implementation and its elements must be serializable. An ArrayList of RelResSectionListBean
     * meets that rule.
     */
    public void setRelResSectionList(List<RelResSectionListBean> relResSectionList) {
        this.relResSectionList = relResSectionList;
    }

    public List<RelResGradeListBean> getRelResGradeList() {
        return relResGradeList;
    }

    public void setRelResGradeList(List<RelResGradeListBean> relResGradeList) {
        this.relResGradeList = relResGradeList;
    }

    public List<RelResSubjectListBean> getRelResSubjectList() {
        return relResSubjectList;
    }

    public void setRelResSubjectList(List<RelResSubjectListBean> relResSubjectList) {
        this.relResSubjectList = relResSubjectList;
    }

    /**
     * The caller gets List<?>, so elements come back only as Object. Adding elements through this
     * view is not allowed by the compiler, apart from null.
     */
    public List<?> getRelResTbvList() {
        return relResTbvList;
    }

    /**
     * Accepts a list of any element type. The stored list keeps the element type it was built
     * with, and nothing here records what that type was.
     */
    public void setRelResTbvList(List<?> relResTbvList) {
        this.relResTbvList = relResTbvList;
    }

    public List<?> getRelResTbcList() {
        return relResTbcList;
    }

    public void setRelResTbcList(List<?> relResTbcList) {
        this.relResTbcList = relResTbcList;
    }

    public List<?> getRelResKpList() {
        return relResKpList;
    }

    public void setRelResKpList(List<?> relResKpList) {
        this.relResKpList = relResKpList;
    }


    /**
     * A static nested type, so an instance holds no reference to an outer VideoInfoEntity and can
     * be built, stored or serialized on its own. Each instance is one element of the outer
     * relResSectionList.
     */
    public static class RelResSectionListBean implements Serializable {

        private Object relResSectionId;
        /**
         * resCode and resTypeL1 below share names with outer fields, but nothing links them, so a
         * row may hold values that differ from the entity that contains it. resId has no
         * counterpart field in the outer class.
         */
        private int resId;
        private String resCode;
        private int resTypeL1;
        private String sectionCode;
        private String sectionName;

        /**
         * Typed Object like the outer Object fields, so the value may be null or of any type and
         * must be checked before casting.
         */
        public Object getRelResSectionId() {
            return relResSectionId;
        }

        public void setRelResSectionId(Object relResSectionId) {
            this.relResSectionId = relResSectionId;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getResCode() {
            return resCode;
        }

        public void setResCode(String resCode) {
            this.resCode = resCode;
        }

        public int getResTypeL1() {
            return resTypeL1;
        }

        public void setResTypeL1(int resTypeL1) {
            this.resTypeL1 = resTypeL1;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public void setSectionCode(String sectionCode) {
            this.sectionCode = sectionCode;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    /**
     * Has the same shape and rules as the section row type, with one extra termCode field.
     * Instances are the elements of the outer relResGradeList, and each one serializes
     * independently of the outer object.
     */
    public static class RelResGradeListBean implements Serializable {

        private Object relResGradeId;
        /**
         * Like the other int fields, this reads 0 when never set, so a row built without a setter
         * call cannot be told apart from one explicitly given 0.
         */
        private int resId;
        private String resCode;
        private int resTypeL1;
        private String gradeCode;
        private String gradeName;
        /**
         * Unlike the String code fields beside it, this is typed Object, so a String, a number or
         * null may come back and callers must check the type.
         */
        private Object termCode;

        public Object getRelResGradeId() {
            return relResGradeId;
        }

        public void setRelResGradeId(Object relResGradeId) {
            this.relResGradeId = relResGradeId;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getResCode() {
            return resCode;
        }

        public void setResCode(String resCode) {
            this.resCode = resCode;
        }

        public int getResTypeL1() {
            return resTypeL1;
        }

        public void setResTypeL1(int resTypeL1) {
            this.resTypeL1 = resTypeL1;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public Object getTermCode() {
            return termCode;
        }

        /**
         * Stores any object. When the grade row is serialized as part of the entity, a
         * non-serializable value here makes the whole write fail.
         */
        public void setTermCode(Object termCode) {
            this.termCode = termCode;
        }
    }

    /**
     * Has the same shape and rules as the section row type, with subject fields in place of
     * section ones. Instances are the elements of the outer relResSubjectList, and as a static
     * nested type each one can exist without an outer entity.
     */
    public static class RelResSubjectListBean implements Serializable {

        private Object relResSubjectId;
        private int resId;
        private String resCode;
        private int resTypeL1;
        private String subjectCode;
        private String subjectName;

        /**
         * Returns an Object that may be null or of any type, so callers must check it before using
         * it as a number or a String.
         */
        public Object getRelResSubjectId() {
            return relResSubjectId;
        }

        public void setRelResSubjectId(Object relResSubjectId) {
            this.relResSubjectId = relResSubjectId;
        }

        /**
         * Reads 0 if never set. The value is not checked against any identifier held by the
         * containing entity.
         */
        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getResCode() {
            return resCode;
        }

        public void setResCode(String resCode) {
            this.resCode = resCode;
        }

        public int getResTypeL1() {
            return resTypeL1;
        }

        public void setResTypeL1(int resTypeL1) {
            this.resTypeL1 = resTypeL1;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            // Stores the String as given, null included. No check ties it to subjectName, so the
            // two can disagree if only one is updated.
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
