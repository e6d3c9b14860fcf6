/*
 * Describes a protocol document by its name, hash and URL, plus a signing position given as two
 * doubles and a page number, and copies all six values through an Android Parcel. The Parcel holds
 * mixed types, so the write and read sides must match in both order and type.
 */
package net.quamebex.android.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Template implements Parcelable {

    private String protocolName;
    private String fileHash;
    /**
     * The coordinates start at 0.0 and the page number at 0 until set, and nothing here checks
     * their range.
     */
    private double signPositionX;
    private double signPositionY;
    private int signPageNo;
    private String fileUrl;

    public Template() {
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public int getSignPageNo() {
        return signPageNo;
    }

    public double getSignPositionX() {
        return signPositionX;
    }

    public double getSignPositionY() {
        return signPositionY;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setSignPageNo(int signPageNo) {
        this.signPageNo = signPageNo;
    }

    public void setSignPositionX(double signPositionX) {
        this.signPositionX = signPositionX;
    }

    public void setSignPositionY(double signPositionY) {
        this.signPositionY = signPositionY;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.protocolName);
        dest.writeString(this.fileHash);
        dest.writeDouble(this.signPositionX);
        dest.writeDouble(this.signPositionY);
        dest.writeInt(this.signPageNo);
        dest.writeString(this.fileUrl);
    }

    /**
     * Reads each value with the call that matches its write, for example readDouble for
     * signPositionX. Reading that value with readInt instead would misalign every later value.
     */
    protected Template(Parcel in) {
        this.protocolName = in.readString();
        this.fileHash = in.readString();
        this.signPositionX = in.readDouble();
        this.signPositionY = in.readDouble();
        this.signPageNo = in.readInt();
        this.fileUrl = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild a Template; newArray returns an array of nulls.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };
}
