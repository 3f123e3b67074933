package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of resorg/common/restypel2/list: the second-level resource types.
 */
public class ResTypeL2Entity {

    private boolean success;
    private List<ResTypeL2> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ResTypeL2> getData() {
        return data;
    }

    /**
     * One second-level type and the first-level code it belongs to.
     */
    public static class ResTypeL2 {
        private int codeL1;
        private String name;
        private String code;

        public int getCodeL1() {
            return codeL1;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
