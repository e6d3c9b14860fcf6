/*
 * Holds one entry that has both theme fields (type, topicName, toptype) and organisation fields
 * (name, orgShortName, creditCode, orgName), plus an isTheme flag. All eight values travel through
 * a Parcel: writeToParcel puts the flag first as a byte and then seven strings. The Parcel
 * constructor, called by CREATOR, reads them back in exactly that order.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DetpThemeEntity implements Parcelable {
    private String name;
    private String type;
    private String topicName;
    private String toptype;
    private String orgShortName;
    private String creditCode;
    private String orgName;
    private boolean isTheme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getToptype() {
        return toptype;
    }

    public void setToptype(String toptype) {
        this.toptype = toptype;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean getIsTheme() {
        return isTheme;
    }

    public void setIsTheme(boolean theme) {
        isTheme = theme;
    }

    /**
     * Leaves every string null and isTheme false until the setters fill them.
     */
    public DetpThemeEntity() {
    }

    protected DetpThemeEntity(Parcel in) {
        // The flag must be read first because it is written first. A 1 is written for true, and
        // any non-zero byte reads back as true.
        isTheme = in.readByte() != 0;
        name = in.readString();
        type = in.readString();
        topicName = in.readString();
        toptype = in.readString();
        orgShortName = in.readString();
        creditCode = in.readString();
        orgName = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as one byte first, because the Parcel constructor expects the byte, then name,
        // type, topicName, toptype, orgShortName, creditCode and orgName.
        dest.writeByte((byte) (isTheme ? 1 : 0));
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(topicName);
        dest.writeString(toptype);
        dest.writeString(orgShortName);
        dest.writeString(creditCode);
        dest.writeString(orgName);
    }

    /**
     * Android uses createFromParcel to rebuild an entity; newArray returns a typed array of the
     * given size whose slots are all null.
     */
    public static final Parcelable.Creator<DetpThemeEntity> CREATOR = new Parcelable.Creator<DetpThemeEntity>() {
        @Override
        public DetpThemeEntity createFromParcel(Parcel source) {
            return new DetpThemeEntity(source);
        }

        @Override
        public DetpThemeEntity[] newArray(int size) {
            return new DetpThemeEntity[size];
        }
    };
}
