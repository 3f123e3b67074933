/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.pribetia.teachermobile.bean;

public class CourseFilterConfig {
}
