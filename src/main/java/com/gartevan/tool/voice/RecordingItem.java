/*
 * Holds one recording's file path, title, duration, sample rate and creation time, and makes it
 * Parcelable so it can be passed through a Parcel. The Parcel constructor and writeToParcel must
 * handle the fields in one fixed order: filePath, title, sampleRate, duration, createTime. CREATOR
 * rebuilds each instance through that constructor.
 */
package com.gartevan.tool.voice;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordingItem implements Parcelable {

    private String filePath;    // 路径

    private String title;   // 名字

    private int duration;   // 时长

    private int sampleRate;  // 采样率


    private long createTime;    // 创建时间

    public RecordingItem() {
    }

    /**
     * Reads sampleRate before duration, which is not the order the fields are declared in. If this
     * order and writeToParcel drift apart, the two ints are silently swapped and no error is
     * raised.
     */
    public RecordingItem(Parcel in) {
        filePath = in.readString();
        title = in.readString();
        sampleRate = in.readInt();
        duration = in.readInt();
        createTime = in.readLong();
    }

    /**
     * CREATOR delegates to the Parcel constructor, so it shares that constructor's field order.
     */
    public static final Creator<RecordingItem> CREATOR = new Creator<RecordingItem>() {
        @Override
        public RecordingItem createFromParcel(Parcel in) {
            return new RecordingItem(in);
        }

        @Override
        public RecordingItem[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new RecordingItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read in RecordingItem(Parcel)
        dest.writeString(filePath);      // 路径
        dest.writeString(title);
        dest.writeInt(sampleRate);
        dest.writeInt(duration);
        dest.writeLong(createTime);
    }
}
