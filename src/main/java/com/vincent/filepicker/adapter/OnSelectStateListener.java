/*
 * Called by bindCheckBox only after an accepted tap changes a file's flag.
 */
package com.vincent.filepicker.adapter;

/**
 * 列表中一个文件被选中（state 为 true）或取消选中
 */
public interface OnSelectStateListener<T> {
    void OnSelectStateChanged(boolean state, T file);
}
