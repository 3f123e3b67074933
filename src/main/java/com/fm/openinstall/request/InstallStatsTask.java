/*
 * Runnable that passes the parameter map it was built with, together with a fixed address, to
 * HttpClient.postStats on whatever thread runs it.
 */
package com.fm.openinstall.request;

import java.util.HashMap;

/**
 * 上报安装统计（渠道编号等），失败时忽略
 */
final class InstallStatsTask implements Runnable {

    private HashMap params;

    InstallStatsTask(HashMap p) {
        this.params = p;
    }

    @Override
    public final void run() {
        HttpClient.postStats("https://openlink.cc/stats/install/", params);
    }

}
