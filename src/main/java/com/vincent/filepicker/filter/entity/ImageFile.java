/*
 * Parcelable image entry: the path and the selected flag are written and read back in the same
 * order.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片；可放进 Intent（图片浏览页面的已选列表）
 */
public class ImageFile extends BaseFile implements Parcelable {

    public ImageFile(String path) {
        super(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match createFromParcel: the path first, then selected as 1 or 0.
        dest.writeString(getPath());
        dest.writeInt(isSelected() ? 1 : 0);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            ImageFile file = new ImageFile(in.readString());
            // Restored objects are new instances that still equal the originals through BaseFile's
            // path comparison.
            file.setSelected(in.readInt() == 1);
            return file;
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
