/*
 * Mutable data holder for one resource record, made of private fields that each have a plain
 * getter and setter. The accessors store or return the value unchanged, with no validation,
 * derived values or links between fields. There is no explicit constructor, so a new instance
 * starts with every int at 0, the boolean at false and every String or Object field at null until
 * setters run. Implementing Serializable lets instances go through Java object serialization,
 * which succeeds only when whatever has been placed in the Object-typed fields is itself
 * serializable.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so two instances with identical field values are unequal
 * and count as distinct keys in a HashMap or HashSet.
 */
public class RelevantResEntity implements Serializable{

    private String schoolName;
    /**
     * The field is named isDownloadAble and its accessors are isDownloadAble() and
     * setDownloadAble(), so JavaBeans introspection reports a property called downloadAble; it is
     * stored apart from flagAllowDownload, and setting one leaves the other unchanged.
     */
    private boolean isDownloadAble;
    private int mediaId;
    private String objectId;
    private String resCode;
    /**
     * resBizCode and the other Object-typed fields accept any value, null included; their getters
     * return Object, so readers must cast, and a wrong cast fails at run time with
     * ClassCastException.
     */
    private Object resBizCode;
    private String resName;
    /**
     * resTypeL1 is an int while resTypeL2 is a String and resTypeL2Name an Object, so the levels
     * cannot be compared or combined without converting one side first.
     */
    private int resTypeL1;
    private String resTypeL2;
    private Object resTypeL2Name;
    private String fileKey;
    private String suffix;
    /**
     * resSize and mediaDurationMS are int, so neither can hold more than 2,147,483,647; if a
     * caller narrows a long into these setters, a value such as 3,000,000,000 wraps to
     * -1,294,967,296 with no error.
     */
    private int resSize;
    private int mediaDurationMS;
    /**
     * The path and URL fields from thumbnailPath to downUrl are separate Strings; none is built
     * from another or from fileKey and suffix, so each must be set on its own and reads null until
     * then.
     */
    private String thumbnailPath;
    private String lowPath;
    private String highPath;
    private String p2pPath;
    private String coverPath;
    private String downUrl;
    private Object trialTimeRate;
    /**
     * A never-set int such as resStatus reads 0, which cannot be told apart from an explicit 0
     * that was set on purpose.
     */
    private int resStatus;
    private Object convertCompletedTime;
    private int shareLevel;
    /**
     * shareTime and makeTime are plain Strings, not date types, so any ordering or comparison
     * works on their text and depends on the format they were stored in; nothing here parses them.
     */
    private String shareTime;
    private int shareCheckLevel;
    private int shareCheckStatus;
    private String makerOrgCode;
    private String makerCode;
    private String makerName;
    private String makerOrgName;
    private String makeTime;
    /**
     * downloadPoints, flagAllowDownload and flagAllowBrowse are plain ints whose setters accept
     * any value, negative numbers included, with no range check.
     */
    private int downloadPoints;
    private int flagAllowDownload;
    private int flagAllowBrowse;
    /**
     * The counters from clickCount to commentCount are stored values only; no method here
     * increments them, so each change has to be written back through its own setter.
     */
    private int clickCount;
    private int browseCount;
    private int downloadCount;
    private int referCount;
    private int favoriteCount;
    private int goodCount;
    private int badCount;
    private int commentCount;
    /**
     * flagGood, flagBad and flagFavorite are Object, not boolean, so an unset flag reads null, and
     * unboxing that null into a boolean would throw NullPointerException.
     */
    private Object flagGood;
    private Object flagBad;
    private Object flagFavorite;
    private String resDesc;
    /**
     * sysVersion is an int that reads 0 when unset, while bizVersion is an Object that reads null;
     * nothing here converts between the two.
     */
    private int sysVersion;
    private Object bizVersion;
    private Object flagHistoryShow;
    private Object lockStatus;
    /**
     * The relRes list fields are typed Object rather than List, so whatever collection or other
     * value is set is kept as is and must be cast by the reader before use.
     */
    private Object relResSectionList;
    private Object relResGradeList;
    private Object relResSubjectList;
    private Object relResTbvList;
    private Object relResTbcList;
    private Object relResKpList;
    private Object weight;
    private String accessPath;
    /**
     * tags is a single String; splitting it into separate tags is left to whoever reads it.
     */
    private String tags;
    private int flagStudentVisual;
    private Object resShareCheckVo;
    private String imgSrc;

    /**
     * Returns false until setDownloadAble(true) is called.
     */
    public boolean isDownloadAble() {
        return isDownloadAble;
    }

    public void setDownloadAble(boolean downloadAble) {
        isDownloadAble = downloadAble;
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

    public Object getResBizCode() {
        return resBizCode;
    }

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

    public Object getResTypeL2Name() {
        return resTypeL2Name;
    }

    public void setResTypeL2Name(Object resTypeL2Name) {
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

    public Object getFlagGood() {
        return flagGood;
    }

    public void setFlagGood(Object flagGood) {
        this.flagGood = flagGood;
    }

    public Object getFlagBad() {
        return flagBad;
    }

    public void setFlagBad(Object flagBad) {
        this.flagBad = flagBad;
    }

    public Object getFlagFavorite() {
        return flagFavorite;
    }

    public void setFlagFavorite(Object flagFavorite) {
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

    /**
     * Returns the same object that was set, not a copy; if it is a mutable collection, changes
     * made through the returned reference are visible through this entity too.
     */
    public Object getRelResSectionList() {
        return relResSectionList;
    }

    /**
     * Stores the caller's reference directly, so later changes the caller makes to that object
     * show through this entity.
     */
    public void setRelResSectionList(Object relResSectionList) {
        this.relResSectionList = relResSectionList;
    }

    public Object getRelResGradeList() {
        return relResGradeList;
    }

    public void setRelResGradeList(Object relResGradeList) {
        this.relResGradeList = relResGradeList;
    }

    public Object getRelResSubjectList() {
        return relResSubjectList;
    }

    public void setRelResSubjectList(Object relResSubjectList) {
        this.relResSubjectList = relResSubjectList;
    }

    public Object getRelResTbvList() {
        return relResTbvList;
    }

    public void setRelResTbvList(Object relResTbvList) {
        this.relResTbvList = relResTbvList;
    }

    public Object getRelResTbcList() {
        return relResTbcList;
    }

    public void setRelResTbcList(Object relResTbcList) {
        this.relResTbcList = relResTbcList;
    }

    public Object getRelResKpList() {
        return relResKpList;
    }

    public void setRelResKpList(Object relResKpList) {
        this.relResKpList = relResKpList;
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


    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    /**
     * Returns null if setSchoolName has never been called, since no constructor or initializer
     * sets schoolName.
     */
    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
