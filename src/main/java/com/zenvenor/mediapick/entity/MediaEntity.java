/*
 * One image or video from the gallery, passed between screens as a Parcelable, for example in the
 * picker's result list. index and checked hold selection state and are not part of the parcel.
 */
package com.zenvenor.mediapick.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片或一段视频
 */
public class MediaEntity implements Parcelable {
    public String name;
    public String path;
    public Uri uri;
    public long size;
    public String mimeType;
    public long dateAdded;
    public int width;
    public int height;
    public long duration;
    /** 在已选列表中的序号，从 1 起；0 为未选 */
    public int index;
    /** 已选预览条中当前预览的一项 */
    public boolean checked;

    public MediaEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so the two methods must
     * change together. A copy read back from a parcel has index 0 and checked false.
     */
    protected MediaEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        // Uri's own class loader is passed because readParcelable needs it to rebuild the Uri.
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        mimeType = in.readString();
        dateAdded = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(dateAdded);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
    }

    public boolean isVideo() {
        // "video/mp4" gives true, while a null type or an image type gives false.
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
