/*
 * Holds one weather reading as five strings: high, low and average temperature, type and time. It
 * can be passed between Android components through a Parcel. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them. CREATOR is the static hook the platform
 * uses to rebuild instances and arrays. The getters and setters only read and write the fields.
 */
package com.eldero.android.product.appproject.hnzwfw.home.weather;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherEntity implements Parcelable {

    private String highTemp;
    private String lowTemp;
    private String type;
    private String time;
    private String avgTemp;

    public WeatherEntity() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them; changing the order on one side
     * only would silently swap values, for example high and low temperature.
     */
    protected WeatherEntity(Parcel in) {
        highTemp = in.readString();
        lowTemp = in.readString();
        type = in.readString();
        time = in.readString();
        avgTemp = in.readString();
    }

    /**
     * Parcelable requires this static field by this exact name; the platform looks it up to
     * rebuild objects and arrays from a Parcel.
     */
    public static final Creator<WeatherEntity> CREATOR = new Creator<WeatherEntity>() {
        @Override
        public WeatherEntity createFromParcel(Parcel in) {
            return new WeatherEntity(in);
        }

        @Override
        public WeatherEntity[] newArray(int size) {
            return new WeatherEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(highTemp);
        dest.writeString(lowTemp);
        dest.writeString(type);
        dest.writeString(time);
        dest.writeString(avgTemp);
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(String avgTemp) {
        this.avgTemp = avgTemp;
    }
}
