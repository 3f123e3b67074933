package com.pribetia.teachermobile.common.enums;

/**
 * Selects which recent-items status bar a jump opens: upcoming courses or homework to mark.
 */
public enum StateBar {
    GO_COURSE,//跳转到近期课程状态栏 等待上课的课程
    GO_HOMEWORK//跳转到近期作业状态栏 等待批改的作业

}
