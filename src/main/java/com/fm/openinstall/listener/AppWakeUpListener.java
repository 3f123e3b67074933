/*
 * Single-method callback through which a wake-up query hands back either its AppData or its Error.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * 唤醒数据回调：成功时 appData 非空、error 为空，失败时相反
 */
public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, Error error);
}
