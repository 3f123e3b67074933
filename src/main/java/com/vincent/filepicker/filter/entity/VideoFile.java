/*
 * Path-only entity that FileFilter.group creates for the video type.
 */
package com.vincent.filepicker.filter.entity;

/**
 * 本地视频
 */
public class VideoFile extends BaseFile {

    public VideoFile(String path) {
        super(path);
    }
}
