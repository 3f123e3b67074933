/*
 * Read-only test list: isSuccess gives the business flag and getData the tests. Each TestInfo
 * carries a code, a name, maker details and counters, all set only by deserialization.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of the test lists (resorg/test/list, relevant and my tests).
 */
public class TestListEntity {

    private boolean success;
    /**
     * Null when the response omits data.
     */
    private List<TestInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public List<TestInfo> getData() {
        return data;
    }

    /**
     * One test.
     */
    public static class TestInfo {
        private String testCode;
        private String testName;
        private String makerName;
        private String makerOrgName;
        /**
         * makeTime is kept as the raw string the server sent; nothing here parses it.
         */
        private String makeTime;
        /**
         * Unlike the media entities, there is no favoriteCount here; missing counters read as 0.
         */
        private int browseCount;
        private int referCount;
        private int goodCount;

        public String getTestCode() {
            return testCode;
        }

        public String getTestName() {
            return testName;
        }

        public String getMakerName() {
            return makerName;
        }

        public String getMakerOrgName() {
            return makerOrgName;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getReferCount() {
            return referCount;
        }

        public int getGoodCount() {
            return goodCount;
        }
    }
}
