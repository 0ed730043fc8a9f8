/*
 * Holds a download address and an integer status and can be passed between Android components as a
 * Parcelable.
 */
package com.gartevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBean implements Parcelable {
    private String downLoadUrl;
    private int status;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, string first then int;
        // reordering one side alone corrupts both fields.
        dest.writeString(this.downLoadUrl);
        dest.writeInt(this.status);
    }

    public VersionBean() {
    }

    protected VersionBean(Parcel in) {
        this.downLoadUrl = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<VersionBean> CREATOR = new Parcelable.Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };
}
