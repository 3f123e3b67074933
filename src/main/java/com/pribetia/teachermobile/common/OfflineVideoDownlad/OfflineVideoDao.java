/*
 * Static wrappers over the greenDAO-generated OfflineVideoDaoEntityDao from the application's
 * session, one per database operation the download code needs. Writes go by primary key: insert
 * replaces a row with the same key, while update and delete target an existing key. Reads return
 * the whole table, the rows split on whether DownType equals the success state (ordered by
 * DownType ascending), one row by key, or all rows sharing a resCode.
 */
package com.pribetia.teachermobile.common.OfflineVideoDownlad;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntityDao;

import java.util.List;

/**
 * 数据库-dao
 */

public class OfflineVideoDao {

    /**
     * insertOrReplace overwrites a row with the same key, so a waiting row can be stored again
     * without a duplicate-key error.
     */
    public static void insertVideo(OfflineVideoDaoEntity videoDaoEntity) {
        LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().insertOrReplace(videoDaoEntity);
    }

    public static void deleteVideo(long id) {
        LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().deleteByKey(id);
    }

    public static void updateVideo(OfflineVideoDaoEntity videoDaoEntity) {
        LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().update(videoDaoEntity);
    }

    public static List<OfflineVideoDaoEntity> queryAll() {
        return LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().loadAll();
    }

    public static List<OfflineVideoDaoEntity> queryHaveDownLoadVideo() {
        return LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().queryBuilder().where(OfflineVideoDaoEntityDao.Properties.DownType.eq(OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE)).orderAsc(OfflineVideoDaoEntityDao.Properties.DownType).list();
    }

    public static List<OfflineVideoDaoEntity> queryUnDownLoadVideo() {
        return LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().queryBuilder().where(OfflineVideoDaoEntityDao.Properties.DownType.notEq(OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE)).orderAsc(OfflineVideoDaoEntityDao.Properties.DownType).list();
    }

    /**
     * greenDAO load returns null when no row has this key.
     */
    public static OfflineVideoDaoEntity query(Long key) {
        return LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().load(key);
    }

    public static void deleteAllVideo() {
        LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().deleteAll();
    }

    /**
     * Several rows may share one resCode; the caller takes the first.
     */
    public static List<OfflineVideoDaoEntity> queryDaoByResCode(String resCode) {
        return LoginUserMsgApplication.getDaoInstant().getOfflineVideoDaoEntityDao().queryBuilder().where(OfflineVideoDaoEntityDao.Properties.ResCode.eq(resCode)).list();
    }
}
