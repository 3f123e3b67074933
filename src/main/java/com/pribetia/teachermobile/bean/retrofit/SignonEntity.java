package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of apps/point/org/signon, the daily sign-on for points.
 */
public class SignonEntity {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
