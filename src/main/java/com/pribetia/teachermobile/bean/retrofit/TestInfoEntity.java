/*
 * Wraps one test as read-only data: success is the business flag, and data holds only the test
 * name, null when the body omits it.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of resorg/test/{testCode}: one test.
 */
public class TestInfoEntity {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Test details.
     */
    public static class DataBean {
        private String testName;

        public String getTestName() {
            return testName;
        }
    }
}
