/*
 * Mutable pair of an edit-mode flag and a page number. The constructor sets both, each has a plain
 * getter and setter, and nothing checks the page value.
 */
package com.pribetia.teachermobile.bean;

public class AudioPageEditEventBus {
    private boolean isEditState;
    private int page;

    public AudioPageEditEventBus(boolean isEditState, int page) {
        this.isEditState = isEditState;
        this.page = page;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
