/*
 * Single-method callback through which an install-data query hands back either its AppData or its
 * Error.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * 安装数据回调：成功时 appData 非空、error 为空，失败时相反
 */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
