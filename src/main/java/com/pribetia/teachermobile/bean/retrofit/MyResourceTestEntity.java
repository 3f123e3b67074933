/*
 * Carries the tests the teacher has collected as read-only data. Each entry has the test's code
 * and name, its maker and school, and its make time. The list stays null when the response has no
 * data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of resorg/myfavorite/test/list: the tests the teacher has collected.
 */
public class MyResourceTestEntity {

    private boolean success;
    private List<TestList> data;

    public boolean isSuccess() {
        return success;
    }

    public List<TestList> getData() {
        return data;
    }

    /**
     * One collected test.
     */
    public static class TestList {
        private String resName;
        private String resCode;
        private String makerName;
        private String makerOrgName;
        /**
         * Kept as the server's string. No date parsing happens here.
         */
        private String makeTime;

        public String getResName() {
            return resName;
        }

        public String getResCode() {
            return resCode;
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
    }
}
