/*
 * Holds a TeachConfig and an int type with getters only, so neither changes after construction;
 * type is stored unchecked, with COURSE being 1 and HOMEWORK 2.
 */
package com.pribetia.teachermobile.bean;

public class TeachFilterEventClass {

    private TeachConfig config;
    private  int type;

    public final static int COURSE = 1 ,HOMEWORK = 2;

    public TeachFilterEventClass(TeachConfig config, int type) {
        this.config = config;
        this.type = type;
    }

    public TeachConfig getConfig() {
        return config;
    }

    public int getType() {
        return type;
    }
}
