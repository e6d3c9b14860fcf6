/*
 * Parcelable holder for one business record's seven fields, so it can be passed between components
 * in Intents or Bundles. CREATOR rebuilds instances through the protected Parcel constructor. The
 * no-argument constructor plus setters fills instances everywhere else. Strings may be null,
 * because writeString and readString carry null through unchanged.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class BusinessEntity implements Parcelable {

    private String rowGuid;
    /**
     * The only primitive field; it is 0 when never set, while the string fields are null.
     */
    private int id;
    private String orgName;
    private String creditCode;
    private String taskName;
    private String serverType;
    private String canHandle;

    public BusinessEntity(){}

    /**
     * Read order must match writeToParcel exactly: id, rowGuid, orgName, creditCode, serverType,
     * taskName, canHandle. Reordering either side shifts every later field.
     */
    protected BusinessEntity(Parcel in) {
        id = in.readInt();
        rowGuid = in.readString();
        orgName = in.readString();
        creditCode = in.readString();
        serverType = in.readString();
        taskName = in.readString();
        canHandle = in.readString();
    }

    /**
     * Android finds this by reflection, so it must stay a public static final field named CREATOR.
     */
    public static final Creator<BusinessEntity> CREATOR = new Creator<BusinessEntity>() {
        @Override
        public BusinessEntity createFromParcel(Parcel in) {
            return new BusinessEntity(in);
        }

        @Override
        public BusinessEntity[] newArray(int size) {
            // Returns an array of nulls, sized for reading Parcelable arrays.
            return new BusinessEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; id is the only int and comes first.
        dest.writeInt(id);
        dest.writeString(rowGuid);
        dest.writeString(orgName);
        dest.writeString(creditCode);
        dest.writeString(serverType);
        dest.writeString(taskName);
        dest.writeString(canHandle);
    }

    public String getRowGuid() {
        return rowGuid;
    }

    public void setRowGuid(String rowGuid) {
        this.rowGuid = rowGuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getCanHandle() {
        return canHandle;
    }

    public void setCanHandle(String canHandle) {
        this.canHandle = canHandle;
    }
}
