package com.eldero.android.product.appproject.hnzwfw.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so it can travel in Intent extras and Bundles.
 */
public class BusThemeEntity implements Parcelable {
    private String type;
    private String topicName;
    private String toptype;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BusThemeEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, topicName, toptype. A new field must
     * go into both methods at the same position, or each later field reads its neighbour's value.
     */
    protected BusThemeEntity(Parcel in) {
        type = in.readString();
        topicName = in.readString();
        toptype = in.readString();
    }

    public String getToptype() {
        return toptype;
    }

    public void setToptype(String toptype) {
        this.toptype = toptype;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(topicName);
        dest.writeString(toptype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusThemeEntity> CREATOR = new Creator<BusThemeEntity>() {
        @Override
        public BusThemeEntity createFromParcel(Parcel in) {
            return new BusThemeEntity(in);
        }

        @Override
        public BusThemeEntity[] newArray(int size) {
            return new BusThemeEntity[size];
        }
    };
}
