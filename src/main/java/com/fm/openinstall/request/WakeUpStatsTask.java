/*
 * Runnable that posts the wake-up statistics parameters to the stats endpoint and discards the
 * outcome.
 */
package com.fm.openinstall.request;

import java.util.HashMap;

final class WakeUpStatsTask implements Runnable {

    private HashMap params;

    WakeUpStatsTask(HashMap p) {
        this.params = p;
    }

    @Override
    public final void run() {
        HttpClient.postStats("https://openlink.cc/stats/wakeup/", params);
    }

}
