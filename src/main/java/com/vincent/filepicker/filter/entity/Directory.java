/*
 * Wraps one mutable list; getFiles returns it live, so callers add to it directly.
 */
package com.vincent.filepicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹中找到的文件
 */
public class Directory<T> {

    private List<T> files = new ArrayList<>();

    public List<T> getFiles() {
        return files;
    }
}
