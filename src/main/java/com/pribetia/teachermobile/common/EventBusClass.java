/*
 * Carries one int message, fixed at construction and read through getMsg.
 */
package com.pribetia.teachermobile.common;

public class EventBusClass {

    private int mMsg;

    public EventBusClass(int msg){
        this.mMsg=msg;
    }

    public int getMsg(){
        return mMsg;
    }
}
