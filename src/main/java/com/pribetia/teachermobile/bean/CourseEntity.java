/*
 * Serializable value object for a course: title, class name, publish and creation times held as
 * strings, an image reference, a flag, a lesson id and a list of class code/name pairs in the
 * nested bean. The entity and its nested bean both implement Serializable, so a whole course with
 * its class list can travel as one object graph, provided the stored list implementation is itself
 * serializable. The six-argument constructor leaves lessonId at 0 and the class list null, so
 * those two must be set separately.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;
import java.util.List;

public class CourseEntity implements Serializable {

    private String courseTitle;
    private String courseClassName;
    private String timePublish;
    private String timeCreate;
    private String courseImage;
    private boolean courseIsOverTurn;
    private int lessonId;
    /**
     * The list is shared by reference: the setter stores the caller's list and the getter returns
     * that same list, so edits made through either side change this entity.
     */
    private List<PublishedClassObjectBean> publishedClassObject;

    public List<PublishedClassObjectBean> getPublishedClassObject() {
        return publishedClassObject;
    }

    public void setPublishedClassObject(List<PublishedClassObjectBean> publishedClassObject) {
        this.publishedClassObject = publishedClassObject;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Every field keeps its default here: null strings and list, a false flag and lessonId 0.
     */
    public CourseEntity() {
    }

    public CourseEntity(String courseTitle, String courseClassName, String timePublish, String timeCreate, String courseImage, boolean courseIsOverTurn) {
        this.courseTitle = courseTitle;
        this.courseClassName = courseClassName;
        this.timePublish = timePublish;
        this.timeCreate = timeCreate;
        this.courseImage = courseImage;
        this.courseIsOverTurn = courseIsOverTurn;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public String getTimePublish() {
        return timePublish;
    }

    public void setTimePublish(String timePublish) {
        this.timePublish = timePublish;
    }

    public String getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(String timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public boolean isCourseIsOverTurn() {
        return courseIsOverTurn;
    }

    public void setCourseIsOverTurn(boolean courseIsOverTurn) {
        this.courseIsOverTurn = courseIsOverTurn;
    }

    /**
     * Pairs a class code with its name. It is Serializable so it can be written inside the
     * enclosing entity's list.
     */
    public static class PublishedClassObjectBean implements Serializable {
        private String classCode;
        private String className;

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
