/*
 * Path-only entity that FileFilter.group creates for non-media types.
 */
package com.vincent.filepicker.filter.entity;

/**
 * 本地文档等普通文件
 */
public class NormalFile extends BaseFile {

    public NormalFile(String path) {
        super(path);
    }
}
