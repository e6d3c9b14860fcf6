/*
 * Describes one signature entry as a path, a message and two flags, copied field by field into and
 * out of an Android Parcel. The write side and the read side must list the fields in the same
 * order.
 */
package net.quamebex.android.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据签名
 */
public class DataSign implements Parcelable {

    private String signPath;
    private String signMsg;
    private boolean elecSign;
    private boolean select;

    public DataSign(){

    }

    /**
     * Leaves select false until setSelect is called.
     */
    public DataSign(String signPath, String signMsg, boolean elecSign) {
        this.signPath = signPath;
        this.signMsg = signMsg;
        this.elecSign = elecSign;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public String getSignPath() {
        return signPath;
    }

    public boolean isElecSign() {
        return elecSign;
    }

    public boolean isSelect() {
        return select;
    }

    public void setElecSign(boolean elecSign) {
        this.elecSign = elecSign;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signPath);
        dest.writeString(this.signMsg);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.elecSign ? 1 : 0));
        dest.writeByte((byte) (this.select ? 1 : 0));
    }

    /**
     * Reads in write order: two strings, then two bytes. For example, bytes 1, 0 restore elecSign
     * true and select false.
     */
    protected DataSign(Parcel in) {
        this.signPath = in.readString();
        this.signMsg = in.readString();
        this.elecSign = in.readByte() != 0;
        this.select = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild DataSign objects and arrays from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<DataSign> CREATOR = new Creator<DataSign>() {
        @Override
        public DataSign createFromParcel(Parcel source) {
            return new DataSign(source);
        }

        @Override
        public DataSign[] newArray(int size) {
            return new DataSign[size];
        }
    };
}
