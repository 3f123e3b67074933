package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of lesson/getTypeRes: the codes of a lesson's resources of one type.
 */
public class TypeResEntity {

    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
