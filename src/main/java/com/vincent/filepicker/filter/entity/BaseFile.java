/*
 * Identity ignores the selected flag, so a selected and an unselected object with one path are
 * equal.
 */
package com.vincent.filepicker.filter.entity;

/**
 * 选择页中的一个本地文件：路径和是否选中。路径相同即为同一文件（重新加载列表后据此恢复选中）。
 */
public class BaseFile {

    private String path;
    private boolean selected;

    public BaseFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Also requires the exact same class, so an ImageFile and a VideoFile with the same path
        // are not equal.
        return o instanceof BaseFile && o.getClass() == getClass() && path.equals(((BaseFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
