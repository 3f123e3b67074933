/*
 * Receives one Directory per folder, in the order in which each folder was first seen.
 */
package com.vincent.filepicker.filter.callback;

import com.vincent.filepicker.filter.entity.Directory;

import java.util.List;

/**
 * 文件查找结果（按文件夹分组），在主线程回调
 */
public interface FilterResultCallback<T> {
    void onResult(List<Directory<T>> directories);
}
